/*
 * Backs the language list with single-choice radio rows over a list of SwitchLanguageBean. A tap
 * unchecks every bean, checks the tapped one, redraws all rows, and passes the tapped 0-based
 * position to the Callback, which the activity turns into a language code. Check state lives in
 * the beans, so a row shows the right radio state whenever it is rebound.
 */
package com.ixdavex.fage.module.devicegroupmanager.usermanage.userconfig;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioButton;

import androidx.recyclerview.widget.RecyclerView;

import com.ixdavex.fage.R;
import com.ixdavex.fage.bean.SwitchLanguageBean;

import java.util.List;

public class SwitchLanguageAdapter extends RecyclerView.Adapter<SwitchLanguageAdapter.ItemHolder> {

    public interface Callback {
        void onItemClick(int position);
    }

    private List<SwitchLanguageBean> mDataList;
    private Callback mCallback;


    /**
     * Keeps the given list itself rather than a copy, so changes the caller makes later appear on
     * the next redraw.
     */
    public void setDataList(List<SwitchLanguageBean> dataList) {
        mDataList = dataList;
        notifyDataSetChanged();
    }

    /**
     * Adds into the list that setDataList supplied, so setDataList must be called first; a null
     * argument is ignored.
     */
    public void appendData(List<SwitchLanguageBean> dataList) {
        if (dataList != null) {
            mDataList.addAll(dataList);
            notifyDataSetChanged();
        }
    }

    @Override
    public ItemHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ItemHolder(LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_switch_language, parent, false));
    }

    @Override
    public void onBindViewHolder(final ItemHolder holder, int position) {

        SwitchLanguageBean bean = mDataList.get(position);
        holder.mTextLanguageName.setText(bean.getName());
        holder.mTextLanguageName.setChecked(bean.isCheck());

        // Each bind overwrites the bean's stored position with the 0-based row index.
        bean.setPosition(position);
        holder.mTextLanguageName.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The position is read at click time instead of from the bind argument, so it
                // stays correct if rows move after binding; while a layout is pending it is
                // NO_POSITION (-1), and the tap is ignored.
                int position = holder.getAdapterPosition();
                if (position == RecyclerView.NO_POSITION) {
                    return;
                }
                for (SwitchLanguageBean bean1 : mDataList) {
                    bean1.setCheck(false);
                }
                mDataList.get(position).setCheck(true);
                // A full refresh is needed because the row that was checked before must also be
                // redrawn unchecked.
                notifyDataSetChanged();

                if (mCallback != null) {
                    mCallback.onItemClick(position);
                }
            }
        });

    }

    @Override
    public int getItemCount() {
        // Reports zero rows until setDataList supplies a list.
        return mDataList == null ? 0 : mDataList.size();
    }

    public void setCallback(Callback callback) {
        mCallback = callback;
    }

    static class ItemHolder extends RecyclerView.ViewHolder {

        RadioButton mTextLanguageName;

        ItemHolder(View itemView) {
            super(itemView);

            mTextLanguageName = itemView.findViewById(R.id.radio_item);
        }
    }
}
