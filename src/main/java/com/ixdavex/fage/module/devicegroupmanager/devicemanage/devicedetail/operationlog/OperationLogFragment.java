/*
 * Hosts one log list with swipe-to-refresh; the list's type, 1 or 2, decides how
 * OperationLogAdapter reads its entries. newInstance stores the type both in the field and in the
 * arguments. initViews reads the arguments, builds the adapter and wires the refresh gesture to
 * the owner's Callback, which does the actual loading. initData then gives the adapter an empty
 * list, and the owning activity later replaces it through the public mAdapter.
 */
package com.ixdavex.fage.module.devicegroupmanager.devicemanage.devicedetail.operationlog;

import android.app.Activity;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.ixdavex.fage.R;
import com.ixdavex.fage.base.MobileBaseFragment;

import java.util.ArrayList;
import java.util.List;

public class OperationLogFragment extends MobileBaseFragment {

    public static OperationLogFragment newInstance(int type) {
        OperationLogFragment fragment = new OperationLogFragment(type);
        Bundle args = new Bundle();
        args.putInt("logType", type);
        fragment.setArguments(args);
        return fragment;
    }
    private int logType=1;
    /**
     * Public so the activity can post loaded lists to it. It is null until initViews runs.
     */
    public OperationLogAdapter mAdapter;
    private Callback mCallback;
    private SwipeRefreshLayout swiperereshlayout;
    /**
     * The no-argument constructor keeps logType at 1; a fragment rebuilt by the system reads its
     * type back from the arguments that newInstance set.
     */
    public OperationLogFragment( ) {
        // Required empty public constructor

    }

    public OperationLogFragment(int type) {
        logType=type;
    }

    @Override
    public void onAttach(@NonNull Activity activity) {
        super.onAttach(activity);

    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_operation_log;
    }

    @Override
    protected void initViews(View view) {
        RecyclerView recyclerViewInformation = view.findViewById(R.id.recycler_operation_log);
        recyclerViewInformation.setLayoutManager(new LinearLayoutManager(getActivity()));
        if (getArguments() != null) {
            // The stored type wins over the field, and the field's own value is used when the key
            // is absent.
            logType = getArguments().getInt("logType", logType);
        }
        mAdapter = new OperationLogAdapter(logType);
        recyclerViewInformation.setAdapter(mAdapter);

        DividerItemDecoration dividerItemDecoration = new DividerItemDecoration(getActivity(), LinearLayoutManager.VERTICAL);
        Drawable drawable = ContextCompat.getDrawable(getActivity(), R.drawable.shape_horizontal_divider);
        if (drawable != null) {
            dividerItemDecoration.setDrawable(drawable);
        }
        recyclerViewInformation.addItemDecoration(dividerItemDecoration);

        swiperereshlayout =(SwipeRefreshLayout)  view.findViewById(R.id.listViewLayout);
        swiperereshlayout.setColorSchemeResources(
                android.R.color.holo_blue_bright,
                android.R.color.holo_green_light,
                android.R.color.holo_orange_light);
        // The spinner stops as soon as the callback returns, without waiting for the load; in
        // OperationLogActivity progress shows in its loading dialog. With no callback set, a swipe
        // only resets the spinner.
        swiperereshlayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                if (mCallback != null) {
                    mCallback.onLoadDataClick();
                }
                swiperereshlayout.setRefreshing(false);
            }});
    }

    @Override
    protected void initListeners() {

    }

    @Override
    protected void initData() {
        // Uses mAdapter, so this must run after initViews. The list starts with zero rows.
        mAdapter.setDataList(obtainData());
    }




    private List<Object> obtainData() {
        List<Object> data = new ArrayList<>();

        return data;
    }

    /**
     * The callback can be set before the fragment's views exist, because the refresh listener
     * reads mCallback only when a swipe happens.
     */
    public void setCallback(Callback callback) {
        mCallback = callback;
    }

    public interface Callback {
        void onLoadDataClick();
    }

}
