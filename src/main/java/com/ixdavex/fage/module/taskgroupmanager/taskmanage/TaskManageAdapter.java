/*
 * Supplies a RecyclerView with exactly twelve task cells. Each cell is bound from the shared
 * FFSingleTaskManage store by its position and shows the 1-based index, HH:MM time, feed day text,
 * feed count and an on/off switch. The mDataList list set through setDataList, appendData and
 * updateData is used only for click lookups and removal, and each of those three mutators calls
 * notifyDataSetChanged so every cell rebinds. Taps go to the Callback registered with setCallback,
 * which receives the mDataList entry at the tapped position.
 */
package com.ixdavex.fage.module.taskgroupmanager.taskmanage;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.Switch;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.ixdavex.fage.R;
import com.ixdavex.fage.base.FFSingleTaskManage;
import com.ixdavex.fage.base.FFSingleUserManage;
import com.ixdavex.fage.bean.TaskBean;

import java.util.ArrayList;
import java.util.List;

public class TaskManageAdapter  extends RecyclerView.Adapter<TaskManageAdapter.ItemHolder>{

    /**
     * Entries looked up by adapter position when a cell is clicked; this is null after the no-arg
     * constructor until setDataList or appendData supplies a list.
     */
    private List<TaskBean> mDataList ;
    private Callback mCallback;

    public TaskManageAdapter() {
        this(null);
    }

    public TaskManageAdapter(List<TaskBean> dataList) {
        mDataList = dataList;
    }

    public void setDataList(List<TaskBean> dataList) {
        mDataList = dataList;
        notifyDataSetChanged();
    }
    /**
     * Creates the list on first use so appending works after the no-arg constructor; the new entry
     * adds no row, because getItemCount stays at 12.
     */
    public void appendData(TaskBean taskBean) {
        if (mDataList == null) {
            mDataList = new ArrayList<>();
        }
        mDataList.add(taskBean);
        notifyDataSetChanged();
    }

    /**
     * Matches on taskIndex, not object identity, so a bean with taskIndex 4 replaces every stored
     * entry whose taskIndex is 4; a null bean or list changes nothing but still triggers a full
     * rebind.
     */
    public void updateData(TaskBean taskBean) {
        if (taskBean != null && mDataList != null) {
            // Every entry, the last included, is compared and replaced on a match.
            for (int i = 0; i < mDataList.size(); i++) {
                if (mDataList.get(i).taskIndex == taskBean.taskIndex) {
                    mDataList.set(i,taskBean);
                }
            }
        }
        notifyDataSetChanged();
    }

    @Override
    public TaskManageAdapter.ItemHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new TaskManageAdapter.ItemHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_task_manage,parent,false));
    }

    @Override
    public void onBindViewHolder(final TaskManageAdapter.ItemHolder holder, int position) {
        // Rows come from the singleton by position, so row 0 shows task 0 whatever mDataList
        // holds; indices are shown 1-based, so taskIndex 0 prints "1".
        TaskBean bean = FFSingleTaskManage.getInstance().getTaskWithIndex(position);
        holder.mTextTaskIndex_2.setText(""+ (bean.taskIndex+1));
        holder.mTextTaskIndex.setText(""+(bean.taskIndex+1));
        // Both fields are zero-padded to two digits, so hour 7 and minute 5 show "07:05".
        holder.mTextTaskTime.setText(String.format("%02d:%02d",bean.hour, bean.mimute));
        holder.mTextFeedDay.setText(bean.feedTyupeString());
        holder.mTextFeedCount.setText(FFSingleUserManage.getInstance().getString(R.string.feed_food_text)+" "+bean.feedCount);
        holder.mTextIsUse.setText(R.string.enable_text);
        // While the task at index 12 is open every switch is forced off; otherwise the switch
        // mirrors this task's isOpen.
        if(FFSingleTaskManage.getInstance().getTaskWithIndex(12).isOpen ==false){
            holder.mSwitch.setChecked(bean.isOpen);
        }else{
            holder.mSwitch.setChecked(false);
        }

        // An empty taskID marks a slot without a task, so the no-task layout is shown instead;
        // INVISIBLE keeps both layouts taking space, so the cell size does not change.
        if(bean.taskID.length()>0){
            holder.mNoTaskLineLayout.setVisibility(View.INVISIBLE);
            holder.mTaskLineLayout.setVisibility(View.VISIBLE);
        }else{
            holder.mNoTaskLineLayout.setVisibility(View.VISIBLE);
            holder.mTaskLineLayout.setVisibility(View.INVISIBLE);
        }

        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // getAdapterPosition is read at click time rather than capturing the bind
                // position, so a recycled or moved holder maps to its current row.
                if (mCallback != null) {
                    mCallback.onItemClick(mDataList.get(holder.getAdapterPosition()));
                }
            }
        });
    }

    /**
     * Unlike the other mutators this sends a position-specific notification, so only that row
     * animates out.
     */
    private void removeItem(int position){
        mDataList.remove(position);
        notifyItemRemoved(position);
    }

    @Override
    public int getItemCount() {
        // Fixed at twelve cells whatever the size of mDataList; positions 0 to 11 are fetched from
        // the singleton during bind.
        return 12;
    }

    public void setCallback(Callback callback) {
        mCallback = callback;
    }

    /**
     * Installed through setCallback; while none is set, taps are ignored.
     */
    public interface Callback {
        void onItemClick(TaskBean taskBean);
    }

    static class ItemHolder extends RecyclerView.ViewHolder{
        TextView mTextTaskIndex;
        TextView mTextTaskIndex_2;
        TextView mTextTaskTime;
        TextView mTextFeedDay;
        TextView mTextFeedCount;
        TextView mTextIsUse;
        Switch mSwitch;
        LinearLayout mTaskLineLayout;
        LinearLayout mNoTaskLineLayout;


        /**
         * Each view is looked up once per holder so binding only sets values; mTextIsUse is bound
         * to the text_active_count view.
         */
        ItemHolder(View itemView) {
            super(itemView);
            mTextTaskIndex =  itemView.findViewById(R.id.task_index);
            mTextTaskIndex_2 =  itemView.findViewById(R.id.task_index_2);
            mTextTaskTime =  itemView.findViewById(R.id.text_task_time);
            mTextFeedDay = itemView.findViewById(R.id.text_feed_day);
            mTextFeedCount = itemView.findViewById(R.id.text_feed_count);
            mTextIsUse = itemView.findViewById(R.id.text_active_count);
            mSwitch = itemView.findViewById(R.id.switch1);
            mTaskLineLayout = itemView.findViewById(R.id.linearLayout_task);
            mNoTaskLineLayout = itemView.findViewById(R.id.linearLayout_no_task);
        }
    }
}
