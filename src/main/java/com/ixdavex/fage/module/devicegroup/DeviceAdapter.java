/*
 * Shows each DeviceBean as a "name (count)" row in a RecyclerView and passes row taps to an
 * optional Callback. setDataList replaces the list and appendData adds to it, and both redraw
 * every row.
 */
package com.ixdavex.fage.module.devicegroup;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import com.ixdavex.fage.R;
import com.ixdavex.fage.bean.DeviceBean;

import java.util.List;
import java.util.Locale;

public class DeviceAdapter extends RecyclerView.Adapter<DeviceAdapter.ItemHolder> {
    /**
     * Holds the caller's list by reference, so appendData also grows the caller's list.
     */
    private List<DeviceBean> mDataList;
    private Callback mCallback;

    public void setDataList(List<DeviceBean> list) {
        mDataList = list;
        notifyDataSetChanged();
    }

    public void appendData(@Nullable List<DeviceBean> list) {
        if (list != null) {
            // Needs a prior setDataList with a list that accepts addAll, because mDataList is null
            // until then.
            mDataList.addAll(list);
            notifyDataSetChanged();
        }
    }

    @NonNull
    @Override
    public ItemHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ItemHolder(LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_device, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull final ItemHolder holder, int position) {
        DeviceBean item = mDataList.get(position);
        // For the name " 3" and a count of 2, the text is " 3 (2)".
        holder.mTextDeviceName.setText(String.format(Locale.getDefault(), "%1$s (%2$d)",
                item.getName(), item.getDeviceCount()));
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mCallback != null) {
                    // The position is read at click time rather than captured at bind time, so the
                    // row still maps to the right item after the list shifts.
                    mCallback.onItemClick(mDataList.get(holder.getAdapterPosition()));
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        // A null list counts as zero rows, so the adapter can be attached before setDataList.
        return mDataList == null ? 0 : mDataList.size();
    }

    static class ItemHolder extends RecyclerView.ViewHolder {
        TextView mTextDeviceName;

        ItemHolder(@NonNull View itemView) {
            super(itemView);
            mTextDeviceName = itemView.findViewById(R.id.text_device_name);
        }
    }

    public void setCallback(Callback callback) {
        mCallback = callback;
    }

    public interface Callback {
        void onItemClick(DeviceBean item);
    }
}
