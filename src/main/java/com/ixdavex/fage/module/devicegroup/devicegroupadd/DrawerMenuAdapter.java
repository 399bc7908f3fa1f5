/*
 * Feeds a list view with DrawerMenuBean rows, each showing an icon resource and a name. Row views
 * are recycled through a holder kept in each view's tag.
 */
package com.ixdavex.fage.module.devicegroup.devicegroupadd;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.ixdavex.fage.R;
import com.ixdavex.fage.bean.DrawerMenuBean;

import java.util.List;

public class DrawerMenuAdapter extends BaseAdapter {
	private Context mContext;
	private List<DrawerMenuBean> mData;

	public DrawerMenuAdapter(Context context, List<DrawerMenuBean> data) {
		mContext = context;
		mData = data;
	}

	@Override
	public int getCount() {
		// A null list counts as empty, so the view shows no rows.
		return mData == null ? 0 : mData.size();
	}

	@Override
	public DrawerMenuBean getItem(int position) {
		return mData.get(position);

	}

	@Override
	public long getItemId(int position) {
		// The position doubles as the id, so ids change whenever the list order changes.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolderWithIcon viewHolder = null;
		// A row is inflated and its children looked up once; a recycled row reuses the holder
		// stored in its tag.
		if (convertView == null) {
			convertView = LayoutInflater.from(mContext).inflate(R.layout.item_drawer_menu_with_icon, parent, false);
			
			viewHolder = new ViewHolderWithIcon();
			
			viewHolder.mIcon = (ImageView) convertView.findViewById(R.id.image_view_icon);
			viewHolder.mName = (TextView) convertView.findViewById(R.id.text_view_name);
			
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolderWithIcon) convertView.getTag();
		}

		viewHolder.mIcon.setImageResource(mData.get(position).getIcon());
		viewHolder.mName.setText(mData.get(position).getName());
		
		return convertView;
	}

	/**
	 * Caches a row's icon and name views so getView skips findViewById on reuse.
	 */
	private class ViewHolderWithIcon {
		ImageView mIcon;
		TextView mName;
	}
}
