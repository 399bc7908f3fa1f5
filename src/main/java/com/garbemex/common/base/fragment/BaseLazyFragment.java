/*
 * Keeps the Context passed to onAttach in mContext for subclasses; it stays null until the
 * fragment is attached.
 */
package com.garbemex.common.base.fragment;

import android.app.Fragment;
import android.content.Context;

/**
 * @describe fragment基类 of the lazy-loading fragments
 */
public abstract class BaseLazyFragment extends Fragment {
    protected Context mContext;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        mContext = context;
    }
}
