/*
 * Binds device log entries to the rows of one RecyclerView, reading the list as OperationLogBean
 * when logType is 1 and as DevConfigLogBean when it is 2. Each row shows a shortened time, a user
 * or device ID, and an operation text. The owner replaces the list with setDataList, and an
 * optional callback receives the entry behind a tapped row.
 */
package com.ixdavex.fage.module.devicegroupmanager.devicemanage.devicedetail.operationlog;

import android.annotation.SuppressLint;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.ixdavex.fage.R;
import com.ixdavex.fage.bean.DevConfigLogBean;
import com.ixdavex.fage.bean.OperationLogBean;

import java.util.List;

public class OperationLogAdapter extends RecyclerView.Adapter<OperationLogAdapter.ItemHolder> {

    private List<Object> mDataList;
    private Callback mCallback;
    /**
     * Fixed by the constructor. Any value other than 1 or 2 sets no text when a row is bound.
     */
    private int logType=1;

    public OperationLogAdapter(int type) {

        logType=type;
    }

    public void setDataList(List<Object> dataList) {
        // The list is kept by reference, so later changes the caller makes to it show up on the
        // next bind.
        mDataList = dataList;

        notifyDataSetChanged();
    }

    public void appendData(List<OperationLogBean> appendDataList) {
        if (appendDataList != null) {
            // Requires setDataList to have run with a non-null list first. A null argument is
            // ignored.
            mDataList.addAll(appendDataList);

            notifyDataSetChanged();
        }
    }

    @NonNull
    @Override
    public ItemHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ItemHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_operation_log, parent, false));
    }

    @SuppressLint("SetTextI18n")
    @Override
    public void onBindViewHolder(@NonNull ItemHolder holder, int position) {


        if(logType==1){

            OperationLogBean bean =(OperationLogBean) mDataList.get(position);
            // The first five characters are dropped: a 19-character time shows its last 14, and a
            // time of 5 or fewer characters is shown whole.
            if(bean.getTime().length()>5){
                holder.mTextTime.setText(bean.getTime().substring(5));
            }
            else{
                holder.mTextTime.setText(bean.getTime());
            }

            // Orientation 0 shows the user ID, and any other value shows the device ID.
            if (bean.getOprientation()==0){
                holder.mTextUser.setText(bean.getUser());
            }else{
                holder.mTextUser.setText(bean.getDevID());
            }
            holder.mTextOperation.setText(bean.getNoTimeOperateContect());
        }else if(logType==2){
            DevConfigLogBean bean = (DevConfigLogBean)mDataList.get(position);
            if(bean.opTime.length()>5){
                holder.mTextTime.setText(bean.opTime.substring(5));
            }
            else{
                holder.mTextTime.setText(bean.opTime);
            }
            holder.mTextUser.setText(bean.devID);
            holder.mTextOperation.setText(bean.msgContent);
        }
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mCallback != null) {
                    // The position is read when the tap happens rather than when the row was
                    // bound.
                    mCallback.onItemClick(mDataList.get(holder.getAdapterPosition()));
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        // A null list counts as zero rows, so the adapter can be attached before any data is set.
        return mDataList == null ? 0 : mDataList.size();
    }

    public void setCallback(Callback callback) {
        mCallback = callback;
    }

    public interface Callback {
        void onItemClick(Object data);
    }

    static class ItemHolder extends RecyclerView.ViewHolder {

        TextView mTextTime;
        TextView mTextUser;
        TextView mTextOperation;

        ItemHolder(@NonNull View itemView) {
            super(itemView);

            mTextTime = itemView.findViewById(R.id.text_time);
            mTextUser = itemView.findViewById(R.id.text_user);
            mTextOperation = itemView.findViewById(R.id.text_operation);
        }

    }

}
