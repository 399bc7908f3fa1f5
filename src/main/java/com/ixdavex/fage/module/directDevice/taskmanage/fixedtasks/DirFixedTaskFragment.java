/*
 * Edits the repeating feed task stored at cache index 12 using three wheels, for a feed count of 1
 * to 99, hours 0 to 160 and minutes 0 to 59, along with an on/off switch. initViews fills the
 * wheels, loads the cached task into them and wires up the save button. The host activity calls
 * freshTaskData to reload the same fields after its fetch changes the cache. Saving copies the
 * cached task, applies the widget values, refuses a zero interval, sends the six task bytes with
 * tag 44, and copies the new values back into the cache only when the call returns a positive
 * result.
 */
package com.ixdavex.fage.module.directDevice.taskmanage.fixedtasks;

import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Switch;

import com.ixdavex.fage.R;
import com.ixdavex.fage.base.FFSingleTaskManage;
import com.ixdavex.fage.base.MobileBaseFragment;
import com.ixdavex.fage.base.ServerClase;
import com.ixdavex.fage.bean.TaskBean;
import com.ixdavex.fage.module.directDevice.taskmanage.DirTaskMagActivity;
import com.ixdavex.fage.utils.WheelView;
import com.ixdavex.fage.widge.LoadingDialog;

import java.util.Arrays;

/**
 * 喂食计划设置界面
 */
public class DirFixedTaskFragment extends MobileBaseFragment {
    private WheelView mhourView; //小时
    private WheelView mMinuteView;//分钟
    private WheelView mFeedCountView;//喂食量 (基数)
    private LoadingDialog loadingDialog; /*等待对话框*/
    /**
     * Shows and sets the task's isOpen flag.
     */
    private Switch Switch1;

    public DirFixedTaskFragment() {

    }

    public static DirFixedTaskFragment newInstance() {
        DirFixedTaskFragment fragment = new DirFixedTaskFragment();
        return fragment;
    }

    /**
     * Opens DirTaskMagActivity, the screen that shows this fragment as its interval tab.
     */
    public static void startUp(Context context) {
        Intent intent = new Intent(context, DirTaskMagActivity.class);
        context.startActivity(intent);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_dir_fixed_task;
    }

