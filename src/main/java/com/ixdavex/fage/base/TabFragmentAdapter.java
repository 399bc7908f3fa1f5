/*
 * Supplies a pager with fragments and optional tab titles, both taken from lists given at
 * construction, and leaves each tab's view to subclasses. The page count follows the fragment list
 * alone.
 */
package com.ixdavex.fage.base;

import android.content.Context;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import java.util.List;

/**
 * @describe 主页Tab页适配器
 */
public abstract class TabFragmentAdapter extends FragmentPagerAdapter {

	/**
	 * 用于存放Fragment
	 */
	private List<Fragment> mFragments;
	/**
	 * 用于存放Tab标题
	 */
	private List<String> mTitles;

	public TabFragmentAdapter(FragmentManager fm, List<Fragment> fragments) {
		this(fm, fragments, null);
	}

	public TabFragmentAdapter(FragmentManager fm, List<Fragment> fragments, List<String> titles) {
		super(fm);
		this.mFragments = fragments;
		this.mTitles = titles;
	}

	@Override public Fragment getItem(int position) {
		return mFragments.get(position);
	}

	@Override public int getCount() {
		return mFragments.size();
	}

	@Override public CharSequence getPageTitle(int position) {
		// The titles list may be absent or shorter than the fragment list: with three titles,
		// position 3 fails 3 <= 2 and gets no title.
		if (mTitles != null && position <= mTitles.size() - 1) {
			return mTitles.get(position);
		}
		return null;
	}

	/**
	 * @param context  context
	 * @param position position
	 * @return 对应Position Tab的View
	 */
	public abstract View getTabView(Context context, int position);

}
