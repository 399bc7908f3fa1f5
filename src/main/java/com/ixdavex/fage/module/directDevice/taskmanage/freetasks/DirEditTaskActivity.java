/*
 * Edits one feeder task chosen in the task list and writes it to the device. At creation it copies
 * the current task from the FFSingleTaskManage singleton into the shared temp edit task. It then
 * fills a count wheel, hour and minute wheels, a date-time picker and an on/off switch from the
 * current task. The repeat row opens SelectTaskTypeActive, which changes the temp task, and
 * onActivityResult then shows either the picker (one-off tasks) or the wheels. Save copies the
 * widgets into the temp task through saveTempEdit and sends its six bytes through ServerClase on a
 * worker thread. Only after a positive reply is the temp task copied back into the current task.
 */
package com.ixdavex.fage.module.directDevice.taskmanage.freetasks;

import android.app.Fragment;
import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Switch;
import android.widget.TextView;

import com.ixdavex.fage.R;
import com.ixdavex.fage.base.FFSingleTaskManage;
import com.ixdavex.fage.base.MobileBaseActivity;
import com.ixdavex.fage.base.ServerClase;
import com.ixdavex.fage.bean.TaskBean;
import com.ixdavex.fage.module.taskgroupmanager.taskmanage.taskadd.TaskEditActivity;
import com.ixdavex.fage.module.taskgroupmanager.taskmanage.taskadd.chooserepeat.SelectTaskTypeActive;
import com.ixdavex.fage.utils.WheelView;
import com.ixdavex.fage.widge.CustomDatePicker;
import com.ixdavex.fage.widge.LoadingDialog;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;

public class DirEditTaskActivity extends MobileBaseActivity {
    private int [] selectIndex;
    private Date selectDate;
    public static final String KEY_BEAN = "bean";
    /**
     * Request code for the repeat-type screen; onActivityResult acts on any RESULT_OK without
     * checking which code it came back with.
     */
    public static final int REQUEST_CODE = 1;

    private TextView mTextRepeat;
    private LoadingDialog loadingDialog;

    private WheelView mhourView;
    private WheelView mMinuteView;

    private CustomDatePicker mCustomDatePicker;

    private Switch Switch1;
    private WheelView mFeedCountView;
    /**
     * The task object held by the singleton, changed in place only after a successful save; until
     * then all edits go to the temp task, so leaving or failing a save keeps it as it was.
     */
    private TaskBean mCurtTask;

    /**
     * The handler does nothing with messages; the save button runs its device call on a worker
     * thread.
     */
    Handler mHandler = new Handler(){
        public void handleMessage(Message message){
            super.handleMessage(message);
        }
    };

    /**
     * The task to edit is read from FFSingleTaskManage in initView, so callers must set the
     * current task there before starting this screen.
     */
    public static void startUp(Fragment target,
                               TaskBean bean,
                               int requestCode) {
        Intent intent = new Intent(target.getActivity(), DirEditTaskActivity.class);
        target.startActivityForResult(intent, requestCode);
    }

    public static void startUp(Context context) {
        Intent intent = new Intent(context, TaskEditActivity.class);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set first, because initView and initEvent look up their views in it.
        setContentView(R.layout.activity_dir_edit_task);
        getArgument();
        initView();
        initEvent();
        initData();
    }


    private void getArgument() {
        if (getIntent() != null){
            getIntent().getExtras();
        }
    }

    private boolean isNewTask(){
        return false;
    }