    @Override
    protected void initViews(View view) {
        loadingDialog = new LoadingDialog(getActivity(), getString(R.string.opearting_notice), R.mipmap.ic_dialog_loading);
        Switch1 = ((Switch) view.findViewById(R.id.switch1));
        /*喂食量*/
        String[] feedCountarray = new String[99];
        // Item i shows count i + 1, so a count is stored at index count − 1; for example, a count
        // of 5 sits at index 4.
        for (int i = 0; i < 99; i++)
            feedCountarray[i] = (i + 1) + " " + getString(R.string.weight_text);
        mFeedCountView = (WheelView) view.findViewById(R.id.wheel_feedcount);
        mFeedCountView.setOffset(1);
        mFeedCountView.setItems(Arrays.asList(feedCountarray));
        mFeedCountView.setSeletion(0);
        /*小时*/
        String[] hourarray = new String[161];
        // The hour wheel's index equals the hour number itself, from 0 to 160.
        for (int i = 0; i <= 160; i++)
            hourarray[i] = i + " " + getString(R.string.time_hour);
        mhourView = (WheelView) view.findViewById(R.id.wheel_hour);
        mhourView.setOffset(1);
        mhourView.setItems(Arrays.asList(hourarray));
        // One hour is only a starting point; the cached task's interval below replaces it when the
        // hour fits.
        mhourView.setSeletion(1);
        mhourView.setOnWheelViewListener(new WheelView.OnWheelViewListener() {
            @Override
            public void onSelected(int selectedIndex, String item) {

            }
        });

        /*分钟*/
        String[] minuteArray = new String[60];
        for (int i = 0; i <= 59; i++)
            minuteArray[i] = i + " " + getString(R.string.time_minute);
        mMinuteView = (WheelView) view.findViewById(R.id.wheel_minute);
        mMinuteView.setOffset(1);
        mMinuteView.setItems(Arrays.asList(minuteArray));
        mMinuteView.setSeletion(1);
        mMinuteView.setOnWheelViewListener(new WheelView.OnWheelViewListener() {
            @Override
            public void onSelected(int selectedIndex, String item) {
            }
        });

        /*显示任务信息*/
        TaskBean task = FFSingleTaskManage.getInstance().getTaskWithIndex(12);
        Switch1.setChecked(task.isOpen);

        // Only counts 1 to 99 are on the wheel; any other count leaves the selection as it is.
        if (task.feedCount > 0 && task.feedCount < 100) {
            mFeedCountView.setSeletion(task.feedCount - 1);
        }
        // loopMimute holds the whole interval in minutes; 125, for example, is split into hour 2
        // and minute 5.
        int min = task.loopMimute % 60;
        int hour = task.loopMimute / 60;
        // An hour above 160 has no wheel item, so the hour wheel keeps its current selection.
        if (hour < 0 || hour > 160) {

        } else {
            mhourView.setSeletion(hour);
        }
        mMinuteView.setSeletion(min);

        /*保存任务*/
        View btnsave = view.findViewById(R.id.button_save);
        btnsave.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                loadingDialog.show();

                // Runs on a worker thread so the blocking save call does not hold up the UI.
                new Thread(new Runnable() {

                    @Override
                    public void run() {
                        // The task is read again inside the click, so the save starts from the
                        // current cached values.
                        TaskBean task = FFSingleTaskManage.getInstance().getTaskWithIndex(12);

                        // Changes go into a copy, so the cached task stays unchanged unless the
                        // device accepts the save.
                        TaskBean nettask = new TaskBean();
                        nettask.setTaskVlaueWithTask(task);
                        // Turns the wheel index back into a count; index 4 gives 5.
                        nettask.feedCount = mFeedCountView.getSeletedIndex() + 1;
                        nettask.isOpen = Switch1.isChecked();
                        // For example, 2 hours and 5 minutes give 2 * 60 + 5 = 125 minutes, stored
                        // as a short.
                        nettask.loopMimute = (short) (mhourView.getSeletedIndex() * 60 + mMinuteView.getSeletedIndex());
                        // A zero interval is rejected before anything is sent, and the dialog is
                        // closed because the thread returns early.
                        if (nettask.loopMimute == 0) {
                            showSnackBar(getString(R.string.repeat_feed_time_notice));
                            loadingDialog.dismiss();
                            return;
                        }
                        // This blocking call sends tag 44 with the six bytes built from nettask's
                        // edited fields.
                        int success = ServerClase.getInstance().saveTaskWitIndex(44, nettask.gettaskByte0(), nettask.gettaskByte1(), nettask.gettaskByte2(), nettask.gettaskByte3(), nettask.gettaskByte4(), nettask.gettaskByte5());
                        loadingDialog.dismiss();
                        // Only a positive result copies the edited values into the cached task; on
                        // failure, the cache keeps its old values.
                        if (success > 0) {
                            task.setTaskVlaueWithTask(nettask);
                            showSnackBar(getString(R.string.save_task_success));
                        } else {
                            showSnackBar(getString(R.string.save_task_faile));
                        }

                    }

                }).start();

            }
        });
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void initListeners() {

    }

    /**
     * Uses the same mapping as initViews; the null checks let the activity call this before
     * initViews has created the widgets.
     */
    public void freshTaskData() {
        TaskBean task = FFSingleTaskManage.getInstance().getTaskWithIndex(12);
        if (task != null) {
            if (Switch1 != null)
                Switch1.setChecked(task.isOpen);
            if (task.feedCount > 0 && task.feedCount < 100) {
                if (mFeedCountView != null)
                    mFeedCountView.setSeletion(task.feedCount - 1);
            }
            int min = task.loopMimute % 60;
            int hour = task.loopMimute / 60;
            if (hour < 0 || hour > 160) {

            } else {
                if (mhourView != null)
                    mhourView.setSeletion(hour);
            }
            if (mMinuteView != null)
                mMinuteView.setSeletion(min);
        }
    }


    /**
     * Only hands each message to the base Handler and adds no handling of its own.
     */
    Handler mHandler = new Handler() {
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
        }
    };

    @Override
    protected void finalize() throws Throwable {
        super.finalize();
    }


    /**
     * Not started anywhere in this class; the save button runs its own worker thread instead.
     */
    private class IAsyncTask extends AsyncTask<String, Integer, String> {

        @Override
        protected void onPreExecute() {
            loadingDialog.show();
        }

        @Override
        protected String doInBackground(String... arg0) {
            TaskBean task = FFSingleTaskManage.getInstance().getTaskWithIndex(12);

            TaskBean nettask = new TaskBean();
            nettask.setTaskVlaueWithTask(task);
            nettask.feedCount = mFeedCountView.getSeletedIndex() + 1;
            nettask.isOpen = Switch1.isChecked();
            nettask.loopMimute = (short) (mhourView.getSeletedIndex() * 60 + mMinuteView.getSeletedIndex());
            // The tag is the task index plus 32, so index 12 gives 44, the same tag the save
            // button uses.
            int taskTag = task.taskIndex + 32;
            int success = ServerClase.getInstance().saveTaskWitIndex(taskTag, task.gettaskByte0(), task.gettaskByte1(), task.gettaskByte2(), task.gettaskByte3(), task.gettaskByte4(), task.gettaskByte5());


            if (success > 0) {
                task.setTaskVlaueWithTask(task);
                showSnackBar(getString(R.string.save_task_success));
            } else {
                showSnackBar(getString(R.string.save_task_faile));
            }

            return "";
        }


        @Override
        protected void onPostExecute(String result) {
            // Runs on the UI thread after doInBackground, where the dialog is closed.
            loadingDialog.dismiss();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
    }


}
