/*
 * Shows the device's tasks in a three-column grid and sends manual feed and stop commands. The
 * feed button sends the count picked on a 1–99 wheel, and the stop button sends a stop command.
 * Each command runs on its own thread behind a shared loading dialog. Tapping a task puts it into
 * FFSingleTaskManage as both the current task and the temp edit task, then opens
 * DirEditTaskActivity, unless the task at index 12 is switched on. freshTaskData reloads the grid
 * from the singleton's list.
 */
package com.ixdavex.fage.module.directDevice.taskmanage.freetasks;

import android.app.Activity;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.ixdavex.fage.R;
import com.ixdavex.fage.base.FFSingleTaskManage;
import com.ixdavex.fage.base.MobileBaseFragment;
import com.ixdavex.fage.base.ServerClase;
import com.ixdavex.fage.bean.TaskBean;
import com.ixdavex.fage.module.taskgroupmanager.taskmanage.TaskManageAdapter;
import com.ixdavex.fage.utils.WheelView;
import com.ixdavex.fage.widge.LoadingDialog;

import java.util.ArrayList;
import java.util.List;

/**
 * A simple {@link Fragment} subclass.
 */
public class DirFreeTaskFragment extends MobileBaseFragment {
    public static final int REQUEST_CODE_ADD = 0x01;
    public static final int REQUEST_CODE_EDIT = 0x02;
    private TaskManageAdapter mAdapter;

    private LoadingDialog loadingDialog;

    private TextView mStartFeed;
    private TextView mStopFeed;
    private WheelView mFeedCountView;
    /**
     * This handler ignores messages; the feed buttons run their device calls on worker threads.
     */
    Handler mHandler = new Handler(){
        public void handleMessage(Message message){
            super.handleMessage(message);
        }
    };



    public static DirFreeTaskFragment newInstance() {
        return new DirFreeTaskFragment();
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_dir_free_task;
    }

    @Override
    protected void initViews(View view) {
        // One dialog serves both buttons; each worker thread dismisses it after its device call
        // returns.
        loadingDialog = new LoadingDialog(getActivity(), getString(R.string.opearting_notice), R.mipmap.ic_dialog_loading);
        RecyclerView mRecyclerView = (RecyclerView) view.findViewById(R.id.recycler_task_manage);
        // Three tasks per row.
        mRecyclerView.setLayoutManager(new GridLayoutManager(mContext, 3));
        mAdapter = new TaskManageAdapter();
        mRecyclerView.setAdapter(mAdapter);

        mStopFeed = (TextView) view.findViewById(R.id.dir_feed_stop_bton);
        mStopFeed.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The blocking device call runs on a worker thread, so the UI is not held up.
                loadingDialog.show();
                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        // A positive return counts as the command being sent; zero or below shows
                        // the failure message.
                        int result = ServerClase.getInstance().stopFeedFood();
                        if (result > 0){
                            showSnackBar(getString(R.string.stop_feed_send_success));
                        }else {
                            showSnackBar(getString(R.string.stop_feed_send_faile));
                        }
                        loadingDialog.dismiss();
                    }
                }).start();
            }
        });
        mStartFeed = (TextView) view.findViewById(R.id.dir_feed_food_bton);
        mStartFeed.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                loadingDialog.show();
                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        // The wheel index plus 1 is the count, so index 4 sends 5. The wheel is
                        // assigned further down in initViews, before any click can happen.
                        int result = ServerClase.getInstance().feedFoodWitCount(mFeedCountView.getSeletedIndex() + 1);
                        if (result > 0){
                            showSnackBar(getString(R.string.feed_send_success));
                        }else {
                            showSnackBar(getString(R.string.feed_send_faile));
                        }
                        loadingDialog.dismiss();
                    }
                }).start();
            }
        });

        // The adapter is given the singleton's task list; freshTaskData sets it again to pick up
        // changes.
        mAdapter.setDataList(FFSingleTaskManage.getInstance().getTaskList());

        List<String> FeedCounts = new ArrayList<String>();

        // Same "1" to "99" list as on the edit screen, so index i means count i+1.
        for (int i=0; i<99; i++){
            FeedCounts.add("" + (i+1));
        }
        mFeedCountView = (WheelView)view.findViewById(R.id.wheel_feedcount);
        mFeedCountView.setOffset(1);
        mFeedCountView.setItems(FeedCounts);
        mFeedCountView.setSeletion(0);
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void initListeners() {
        mAdapter.setCallback(new TaskManageAdapter.Callback() {
            @Override
            public void onItemClick(TaskBean bean) {
                // Editing is allowed only while the task at index 12 has isOpen false; otherwise a
                // message is shown and nothing opens.
                TaskBean fixedTask = FFSingleTaskManage.getInstance().getTaskWithIndex(12);
                if (fixedTask.isOpen == false){
                    // Both the current and the temp task must be set before starting, because
                    // DirEditTaskActivity reads them in initView and not from the intent.
                    FFSingleTaskManage.getInstance().setCurtTask(bean);
                    FFSingleTaskManage.getInstance().getTempEditTask().setTaskVlaueWithTask(bean);
                    Intent intent = new Intent(mContext, DirEditTaskActivity.class);
                    startActivityForResult(intent, 11);
                }else {
                    showSnackBar(getString(R.string.edit_free_task_faile));
                }
            }
        });
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data){
        super.onActivityResult(requestCode, resultCode, data);
        // data may be null when the result is RESULT_OK, and then there is nothing to read.
        if (resultCode == Activity.RESULT_OK && data != null) {
            // The edit screen never sets this extra.
            TaskBean bean = data.getParcelableExtra(DirEditTaskActivity.KEY_BEAN);
            // The edit screen is started with request code 11, so its result matches neither case
            // here.
            switch (requestCode){
                case REQUEST_CODE_ADD:
                    mAdapter.appendData(bean);
                    break;
                case REQUEST_CODE_EDIT:
                    mAdapter.updateData(bean);
                    break;
            }
        }
    }

    /**
     * Does nothing until initViews has created the adapter.
     */
    public void freshTaskData(){
        if (mAdapter != null) {
            mAdapter.setDataList(FFSingleTaskManage.getInstance().getTaskList());
        }
    }

    @Override
    protected void finalize() throws Throwable {
        super.finalize();
    }

    @Override
    public void onResume() {
        super.onResume();
    }
}
