/*
 * onCreate builds the form from FFSingleTaskManage's current task, copying it into the temp edit
 * task first, then wires the repeat-type picker, save and delete. The wheels and the date picker
 * are read only when saving, through saveTempEdit. When the repeat-type screen returns,
 * onActivityResult reads the temp task again. Save and delete each run one blocking
 * FFSingleUserManage call on a worker thread behind their own loading dialog and show the outcome
 * in a snackbar. On success they copy the temp task back and finish.
 */
package com.ixdavex.fage.module.taskgroupmanager.taskmanage.taskadd;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.Switch;
import android.widget.TextView;

import com.ixdavex.fage.R;
import com.ixdavex.fage.base.FFSingleDevListManage;
import com.ixdavex.fage.base.FFSingleTaskManage;
import com.ixdavex.fage.base.FFSingleUserManage;
import com.ixdavex.fage.base.MobileBaseActivity;
import com.ixdavex.fage.base.Operate_Status;
import com.ixdavex.fage.bean.TaskBean;
import com.ixdavex.fage.module.taskgroupmanager.taskmanage.taskadd.chooserepeat.SelectTaskTypeActive;
import com.ixdavex.fage.utils.WheelView;
import com.ixdavex.fage.widge.CustomDatePicker;
import com.ixdavex.fage.widge.LoadingDialog;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;

/**
 * Screen for editing one timed task of the current cloud device. Edits go into the temp edit task
 * of FFSingleTaskManage and are copied into the current task after the cloud accepts the save or
 * delete.
 */
public class TaskEditActivity extends MobileBaseActivity {
    /**
     * Request code for the repeat-type screen; onActivityResult checks only the result code.
     */
    public static final int REQUEST_CODE = 1;

    private TextView mTextRepeat;
    private LoadingDialog loadingDialog;
    private LoadingDialog deleteDialog;

    private WheelView mhourView;
    private WheelView mMinuteView;

    private CustomDatePicker mCustomDatePicker;

    private Switch Switch1;
    private WheelView mFeedCountView;
    private TaskBean mCurtTask;

    Handler mHandler = new Handler();

