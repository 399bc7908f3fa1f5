/*
 * Shows feeder devices in a RecyclerView, one row per DeviceManageBean, with its name, a feed
 * count and an online icon. setDataList replaces the rows and appendData extends them, and each
 * redraws the whole list. A row tap, its feed text and its config-task field each pass the bean at
 * the row's current adapter position to the one Callback set through setCallback.
 */
package com.ixdavex.fage.module.devicegroupmanager.devicemanage;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.ixdavex.fage.R;
import com.ixdavex.fage.base.FFSingleUserManage;
import com.ixdavex.fage.bean.DeviceManageBean;

import java.util.ArrayList;
import java.util.List;

public class DeviceManageAdapter extends RecyclerView.Adapter<DeviceManageAdapter.ItemHolder> {
    private List<DeviceManageBean> mDataList = new ArrayList<>();
    private Callback mCallback;

    /**
     * Copies the beans into the adapter's own list, so later changes to the caller's list show
     * only after another call.
     */
    public void setDataList(List<DeviceManageBean> beans) {
        mDataList.clear();
        mDataList.addAll(beans);
        notifyDataSetChanged();
    }

    /**
     * A null list is skipped. Otherwise the beans go after the existing rows and every row is
     * redrawn.
     */
    public void appendData(List<DeviceManageBean> beans) {
        if (beans != null) {
            mDataList.addAll(beans);
            notifyDataSetChanged();
        }
    }

    @Override
    public ItemHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View contentView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_device_manage, parent, false);
        return new ItemHolder(contentView);
    }

    @Override
    public void onBindViewHolder(final ItemHolder holder, int position) {
        // An out-of-range position binds nothing, so the holder keeps whatever it showed before.
        if (mDataList == null || mDataList.size() == 0
            || position >= mDataList.size() || position < 0) {
            return;
        }
        final DeviceManageBean data = mDataList.get(position);
        // Records on the bean the index it was bound at; it is not updated when rows move until
        // the next bind.
        data.setPosition(position);
        holder.itemView.getContext();
        holder.mTextDeviceName.setText(data.getName());
        // The label is the feed_food_text string, a space, then the count, e.g. the string
        // followed by " 3".
        holder.mTextDeviceFeedCount.setText(FFSingleUserManage.getInstance().getString(R.string.feed_food_text)+" "+data.getFeedCount());

        // An online feeder shows wifi4; every other feeder shows wifi_off.
        if(data.isOnline() ){
            holder.mSignal.setImageResource(R.drawable.wifi4);
        }else{
            holder.mSignal.setImageResource(R.drawable.wifi_off);
        }

        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // getAdapterPosition is read at click time, so the item is correct after moves;
                // during a pending layout it is NO_POSITION (-1), and the tap is ignored.
                if (mCallback != null && holder.getAdapterPosition() != RecyclerView.NO_POSITION) {
                    mCallback.onItemClick(mDataList.get(holder.getAdapterPosition()));
                }
            }
        });
        holder.mTextFeed.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mCallback != null && holder.getAdapterPosition() != RecyclerView.NO_POSITION) {
                    mCallback.onFeedClick(mDataList.get(holder.getAdapterPosition()));
                }
            }
        });

        // The config-task field reports through onNameClick, not through a method of its own.
        holder.mConfigTaskText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mCallback != null && holder.getAdapterPosition() != RecyclerView.NO_POSITION) {
                    mCallback.onNameClick(mDataList.get(holder.getAdapterPosition()));
                }
            }
        });


    }

    @Override
    public int getItemCount() {
        // The field starts as an empty list and is never set to null here, so the count is simply
        // its size.
        return mDataList == null ? 0 : mDataList.size();
    }



    /**
     * Looks up the row's views once, so binds only set text, images and listeners.
     */
    static class ItemHolder extends RecyclerView.ViewHolder {

        TextView mTextDeviceName;
        TextView mTextDeviceFeedCount;
        ImageView mSignal;
        TextView mTextFeed;

        EditText mConfigTaskText;

        ItemHolder(View itemView) {
            super(itemView);
            mTextDeviceName = itemView.findViewById(R.id.text_device_name);
            mTextDeviceFeedCount = itemView.findViewById(R.id.text_device_feedcount);
            mSignal = itemView.findViewById(R.id.image_device_wifi_icon);
            mTextFeed = itemView.findViewById(R.id.text_feed);

            mConfigTaskText= itemView.findViewById(R.id.config_device_task);

        }
    }

    /**
     * Only one callback is kept; a later call replaces it, and null turns off all three click
     * reports.
     */
    public void setCallback(Callback callback) {
        mCallback = callback;
    }

    public interface Callback {
        void onItemClick(DeviceManageBean data);
        void onFeedClick(DeviceManageBean data);
        void onNameClick(DeviceManageBean data);
    }
}
