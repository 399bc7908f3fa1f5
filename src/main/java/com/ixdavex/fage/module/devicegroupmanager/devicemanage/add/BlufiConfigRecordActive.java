/*
 * Activity with a title bar and a back arrow above a vertical RecyclerView. startUp opens it, and
 * onCreate fills the list through a static adapter that holds no reference to the activity.
 */
package com.ixdavex.fage.module.devicegroupmanager.devicemanage.add;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.ixdavex.fage.R;
import com.ixdavex.fage.base.FFSingleUserManage;
import com.ixdavex.fage.base.MobileBaseActivity;

import java.util.List;

// BluFi config log screen: lists FFSingleUserManage.mMsgList, one row per message
public class BlufiConfigRecordActive extends MobileBaseActivity {

    /**
     * A plain intent with no extras: the screen reads everything it shows from the
     * FFSingleUserManage singleton.
     */
    public static void startUp(Context context){
        Intent intent = new Intent(context, BlufiConfigRecordActive.class);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_blufi_config_record_active2);

        TextView view = findViewById(R.id.text_title);
        view.setText(R.string.record_text_title);
        findViewById(R.id.image_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The back arrow behaves like the system back key.
                onBackPressed();
            }
        });

        RecyclerView recyclerView = findViewById(R.id.recycler_config_log);
        recyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        // The adapter keeps this same list object, so rows show what the list holds when they
        // bind; nothing here notifies the adapter of later changes.
        recyclerView.setAdapter(new MessageAdapter(FFSingleUserManage.getInstance().mMsgList));
    }

    /**
     * Static, so the adapter holds no reference to the activity.
     */
    private static class MessageAdapter extends RecyclerView.Adapter<MessageAdapter.ItemHolder> {
        private final List<String> mDataList;

        MessageAdapter(List<String> dataList) {
            mDataList = dataList;
        }

        @NonNull
        @Override
        public ItemHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            // attachToRoot is false because RecyclerView attaches item views itself.
            return new ItemHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.blufi_message_item, parent, false));
        }

        @Override
        public void onBindViewHolder(@NonNull ItemHolder holder, int position) {
            holder.mTextMessage.setText(mDataList.get(position));
        }

        @Override
        public int getItemCount() {
            // The row count follows the list size, so an empty list gives an empty screen.
            return mDataList.size();
        }

        static class ItemHolder extends RecyclerView.ViewHolder {
            TextView mTextMessage;

            ItemHolder(@NonNull View itemView) {
                super(itemView);
                // The message TextView is looked up once per holder and reused on every bind.
                mTextMessage = itemView.findViewById(R.id.text_record_view);
            }
        }
    }
}
