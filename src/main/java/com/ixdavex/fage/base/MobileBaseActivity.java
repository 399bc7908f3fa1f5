/*
 * Base activity with shared helpers: a view lookup without casts, snackbars that any thread may
 * request, one reusable loading dialog, and fragment switching. Each snackbar overload resolves
 * its strings and fills in a default duration, then ends in the four-argument method, which builds
 * the bar on the UI thread. switchFragment tracks the shown fragment in mCurrentFragment and hides
 * the old one rather than removing it. replaceFragment and removeFragment are static so that
 * BaseFragment can run them on its own manager.
 */
package com.ixdavex.fage.base;

import android.app.Activity;
import android.app.Fragment;
import android.app.FragmentManager;
import android.app.FragmentTransaction;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import androidx.annotation.StringRes;
import androidx.appcompat.app.AppCompatActivity;

import com.google.android.material.snackbar.Snackbar;
import com.ixdavex.fage.R;
import com.ixdavex.fage.widge.LoadingDialog;

/**
 * @describe Activity基类
 */
public class MobileBaseActivity extends AppCompatActivity {
    protected Context mContext;
    protected Activity mActivity;
    private Fragment mCurrentFragment;
    private LoadingDialog mWaitingDialog;
    // Material's SnackbarManager holds bars only weakly: the newest one is kept here, so that a bar
    // waiting for the one before it to leave is not collected before it shows.
    private Snackbar mSnackbar;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Set before super.onCreate, so both are already filled while the base class restores its
        // state.
        mContext = this;
        mActivity = this;
        super.onCreate(savedInstanceState);
    }

    @SuppressWarnings("unchecked")
    public <T extends View> T findView(int id) {
        // The cast is unchecked: a T that does not match the view's class fails with
        // ClassCastException where the result is assigned, and an unknown id gives null.
        return (T) findViewById(id);
    }

    public void showSnackBar(@StringRes int resId) {
        showSnackBar(getString(resId));
    }

    public void showSnackBar(@StringRes int resId, int duration) {
        showSnackBar(getString(resId), duration);
    }

    public void showSnackBar(String msg) {
        showSnackBar(msg, Snackbar.LENGTH_SHORT);
    }

    public void showSnackBar(String msg, int duration) {
        showSnackBar(msg, null, null, duration);
    }

    public void showSnackBar(@StringRes int resId, @StringRes int actionTextResId, View.OnClickListener listener) {
        showSnackBar(resId, actionTextResId, listener, Snackbar.LENGTH_SHORT);
    }

    public void showSnackBar(@StringRes int resId, @StringRes int actionTextResId, View.OnClickListener listener,
                             int duration) {
        showSnackBar(getString(resId), getString(actionTextResId), listener, duration);
    }

    // Callers run on worker threads too, so the bar is always made on the UI thread.
    public void showSnackBar(final String msg, final String actionText, final View.OnClickListener listener,
                             final int duration) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // The bar is anchored to the activity's content root, android.R.id.content.
                mSnackbar = Snackbar.make(findViewById(android.R.id.content), msg, duration);
                // An action button is added only when there is both a non-empty label and a
                // listener; otherwise the bar shows the message alone.
                if (!TextUtils.isEmpty(actionText) && listener != null) {
                    mSnackbar.setAction(actionText, listener);
                }
                mSnackbar.show();
            }
        });
    }

    public void showWaitingDialog() {
        // Built once on first use and reused, so repeated calls show the same dialog.
        if (mWaitingDialog == null) {
            mWaitingDialog = new LoadingDialog(this, getString(R.string.loading_network_data), R.mipmap.ic_dialog_loading);
        }
        mWaitingDialog.show();
    }

    public void dismissWaitingDialog() {
        if (mWaitingDialog != null) {
            mWaitingDialog.dismiss();
        }
    }

    /**
     * Shows the fragment in the container, adding it the first time, and hides the one shown before.
     */
    public void switchFragment(int containerId, Fragment fragment) {
        // Switching to the fragment already shown does nothing, so no empty transaction is
        // committed.
        if (fragment == mCurrentFragment) {
            return;
        }
        FragmentManager manager = getFragmentManager();
        FragmentTransaction transaction = manager.beginTransaction();
        if (mCurrentFragment != null) {
            transaction.hide(mCurrentFragment);
        }
        if (fragment.isAdded()) {
            transaction.show(fragment);
        } else {
            transaction.add(containerId, fragment);
        }
        // commitAllowingStateLoss does not throw when the activity state is already saved, but the
        // change may then be lost on restore.
        transaction.commitAllowingStateLoss();
        // Runs the transaction now, so a quick second switch sees the fragment as added and does
        // not add it twice.
        manager.executePendingTransactions();
        mCurrentFragment = fragment;
    }

    public void replaceFragment(int containerId, Class<? extends Fragment> cls) {
        replaceFragment(getFragmentManager(), containerId, cls);
    }

    public void removeFragment(int containerId) {
        removeFragment(getFragmentManager(), containerId);
    }

    // Shared with BaseFragment: the fragment is tagged with its class's full name.
    public static void replaceFragment(FragmentManager manager, int containerId, Class<? extends Fragment> cls) {
        try {
            // cls needs an accessible no-argument constructor; each call makes a new instance,
            // which replaces whatever the container holds.
            manager.beginTransaction().replace(containerId, cls.newInstance(), cls.getName()).commit();
        } catch (InstantiationException | IllegalAccessException e) {
            throw new IllegalArgumentException(e);
        }
    }

    public static void removeFragment(FragmentManager manager, int containerId) {
        // Removes whichever fragment is in the container now; an empty container leaves nothing to
        // do.
        Fragment fragment = manager.findFragmentById(containerId);
        if (fragment != null) {
            manager.beginTransaction().remove(fragment).commit();
        }
    }
}
