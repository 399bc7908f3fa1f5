/*
 * Extends the lazy-loading base fragment with a fixed view setup and the same host forwarding
 * helpers. onCreateView inflates the layout named by getLayoutId. onViewCreated then runs
 * initViews, initListeners and initData in that order, so subclasses supply those four pieces and
 * find their widgets before wiring or loading. The dialog and snackbar methods reach the host only
 * when mContext is a MobileBaseActivity and do nothing otherwise. The inner SnackBarBuilder
 * composes a Snackbar from chained setters.
 */
package com.ixdavex.fage.base;

import android.app.Activity;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.StringRes;

import com.google.android.material.snackbar.Snackbar;
import com.garbemex.common.base.fragment.BaseLazyFragment;

/**
 * @describe 包含懒加载机制的BaseFragment
 */
public abstract class MobileBaseLazyFragment extends BaseLazyFragment {

	@Override public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// Turns on options-menu callbacks for every subclass, whether or not it defines a menu.
		setHasOptionsMenu(true);
		// attachToRoot is false because the fragment manager adds the returned view to container
		// itself.
		return inflater.inflate(getLayoutId(), container, false);
	}

	@Override public void onViewCreated(View view, Bundle savedInstanceState) {
		// The base handling runs before the subclass hooks below.
		super.onViewCreated(view, savedInstanceState);
		// Views are found first so that initListeners can attach to them and initData can fill
		// them.
		initViews(view);
		initListeners();
		initData();
	}

	protected abstract int getLayoutId();

	protected abstract void initViews(View view);

	protected abstract void initListeners();

	protected abstract void initData();

	public void showWaitingDialog() {
		// Only a MobileBaseActivity host can show the dialog; with other hosts this is a no-op.
		if (mContext instanceof MobileBaseActivity) {
			((MobileBaseActivity) mContext).showWaitingDialog();
		}
	}

	public void dismissWaitingDialog() {
		if (mContext instanceof MobileBaseActivity) {
			((MobileBaseActivity) mContext).dismissWaitingDialog();
		}
	}

	public void showSnackBar(@StringRes int resId) {
		if (mContext instanceof MobileBaseActivity) {
			((MobileBaseActivity) mContext).showSnackBar(resId);
		}
	}

	public void showSnackBar(@StringRes int resId, int duration) {
		if (mContext instanceof MobileBaseActivity) {
			((MobileBaseActivity) mContext).showSnackBar(resId, duration);
		}
	}

	public void showSnackBar(String msg) {
		if (mContext instanceof MobileBaseActivity) {
			((MobileBaseActivity) mContext).showSnackBar(msg);
		}
	}

	public void showSnackBar(String msg, int duration) {
		if (mContext instanceof MobileBaseActivity) {
			((MobileBaseActivity) mContext).showSnackBar(msg, duration);
		}
	}

	public void showSnackBar(@StringRes int resId, @StringRes int actionTextResId, View.OnClickListener listener) {
		if (mContext instanceof MobileBaseActivity) {
			((MobileBaseActivity) mContext).showSnackBar(resId, actionTextResId, listener);
		}
	}

	public void showSnackBar(@StringRes int resId, @StringRes int actionTextResId, View.OnClickListener listener,
			int duration) {
		if (mContext instanceof MobileBaseActivity) {
			((MobileBaseActivity) mContext).showSnackBar(resId, actionTextResId, listener, duration);
		}
	}

	public void showSnackBar(String msg, String actionText, View.OnClickListener listener, int duration) {
		if (mContext instanceof MobileBaseActivity) {
			((MobileBaseActivity) mContext).showSnackBar(msg, actionText, listener, duration);
		}
	}

	/**
	 * Snack Bar 建造者
	 */
	public class SnackBarBuilder {

		/**
		 * Starts as the activity's content view; setParentView replaces it.
		 */
		private View mParentView;
		private String mText;
		/**
		 * Snackbar.LENGTH_SHORT is the default when setDuration is not called.
		 */
		private int mDuration = Snackbar.LENGTH_SHORT;
		private String mActionText;
		private View.OnClickListener mOnClickListener;

		public SnackBarBuilder() {
			// mContext must be an Activity here, or the cast throws ClassCastException.
			mParentView = ((Activity) mContext).findViewById(android.R.id.content);
		}

		/**
		 * 描述信息
		 *
		 * @param resId resId 信息相对应的资源id
		 * @return SnackBarBuilder
		 */
		public SnackBarBuilder setText(@StringRes int resId) {
			// getString goes through the enclosing fragment and needs it attached.
			return this.setText(getString(resId));
		}

		public SnackBarBuilder setText(String text) {
			mText = text;
			return this;
		}

		/**
		 * 设置动作描述信息
		 *
		 * @param resId resId 描述信息 相对应的资源id
		 * @return SnackBarBuilder
		 */
		public SnackBarBuilder setAction(@StringRes int resId, View.OnClickListener onClickListener) {
			return this.setAction(getString(resId), onClickListener);
		}

		public SnackBarBuilder setAction(String actionText, View.OnClickListener onClickListener) {
			mActionText = actionText;
			mOnClickListener = onClickListener;
			return this;
		}

		/**
		 * 设置显示时长
		 *
		 * @param duration duration
		 * @return SnackBarBuilder
		 */
		public SnackBarBuilder setDuration(int duration) {
			mDuration = duration;
			return this;
		}

		/**
		 * 自定义它的父控件
		 *
		 * @param parentView parentView
		 * @return SnackBarBuilder
		 */
		public SnackBarBuilder setParentView(View parentView) {
			mParentView = parentView;
			return this;
		}

		/**
		 * 生成一个Snackbar
		 *
		 * @return Snackbar
		 */
		public Snackbar build() {
			// An action text that is not empty and a listener are both needed: with
			// setAction("Retry", null) the bar is built without an action and shows only mText.
			if (!TextUtils.isEmpty(mActionText) && mOnClickListener != null) {
				return Snackbar.make(mParentView, mText, mDuration)
						.setAction(mActionText, mOnClickListener);
			} else {
				return Snackbar.make(mParentView, mText, mDuration);
			}
		}

	}

}
