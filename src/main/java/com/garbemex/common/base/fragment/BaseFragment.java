/*
 * Base for fragments built from a layout resource: subclasses supply the layout id and three init
 * steps, which run once for each created view. The Context from onAttach is kept for them.
 * Replacing and removing fragments go through MobileBaseActivity's static helpers, using this
 * fragment's own manager.
 */
package com.garbemex.common.base.fragment;

import android.app.Fragment;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.ixdavex.fage.base.MobileBaseActivity;

/**
 * @describe fragment基类: inflates getLayoutId(), then initViews, initListeners and initData
 */
public abstract class BaseFragment extends Fragment {
    protected Context mContext;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        mContext = context;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        return inflater.inflate(getLayoutId(), container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initViews(view);
        initListeners();
        initData();
    }

    protected abstract int getLayoutId();

    protected abstract void initViews(View root);

    protected abstract void initListeners();

    protected abstract void initData();

    public void replaceFragment(int containerId, Class<? extends Fragment> cls) {
        MobileBaseActivity.replaceFragment(getFragmentManager(), containerId, cls);
    }

    public void removeFragment(int containerId) {
        MobileBaseActivity.removeFragment(getFragmentManager(), containerId);
    }
}