    private void initView() {
        // Copying into the temp task here means later edits, the repeat screen and the save all
        // work on that copy.
        mCurtTask = FFSingleTaskManage.getInstance().getCurtTask();
        FFSingleTaskManage.getInstance().getTempEditTask().setTaskVlaueWithTask(mCurtTask);

        loadingDialog = new LoadingDialog(this, getString(R.string.saving_task_now), R.mipmap.ic_dialog_loading);
        TextView textView = (TextView) findViewById(R.id.text_title);
        textView.setText(R.string.saving_task_now);

        findViewById(R.id.image_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();

            }
        });
        mTextRepeat = (TextView) findViewById(R.id.text_repeat_count_value);

        List<String> FeedCounts = new ArrayList<String>();

        // The items are "1" to "99", so wheel index i stands for count i+1; saveTempEdit adds 1
        // back when it reads the wheel.
        for (int i=0; i<99; i++){
            FeedCounts.add("" + (i+1));
        }
        mFeedCountView = (WheelView)findViewById(R.id.wheel_feedcount);
        mFeedCountView.setOffset(1);
        mFeedCountView.setItems(FeedCounts);
        mFeedCountView.setSeletion(0);

        List<String> hourList = new ArrayList<String>();

        // Hours run "00" to "23" and minutes "00" to "59", so a wheel index equals the hour or
        // minute itself and is stored without conversion.
        for (int i=0; i<24; i++){
            hourList.add("" + String.format("%02d", i));
        }
        mhourView = (WheelView)findViewById(R.id.wheel_hour);
        mhourView.setOffset(1);
        mhourView.setItems(hourList);
        mhourView.setSeletion(1);
        mhourView.setOnWheelViewListener(new WheelView.OnWheelViewListener() {
            @Override
            public void onSelected(int selectedIndex, String item) {}
        });
        List<String> minuteList = new ArrayList<String>();

        for (int i=0; i<60; i++){
            minuteList.add("" + String.format("%02d", i));
        }
        mMinuteView = (WheelView)findViewById(R.id.wheel_minute);
        mMinuteView.setOffset(1);
        mMinuteView.setItems(minuteList);
        mMinuteView.setSeletion(1);
        mMinuteView.setOnWheelViewListener(new WheelView.OnWheelViewListener() {
            @Override
            public void onSelected(int selectedIndex, String item) {}
        });

        mCustomDatePicker = (CustomDatePicker)findViewById(R.id.pick);
        mCustomDatePicker.setVisibility(View.GONE);
        // The picker only offers times between these two bounds; saveTempEdit stores the year as
        // year minus 2000, so 2025 is saved as 25.
        mCustomDatePicker.init(this, null, "2000-01-01 00:00","2030-01-01 23:59");
        mCustomDatePicker.setIsLoop(true);
        mCustomDatePicker.showSpecificTime(true);
        String now;
        // A saved one-off task opens the picker at its own time string; new tasks and repeating
        // tasks open it at the current time in yyyy-MM-dd HH:mm form.
        if (mCurtTask == null || mCurtTask.taskID.length() ==0 || mCurtTask.onlyOnceTask == false)  {
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.CHINA);
            now = sdf.format(new Date());
        }else {
            now = mCurtTask.getTimeString();
        }
        mCustomDatePicker.show(now);

        // A task with an empty ID starts at the current time, so at 14:05 the hour wheel moves to
        // index 14 and the minute wheel to index 5. A stored hour outside 0–23 or minute outside
        // 0–59 leaves the wheel on the index 1 chosen above.
        if (mCurtTask == null || mCurtTask.taskID.length() ==0) {
            Calendar cal = Calendar.getInstance();
            cal.setTime(new Date());
            int hour = cal.get(Calendar.HOUR_OF_DAY);
            int mimute = cal.get(Calendar.MINUTE);
            mhourView.setSeletion(hour);
            mMinuteView.setSeletion(mimute);
        }else {
            if (mCurtTask.hour >= 0 && mCurtTask.hour < 24) {
                mhourView.setSeletion(mCurtTask.hour);
            }
            if (mCurtTask.mimute >= 0 && mCurtTask.mimute < 60) {
                mMinuteView.setSeletion(mCurtTask.mimute);
            }
        }

        // One-off tasks need a date, so they use the picker; repeating tasks only need an hour and
        // minute from the wheels.
        if (mCurtTask.onlyOnceTask){
            mCustomDatePicker.setVisibility(View.VISIBLE);
            mhourView.setVisibility(View.GONE);
            mMinuteView.setVisibility(View.GONE);
        }else {
            mCustomDatePicker.setVisibility(View.GONE);
            mhourView.setVisibility(View.VISIBLE);
            mMinuteView.setVisibility(View.VISIBLE);
        }

        Switch1 = (Switch)findViewById(R.id.switch1);
        Switch1.setChecked(mCurtTask.isOpen);

        // Only counts 1 to 99 are on the wheel; any other count keeps the first entry.
        if (mCurtTask.feedCount >0 && mCurtTask.feedCount < 100){
            mFeedCountView.setSeletion(mCurtTask.feedCount - 1);
        }
        if (mCurtTask.hour >= 0 && mCurtTask.hour < 24){
            mhourView.setSeletion(mCurtTask.hour);
        }
        if (mCurtTask.mimute >= 0 && mCurtTask.mimute <= 60){
            mMinuteView.setSeletion(mCurtTask.mimute);
        }
        // The label is read from the temp task, since that is the object the repeat screen edits.
        mTextRepeat.setText(FFSingleTaskManage.getInstance().getTempEditTask().getEditfeedTyupeString());
    }

    private void initEvent() {
        findViewById(R.id.layout_repeat_count).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // On return with RESULT_OK, onActivityResult reads the temp task that this screen
                // may have changed.
                SelectTaskTypeActive.startUp(DirEditTaskActivity.this, REQUEST_CODE);
            }
        });

        findViewById(R.id.button_save).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The save call waits for the feeder, so it runs on a worker thread and the dialog
                // stays live meanwhile.
                loadingDialog.show();
                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        saveTempEdit();
                        TaskBean targetTask = FFSingleTaskManage.getInstance().getTempEditTask();

                        // The first argument is taskIndex plus 32, so taskIndex 3 is sent as 35;
                        // the six bytes are read from the temp task after saveTempEdit has filled
                        // it.
                        int result = ServerClase.getInstance().saveTaskWitIndex(targetTask.taskIndex + 32, targetTask.gettaskByte0(), targetTask.gettaskByte1(),
                                targetTask.gettaskByte2(), targetTask.gettaskByte3(), targetTask.gettaskByte4(), targetTask.gettaskByte5());
                        loadingDialog.dismiss();
                        // A positive result counts as success: the saved values are copied into
                        // the current task, and needFreshData is set so the list reloads. The
                        // screen then closes. Otherwise the screen stays open with its edits.
                        if (result > 0){
                            mCurtTask.setTaskVlaueWithTask(targetTask);
                            FFSingleTaskManage.getInstance().needFreshData = true;
                            showSnackBar(getString(R.string.save_task_success));
                            finish();
                        }else {
                            showSnackBar(getString(R.string.save_task_faile));
                        }
                    }
                }).start();
            }
        });
    }



    /**
     * Copies the switch, the count and the time from the widgets into the temp task. For one-off
     * tasks it reads the picker text, so "2025-03-07 08:30" gives year 25, month 3, day 7, hour 8
     * and minute 30. Repeating tasks take hour and minute from the wheel indexes.
     */
    public void saveTempEdit(){
        TaskBean bean = FFSingleTaskManage.getInstance().getTempEditTask();
        bean.isOpen = Switch1.isChecked();
        bean.feedCount = mFeedCountView.getSeletedIndex() + 1;
        if (bean.onlyOnceTask){
            SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm" );

            try {
                Calendar cal = Calendar.getInstance();
                cal.setTime(simpleDateFormat.parse(mCustomDatePicker.getTime()));
                int year = cal.get(Calendar.YEAR);
                // Calendar.MONTH counts from 0, so adding 1 gives months 1 to 12.
                int month = cal.get(Calendar.MONTH) + 1;
                int dayOfMonth = cal.get(Calendar.DAY_OF_MONTH);

                int hour = cal.get(Calendar.HOUR_OF_DAY);
                int mimute = cal.get(Calendar.MINUTE);
                bean.year = year - 2000;
                bean.month = month;
                bean.day = dayOfMonth;

                bean.hour = hour;
                bean.mimute = mimute;
            } catch (ParseException e) {
                e.printStackTrace();
            }
        }else {
            // The picker is not read here, so a repeating task keeps whatever date fields it
            // already had.
            bean.hour = mhourView.getSeletedIndex();
            bean.mimute = mMinuteView.getSeletedIndex();
        }
        FFSingleTaskManage.getInstance().setTempEditTask(bean);

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK){
            TaskBean newTask = FFSingleTaskManage.getInstance().getTempEditTask();
            mTextRepeat.setText(newTask.getEditfeedTyupeString());
            if (newTask.onlyOnceTask){
                mCustomDatePicker.setVisibility(View.VISIBLE);
                mhourView.setVisibility(View.GONE);
                mMinuteView.setVisibility(View.GONE);
            }else {
                mCustomDatePicker.setVisibility(View.GONE);
                mhourView.setVisibility(View.VISIBLE);
                mMinuteView.setVisibility(View.VISIBLE);
            }

            String now;
            // The start time still depends on the current task's onlyOnceTask, not on the type
            // just chosen on the repeat screen.
            if (mCurtTask == null || mCurtTask.taskID.length() ==0 || mCurtTask.onlyOnceTask == false)  {
                SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.CHINA);
                now = sdf.format(new Date());
            }else {
                now = mCurtTask.getTimeString();
            }
            mCustomDatePicker.show(now);

            if (mCurtTask == null || mCurtTask.taskID.length() ==0) {
                Calendar cal = Calendar.getInstance();
                cal.setTime(new Date());
                int hour = cal.get(Calendar.HOUR_OF_DAY);
                int mimute = cal.get(Calendar.MINUTE);
                mhourView.setSeletion(hour);
                mMinuteView.setSeletion(mimute);
            }else {
                if (mCurtTask.hour >= 0 && mCurtTask.hour < 24) {
                    mhourView.setSeletion(mCurtTask.hour);
                }
                if (mCurtTask.mimute >= 0 && mCurtTask.mimute < 60) {
                    mMinuteView.setSeletion(mCurtTask.mimute);
                }
            }
        }
    }

    private void initData() {

    }

    /**
     * This task runs the same save as the save button, off the main thread too. Its doInBackground
     * also touches UI state.
     */
    private class IAsyncTask extends AsyncTask<String, Integer, String> {

        @Override
        protected void onPreExecute() {
            // Runs on the main thread before doInBackground, so the dialog is showing before the
            // device call starts.
            loadingDialog.show();
        }

        @Override
        protected void onPostExecute(String s) {
            loadingDialog.dismiss();
        }

        @Override
        protected String doInBackground(String... params) {
            saveTempEdit();
            TaskBean targetTask = FFSingleTaskManage.getInstance().getTempEditTask();

            int result = ServerClase.getInstance().saveTaskWitIndex(targetTask.taskIndex + 32, targetTask.gettaskByte0(), targetTask.gettaskByte1(),
                    targetTask.gettaskByte2(), targetTask.gettaskByte3(), targetTask.gettaskByte4(), targetTask.gettaskByte5());
            if (result > 0){
                mCurtTask.setTaskVlaueWithTask(targetTask);
                FFSingleTaskManage.getInstance().needFreshData = true;
                showSnackBar(getString(R.string.save_task_success));
                finish();
            }else {
                showSnackBar(getString(R.string.save_task_faile));
            }
            // The numeric result is returned as text; onPostExecute only dismisses the dialog and
            // does not read it.
            return result + "";
        }
    }
}
