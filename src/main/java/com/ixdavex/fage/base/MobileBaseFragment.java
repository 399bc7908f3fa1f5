/*
 * Gives fragments a base that forwards waiting-dialog and snackbar requests to the hosting
 * MobileBaseActivity, plus a builder for making a Snackbar locally. Each forwarding method checks
 * that mContext is a MobileBaseActivity and otherwise does nothing, so calls from a fragment
 * hosted anywhere else are silently dropped. onAttach records the activity and this fragment for
 * subclasses. The inner SnackBarBuilder collects text, action, duration and parent view through
 * chained setters, and build turns them into a Snackbar.
 */
package com.ixdavex.fage.base;

import android.app.Activity;
import android.app.Fragment;
import android.text.TextUtils;
import android.view.View;

import androidx.annotation.StringRes;

import com.google.android.material.snackbar.Snackbar;
import com.garbemex.common.base.fragment.BaseFragment;

/**
 * @describe fragment基类
 */
public abstract class MobileBaseFragment extends BaseFragment {
	/**
	 * Set in onAttach; null until the fragment is attached.
	 */
	protected Activity mActivity;
	/**
	 * This same instance, typed as android.app.Fragment, for subclasses that need that type.
	 */
	protected Fragment mFragment;
	/**
	 * Raised by onVisibleRefresh; nothing in this class clears it.
	 */
	protected boolean mVisibleRefresh;

	/**
	 * Calls super first, then stores the activity so subclasses can use mActivity from attach
	 * onward.
	 */
	@Override public void onAttach(Activity activity) {
		super.onAttach(activity);
		this.mActivity = activity;
		this.mFragment = this;
	}

	public void showWaitingDialog() {
		// The check guards the cast; with any other host the dialog request is ignored.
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
	 * 刷新界面调用
	 */
	public void onVisibleRefresh(Object... params) {
		// The params are not read here; subclasses override this to refresh and can read the flag.
		this.mVisibleRefresh = true;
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
		 * A builder with no duration set shows a short bar.
		 */
		private int mDuration = Snackbar.LENGTH_SHORT;
		private String mActionText;
		private View.OnClickListener mOnClickListener;

		public SnackBarBuilder() {
			// mContext must be an Activity when the builder is created, or the cast throws
			// ClassCastException.
			mParentView = ((Activity) mContext).findViewById(android.R.id.content);
		}

		/**
		 * 描述信息
		 *
		 * @param resId resId 信息相对应的资源id
		 * @return SnackBarBuilder
		 */
		public SnackBarBuilder setText(@StringRes int resId) {
			// getString resolves through the enclosing fragment, so the fragment must be attached.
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
			// The action is added only when both text and listener are present: setAction("", l)
			// or setAction("Undo", null) gives a bar with no action.
			if (!TextUtils.isEmpty(mActionText) && mOnClickListener != null) {
				return Snackbar.make(mParentView, mText, mDuration)
						.setAction(mActionText, mOnClickListener);
			} else {
				return Snackbar.make(mParentView, mText, mDuration);
			}
		}

	}

}
