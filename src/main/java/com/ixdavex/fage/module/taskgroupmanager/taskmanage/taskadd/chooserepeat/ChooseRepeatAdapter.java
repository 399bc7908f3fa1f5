/*
 * Shows each ChooseRepeatBean as a CheckedTextView and flips the bean's select flag on tap,
 * working directly on the list it was given. The owning activity therefore reads the selections
 * from its own list. Row 0 is exclusive: checking it clears every other row, and checking any
 * other row clears row 0. Every tap redraws the whole list.
 */
package com.ixdavex.fage.module.taskgroupmanager.taskmanage.taskadd.chooserepeat;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckedTextView;

import androidx.recyclerview.widget.RecyclerView;

import com.ixdavex.fage.R;
import com.ixdavex.fage.module.taskgroupmanager.taskmanage.ChooseRepeatBean;

import java.util.List;

/**
 * 显示任务组重复周期的RecycleView的Adapter
 */
public class ChooseRepeatAdapter extends RecyclerView.Adapter<ChooseRepeatAdapter.ItemHolder> {

    static class ItemHolder extends RecyclerView.ViewHolder {

        CheckedTextView mCheckedTextView;

        ItemHolder(View itemView) {
            super(itemView);
            mCheckedTextView = (CheckedTextView) itemView.findViewById(R.id.text_repeat_name);
        }
    }

    private List<ChooseRepeatBean> mDataList;

    /**
     * Starts with a null list; getItemCount treats that as zero rows.
     */
    public ChooseRepeatAdapter() {
        this(null);
    }

    public ChooseRepeatAdapter(List<ChooseRepeatBean> list) {
        this.mDataList = list;
    }

    /**
     * Keeps the caller's list itself, not a copy, so later toggles change the caller's beans.
     */
    public void setDataList(List<ChooseRepeatBean> list){
        this.mDataList = list;
        this.notifyDataSetChanged();
    }

    @Override
    public ItemHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ItemHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_choose_repeat, parent, false));
    }

    @Override
    public void onBindViewHolder(final ItemHolder holder, int position) {
        ChooseRepeatBean bean = mDataList.get(position);
        holder.mCheckedTextView.setText(bean.getName());
        holder.mCheckedTextView.setChecked(bean.isSelect());
        // The position is read at click time through getAdapterPosition, not taken from the bind
        // argument, so a recycled holder acts on the row it currently shows.
        holder.mCheckedTextView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                holder.mCheckedTextView.setChecked(!holder.mCheckedTextView.isChecked());
                int nIndex = holder.getAdapterPosition();
                ChooseRepeatBean tmp = mDataList.get(nIndex);
                tmp.setSelect(holder.mCheckedTextView.isChecked());

                // Example: rows 2 and 5 checked, tap row 0, then every row is cleared and only row
                // 0 is set.
                if( nIndex == 0 && holder.mCheckedTextView.isChecked() )
                {
                    for( int nInner = 0 ; nInner < mDataList.size() ; nInner++ )
                    {
                        mDataList.get(nInner).setSelect(false);
                    }
                    mDataList.get(0).setSelect(true);
                }

                // Checking any other row, row 8 included, only clears row 0. Here row 8 does not
                // touch the day rows, and unchecking a row changes no other row.
                if( nIndex != 0 && holder.mCheckedTextView.isChecked() )
                {
                    mDataList.get(0).setSelect(false);
                    mDataList.get(nIndex).setSelect(true);
                }

                notifyDataSetChanged();
            }
        });
    }

    @Override
    public int getItemCount() {
        if (null == mDataList) {
            return 0;
        }
        return mDataList.size();
    }

}