    public static void startUp(Context context) {
        context.startActivity(new Intent(context, TaskEditActivity.class));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_task_add);
        initView();
        initEvent();
    }

    private void initView() {
        mCurtTask = FFSingleTaskManage.getInstance().getCurtTask();
        // Edits go into a copy, so backing out leaves the current task unchanged.
        FFSingleTaskManage.getInstance().getTempEditTask().setTaskVlaueWithTask(mCurtTask);

        // Both dialogs are built once and reused across taps.
        loadingDialog = new LoadingDialog(this, getString(R.string.saving_task_now), R.mipmap.ic_dialog_loading);
        deleteDialog = new LoadingDialog(this, getString(R.string.deleting_task_now), R.mipmap.ic_dialog_loading);
        TextView textView = (TextView) findViewById(R.id.text_title);
        // One layout and title serve both adding a task to an empty slot and editing a saved task.
        textView.setText(R.string.task_add);

        findViewById(R.id.image_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        mTextRepeat = (TextView) findViewById(R.id.text_repeat_count_value);

        // The labels are "1" to "99", so the wheel index is the feed count minus one.
        List<String> FeedCounts = new ArrayList<String>();
        for (int i=0; i<99; i++){
            FeedCounts.add("" + (i+1));
        }
        mFeedCountView = (WheelView)findViewById(R.id.wheel_feedcount);
        mFeedCountView.setOffset(1);
        mFeedCountView.setItems(FeedCounts);
        // Defaults to index 0, a count of 1, for a task without a valid stored count.
        mFeedCountView.setSeletion(0);

        List<String> hourList = new ArrayList<String>();
        for (int i=0; i<24; i++){
            // Labels run from 00 to 23, so the index equals the hour; the minute wheel below works
            // the same way with 00 to 59.
            hourList.add(String.format("%02d", i));
        }
        mhourView = (WheelView)findViewById(R.id.wheel_hour);
        mhourView.setOffset(1);
        mhourView.setItems(hourList);
        // The listener is empty because the selection is read only when saving.
        mhourView.setOnWheelViewListener(new WheelView.OnWheelViewListener() {
            @Override
            public void onSelected(int selectedIndex, String item) {}
        });
        List<String> minuteList = new ArrayList<String>();
        for (int i=0; i<60; i++){
            minuteList.add(String.format("%02d", i));
        }
        mMinuteView = (WheelView)findViewById(R.id.wheel_minute);
        mMinuteView.setOffset(1);
        mMinuteView.setItems(minuteList);
        mMinuteView.setOnWheelViewListener(new WheelView.OnWheelViewListener() {
            @Override
            public void onSelected(int selectedIndex, String item) {}
        });

        mCustomDatePicker = (CustomDatePicker)findViewById(R.id.pick);
        mCustomDatePicker.init(this, null, "2000-01-01 00:00","2030-01-01 23:59");
        mCustomDatePicker.setIsLoop(true);
        mCustomDatePicker.showSpecificTime(true);
        // Runs after the picker is initialised, since it calls show on it.
        showTaskTime();

        Switch1 = (Switch)findViewById(R.id.switch1);
        Switch1.setChecked(mCurtTask.isOpen);
        // A stored count from 1 to 99 selects index count-1, so 5 selects index 4; any other value
        // keeps the default.
        if (mCurtTask.feedCount > 0 && mCurtTask.feedCount < 100){
            mFeedCountView.setSeletion(mCurtTask.feedCount - 1);
        }
        // An empty slot has nothing to delete on the server.
        findViewById(R.id.button_confirm_delete).setVisibility(mCurtTask.taskID.length() == 0 ? View.GONE : View.VISIBLE);
        // The label reads the temp task, the same task that onActivityResult reads again after the
        // repeat screen.
        mTextRepeat.setText(FFSingleTaskManage.getInstance().getTempEditTask().getEditfeedTyupeString());
    }

    /**
     * Shows the date picker for a one-off task and the hour and minute wheels otherwise, preset to
     * the stored time of a saved task or to now for an empty slot.
     */
    private void showTaskTime() {
        boolean onlyOnce = FFSingleTaskManage.getInstance().getTempEditTask().onlyOnceTask;
        // Which widgets are visible follows the temp task, which can change from the repeat
        // screen, while the preset values come from the stored mCurtTask.
        mCustomDatePicker.setVisibility(onlyOnce ? View.VISIBLE : View.GONE);
        mhourView.setVisibility(onlyOnce ? View.GONE : View.VISIBLE);
        mMinuteView.setVisibility(onlyOnce ? View.GONE : View.VISIBLE);

        Calendar cal = Calendar.getInstance();
        // The picker shows the current time for an empty slot or a repeating task, and the stored
        // time only for a saved one-off task.
        if (mCurtTask.taskID.length() == 0 || mCurtTask.onlyOnceTask == false) {
            // Formatted with the same yyyy-MM-dd HH:mm pattern that saveTempEdit parses back.
            mCustomDatePicker.show(new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.CHINA).format(cal.getTime()));
        } else {
            mCustomDatePicker.show(mCurtTask.getTimeString());
        }
        if (mCurtTask.taskID.length() == 0) {
            mhourView.setSeletion(cal.get(Calendar.HOUR_OF_DAY));
            mMinuteView.setSeletion(cal.get(Calendar.MINUTE));
        } else {
            // A stored value outside 0 to 23 or 0 to 59 leaves that wheel where it was.
            if (mCurtTask.hour >= 0 && mCurtTask.hour < 24) {
                mhourView.setSeletion(mCurtTask.hour);
            }
            if (mCurtTask.mimute >= 0 && mCurtTask.mimute < 60) {
                mMinuteView.setSeletion(mCurtTask.mimute);
            }
        }
    }

    private void initEvent() {
        findViewById(R.id.layout_repeat_count).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The result comes back to onActivityResult with REQUEST_CODE.
                SelectTaskTypeActive.startUp(TaskEditActivity.this, REQUEST_CODE);
            }
        });

        findViewById(R.id.button_save).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The cloud call waits for the server, so it runs on a worker thread and the dialog
                // stays live meanwhile.
                loadingDialog.show();
                // The dialog shows before the thread starts and is dismissed once the call
                // returns, whatever the result.
                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        // Widget values are copied into the temp task before it is sent.
                        saveTempEdit();
                        TaskBean targetTask = FFSingleTaskManage.getInstance().getTempEditTask();
                        // An empty taskID means the slot has no task on the server yet, so it is added.
                        boolean isAdd = targetTask.taskID.length() <= 0;
                        int result;
                        if (isAdd) {
                            // Both calls send taskIndex and the six task bytes from TaskBean's
                            // getters; the update also names the existing taskID.
                            result = FFSingleUserManage.getInstance().addTaskWthContent(getUserID(), getDevID(),
                                    targetTask.taskIndex, targetTask.gettaskByte0(), targetTask.gettaskByte1(), targetTask.gettaskByte2(),
                                    targetTask.gettaskByte3(), targetTask.gettaskByte4(), targetTask.gettaskByte5());
                        } else {
                            result = FFSingleUserManage.getInstance().updateTaskWithtaskID(getUserID(), getDevID(), targetTask.taskID,
                                    targetTask.taskIndex, targetTask.gettaskByte0(), targetTask.gettaskByte1(), targetTask.gettaskByte2(),
                                    targetTask.gettaskByte3(), targetTask.gettaskByte4(), targetTask.gettaskByte5());
                        }
                        loadingDialog.dismiss();
                        // showSnackBar posts to the UI thread, so the outcome can be reported from
                        // this worker thread.
                        if (result == Operate_Status.REQUEST_SUCCESS) {
                            showSnackBar(getString(isAdd ? R.string.add_task_success : R.string.update_task_success));
                            // Only success leaves the screen; on failure the edits stay in place
                            // for another try.
                            finishWithTemp();
                        } else if (result == Operate_Status.UNVALID_PARAM) {
                            showSnackBar(getString(isAdd ? R.string.add_task_faile_error_param : R.string.update_task_faile_error_param));
                        } else if (result == Operate_Status.CONNECT_UNLOGIN) {
                            showSnackBar(getString(isAdd ? R.string.add_task_faile_unlogged : R.string.update_task_unlogged));
                        } else {
                            showSnackBar(getString(R.string.unconnected_server));
                        }
                    }
                }).start();
            }
        });

        findViewById(R.id.button_confirm_delete).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                deleteDialog.show();
                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        // Deletes by the stored taskID and sends the stored on/off state as 1 or
                        // 0, not the switch's current position.
                        int result = FFSingleUserManage.getInstance().deleteTaskWithtaskID(getUserID(), getDevID(),
                                mCurtTask.taskID, mCurtTask.isOpen ? 1 : 0);
                        deleteDialog.dismiss();
                        if (result == Operate_Status.REQUEST_SUCCESS) {
                            showSnackBar(getString(R.string.delete_task_success));
                            // Shares the success path with save: the temp task is copied back and
                            // a reload is flagged.
                            finishWithTemp();
                        } else {
                            showSnackBar(getString(R.string.delete_task_faile));
                        }
                    }
                }).start();
            }
        });
    }

    private String getUserID() {
        // Zone and phone joined with no separator form the user id sent with every task call.
        return FFSingleUserManage.getInstance().getUserZone() + FFSingleUserManage.getInstance().getUserPhone();
    }

    private String getDevID() {
        return FFSingleDevListManage.getInstance().getCurrentDevice().getDeviceId();
    }

    /**
     * No result is set; the task page reloads from the server on restart because of needFreshData.
     */
    private void finishWithTemp() {
        // Copies the edited values into the current task object itself, so every holder of that
        // object sees them at once.
        mCurtTask.setTaskVlaueWithTask(FFSingleTaskManage.getInstance().getTempEditTask());
        FFSingleTaskManage.getInstance().needFreshData = true;
        finish();
    }

    /**
     * Copies the widget values into the temp task. A one-off task takes its date and time from the
     * picker, a repeating task takes hour and minute from the wheels.
     */
    public void saveTempEdit(){
        // Writes only into the temp task; mCurtTask changes later, in finishWithTemp, after the
        // server accepts.
        TaskBean bean = FFSingleTaskManage.getInstance().getTempEditTask();
        bean.isOpen = Switch1.isChecked();
        // The count is the wheel index plus one, so index 4 saves 5.
        bean.feedCount = mFeedCountView.getSeletedIndex() + 1;
        if (bean.onlyOnceTask){
            try {
                Calendar cal = Calendar.getInstance();
                // If parsing fails, the date and time fields keep the values copied in from the
                // current task.
                cal.setTime(new SimpleDateFormat("yyyy-MM-dd HH:mm").parse(mCustomDatePicker.getTime()));
                // The year is stored as an offset from 2000, and Calendar months start at 0.
                bean.year = cal.get(Calendar.YEAR) - 2000;
                bean.month = cal.get(Calendar.MONTH) + 1;
                bean.day = cal.get(Calendar.DAY_OF_MONTH);
                bean.hour = cal.get(Calendar.HOUR_OF_DAY);
                bean.mimute = cal.get(Calendar.MINUTE);
            } catch (ParseException e) {
                e.printStackTrace();
            }
        }else {
            // The wheel indexes equal the hour and minute because the labels start at 00; the date
            // fields are left as they were.
            bean.hour = mhourView.getSeletedIndex();
            bean.mimute = mMinuteView.getSeletedIndex();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The repeat type may have switched between one-off and repeating.
        if (resultCode == RESULT_OK){
            mTextRepeat.setText(FFSingleTaskManage.getInstance().getTempEditTask().getEditfeedTyupeString());
            // Swaps between the date picker and the wheels, and presets them again from the stored
            // task or the current time.
            showTaskTime();
        }
    }
}
