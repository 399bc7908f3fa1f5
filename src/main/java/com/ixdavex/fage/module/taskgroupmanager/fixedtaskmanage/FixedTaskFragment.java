/*
 * Edits one repeating feed task, the one stored at slot FIXED_TASK_INDEX, for the current device,
 * and sends manual start and stop feed commands. initViews fills three wheels with feed count 0 to
 * 99, hours 0 to 160 and minutes 0 to 59, loads the stored task into them and the switch, and
 * wires the buttons. The confirm button runs IAsyncTask, which builds a copy of the stored task
 * from the controls and adds it to or updates it on the server. curtDev is shared by the click
 * handlers, mDevHandler and the lifecycle methods, so initViews has to set it before onResume or
 * onDestroy touch it.
 */
package com.ixdavex.fage.module.taskgroupmanager.fixedtaskmanage;

import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.ImageView;
import android.widget.Switch;
import android.widget.TextView;

import com.ixdavex.fage.R;
import com.ixdavex.fage.base.FFSingleDevListManage;
import com.ixdavex.fage.base.FFSingleTaskManage;
import com.ixdavex.fage.base.FFSingleUserManage;
import com.ixdavex.fage.base.MobileBaseFragment;
import com.ixdavex.fage.base.Operate_Status;
import com.ixdavex.fage.bean.DeviceManageBean;
import com.ixdavex.fage.bean.TaskBean;
import com.ixdavex.fage.module.devicegroupmanager.deviceconfig.DeviceConfigActivity;
import com.ixdavex.fage.module.devicegroupmanager.devicemanage.devicedetail.operationlog.OperationLogActivity;
import com.ixdavex.fage.module.devicegroupmanager.devicemanage.devicedetail.setting.SettingActivity;
import com.ixdavex.fage.module.taskgroupmanager.TaskGroupManagerActive;
import com.ixdavex.fage.utils.WheelView;
import com.ixdavex.fage.widge.LoadingDialog;

import java.util.Arrays;

public class FixedTaskFragment extends MobileBaseFragment {

    /**
     * Slot of the task this screen edits; every FFSingleTaskManage lookup here uses it.
     */
    private static final int FIXED_TASK_INDEX = 12;

    private LoadingDialog loadingDialog;
    private WheelView   mFeedCountView;
    private WheelView   mhourView;
    private WheelView   mMinuteView;
    private ImageView   mDeviceWifiImg;
    private TextView    mSettingFeedCount;
    private TextView    mStopFeed;
    private TextView    mStartFeed;
    private TextView    mConfigDevice;
    private TextView    mdeviceRecord;
    private Switch      Switch1;
    private DeviceManageBean curtDev;
    /**
     * Starts as the no-record text and can be replaced by freshRecordData before the views exist;
     * initViews then shows whatever value it holds.
     */
    private String newRecordString = FFSingleUserManage.getInstance().getString(R.string.no_record_text);
    /**
     * Registered with curtDev at the end of initViews, moved along when onResume swaps curtDev and
     * removed in onDestroy; any message only refreshes the wifi icon from the device state.
     */
    Handler mDevHandler = new Handler(){
        @Override
        public void handleMessage(Message msg){
            super.handleMessage(msg);
            if(curtDev.isOnline()) {
                mDeviceWifiImg.setImageResource(R.drawable.wifi4);
            }else if(!curtDev.isOnline()){
                mDeviceWifiImg.setImageResource(R.drawable.wifi_off);
            }
        }
    };
    Handler mHandler = new Handler(){
        @Override
        public void handleMessage(Message msg){
            super.handleMessage(msg);
        }
    };
    public static FixedTaskFragment newInstance() {
        return new FixedTaskFragment();
    }

    /**
     * Opens TaskGroupManagerActive, the screen that shows this fragment as its interval tab.
     */
    public static void startUp(Context context) {
        context.startActivity(
                new Intent(context, TaskGroupManagerActive.class));
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_fixed_task;
    }

    @Override
    protected void initData() {

    }

    /**
     * Saves the controls as the fixed task. onPreExecute shows the loading dialog, doInBackground
     * makes the blocking server call and reports each outcome by snackbar, and onPostExecute
     * always dismisses the dialog. The returned string is ignored.
     */
    private class IAsyncTask extends AsyncTask<String, Integer, String> {

        @Override
        protected void onPreExecute() {
            loadingDialog.show();
        }

        @Override
        protected String doInBackground(String... params) {
            TaskBean curTask = FFSingleTaskManage.getInstance().getTaskWithIndex(FIXED_TASK_INDEX);
            // The new task starts as a copy of the stored one, so fields this screen does not
            // edit, such as taskID and taskIndex, carry over. The stored task stays untouched
            // until the server accepts the change.
            TaskBean newTask = new TaskBean();
            newTask.setTaskVlaueWithTask(curTask);
            newTask.feedCount = mFeedCountView.getSeletedIndex();
            newTask.isOpen = Switch1.isChecked();
            // The interval in minutes is hour index times 60 plus minute index. For example, 2 and
            // 30 give 150. The largest value, 160*60+59 = 9659, fits in a short.
            newTask.loopMimute = (short) (mhourView.getSeletedIndex()*60 + mMinuteView.getSeletedIndex());
            // A zero interval is rejected here, before any request is sent, because the confirm
            // button only checks the feed count.
            if (newTask.loopMimute == 0) {
                showSnackBar(getString(R.string.repeat_feed_time_notice));
                return "8";
            }
            int result = 0;
            // An empty taskID means the task has no server record yet, so it is added. Otherwise
            // it is updated by its ID. The user ID is the zone followed by the phone number.
            if (curTask.taskID.length() <= 0) {
                result = FFSingleUserManage.getInstance().addTaskWthContent(FFSingleUserManage.getInstance().getUserZone() + FFSingleUserManage.getInstance().getUserPhone(),
                        FFSingleDevListManage.getInstance().getCurrentDevice().getDeviceId(),
                        newTask.taskIndex,
                        newTask.gettaskByte0(),
                        newTask.gettaskByte1(),
                        newTask.gettaskByte2(),
                        newTask.gettaskByte3(),
                        newTask.gettaskByte4(),
                        newTask.gettaskByte5());
                // The stored task takes the new values only on success, so after a failure
                // freshTaskData would bring back the old settings.
                if (result == Operate_Status.REQUEST_SUCCESS) {
                    curTask.setTaskVlaueWithTask(newTask);
                    showSnackBar(getString(R.string.add_task_success));
                } else if (result == Operate_Status.UNVALID_PARAM) {
                    showSnackBar(getString(R.string.add_task_faile_error_param));
                } else if (result == Operate_Status.CONNECT_UNLOGIN) {
                    showSnackBar(getString(R.string.add_task_faile_unlogged));
                } else {
                    showSnackBar(getString(R.string.unconnected_server));
                }
            } else {
                // This is the same request shape as the add branch, with the existing taskID
                // added.
                result = FFSingleUserManage.getInstance().updateTaskWithtaskID(FFSingleUserManage.getInstance().getUserZone() + FFSingleUserManage.getInstance().getUserPhone(),
                        FFSingleDevListManage.getInstance().getCurrentDevice().getDeviceId(),
                        newTask.taskID,
                        newTask.taskIndex,
                        newTask.gettaskByte0(),
                        newTask.gettaskByte1(),
                        newTask.gettaskByte2(),
                        newTask.gettaskByte3(),
                        newTask.gettaskByte4(),
                        newTask.gettaskByte5());
                if (result == Operate_Status.REQUEST_SUCCESS) {
                    curTask.setTaskVlaueWithTask(newTask);
                    showSnackBar(getString(R.string.update_task_success));
                } else if (result == Operate_Status.UNVALID_PARAM) {
                    showSnackBar(getString(R.string.update_task_faile_error_param));
                } else if (result == Operate_Status.CONNECT_UNLOGIN) {
                    showSnackBar(getString(R.string.update_task_unlogged));
                } else {
                    showSnackBar(getString(R.string.unconnected_server));
                }
            }
            return "";
        }

        @Override
        protected void onPostExecute(String result) {

            loadingDialog.dismiss();

        }
    }
    @Override
    protected void initViews(View view) {
        // The dialog is built before any button can be pressed, because both the feed buttons and
        // IAsyncTask show it.
        loadingDialog = new LoadingDialog(getActivity(), getString(R.string.opearting_notice), R.mipmap.ic_dialog_loading);
        Switch1 = (Switch) view.findViewById(R.id.switch1);

        // There are 100 labels for counts 0 to 99, so a wheel index equals the feed count, and
        // IAsyncTask stores getSeletedIndex directly.
        String[] countItems = new String[100];
        for (int i =0; i < countItems.length; i++) {
            countItems[i] = i + " " + getString(R.string.weight_text);
        }
        mFeedCountView = (WheelView) view.findViewById(R.id.wheel_feedcount);
        mFeedCountView.setOffset(1);
        mFeedCountView.setItems(Arrays.asList(countItems));
        mFeedCountView.setSeletion(1);

        // There are 161 hour labels, 0 to 160, which match the range check applied when a stored
        // task is loaded.
        countItems = new String[161];
        for (int i =0; i < countItems.length; i++) {
            countItems[i] = i + " " +getString(R.string.time_hour);
        }
        mhourView = (WheelView) view.findViewById(R.id.wheel_hour);
        mhourView.setOffset(1);
        mhourView.setItems(Arrays.asList(countItems));
        mhourView.setSeletion(1);

        // There are 60 minute labels, 0 to 59, which match loopMimute % 60 for a non-negative
        // interval.
        countItems = new String[60];
        for (int i= 0; i < countItems.length; i++) {
            countItems[i] =(i + " " +getString(R.string.time_minute));
        }
        mMinuteView = (WheelView) view.findViewById(R.id.wheel_minute);
        mMinuteView.setOffset(1);
        mMinuteView.setItems(Arrays.asList(countItems));
        mMinuteView.setSeletion(1);

        //setting controller
        mDeviceWifiImg = (ImageView) view.findViewById(R.id.device_image_wifi);
        mSettingFeedCount = (TextView) view.findViewById(R.id.device_feed_count);
        mSettingFeedCount.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SettingActivity.startUp(mContext);
            }
        });
        mStopFeed = (TextView) view.findViewById(R.id.device_feed_stop);
        // The button is refused while curtDev reports offline. Otherwise the stop command runs on
        // a worker thread.
        mStopFeed.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (!curtDev.isOnline()) {
                    showSnackBar(getString(R.string.stop_feed_error_dev_unconnected));
                    return;
                }
                loadingDialog.show();
                // The call waits for the server, so it runs on a worker thread and the loading
                // dialog stays live meanwhile; the dialog is dismissed in the same runnable
                // whatever the result.
                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        int result = curtDev.stopFeedFoodWithUserID(FFSingleUserManage.getInstance().getUserZone() + FFSingleUserManage.getInstance().getUserPhone());
                        if (result == Operate_Status.REQUEST_SUCCESS) {
                            showSnackBar(getString(R.string.stop_feed_send_success));
                        } else {
                            showSnackBar(getString(R.string.stop_feed_send_faile));

                        }
                        loadingDialog.dismiss();
                    }
                }).start();
            }
        });
        mStartFeed = (TextView) view.findViewById(R.id.device_feed_start);
        // This follows the same pattern as stop, with its own offline message. The dialog stays up
        // until the worker finishes.
        mStartFeed.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (!curtDev.isOnline()) {
                    showSnackBar(getString(R.string.dev_offline_status));
                    return;
                }

                loadingDialog.show();
                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        int result = curtDev.startFeedFoodWithUserID(FFSingleUserManage.getInstance().getUserZone() + FFSingleUserManage.getInstance().getUserPhone());
                        if (result == Operate_Status.REQUEST_SUCCESS) {
                            showSnackBar(getString(R.string.feed_send_success));
                        } else {
                            showSnackBar(getString(R.string.feed_send_faile));
                        }
                        loadingDialog.dismiss();
                    }
                }).start();
            }
        });
        mConfigDevice = (TextView) view.findViewById(R.id.device_config_start);
        mConfigDevice.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                DeviceConfigActivity.startUp(mContext);
            }
        });
        mdeviceRecord = (TextView) view.findViewById(R.id.device_feed_record);
        mdeviceRecord.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                OperationLogActivity.startUp(mContext);
            }
        });

        // The device is taken from the device list once here. The feed count label and the wifi
        // icon use the same online test as mDevHandler.
        curtDev = FFSingleDevListManage.getInstance().getCurrentDevice();
        mSettingFeedCount.setText(getString(R.string.feed_count_text)+" "+curtDev.getFeedCount());
        if(curtDev.isOnline()) {
            mDeviceWifiImg.setImageResource(R.drawable.wifi4);
        }else if(!curtDev.isOnline()){
            mDeviceWifiImg.setImageResource(R.drawable.wifi_off);
        }

        // The confirm button checks the list's current device, not curtDev, for being online, and
        // rejects a feed count of 0 before starting IAsyncTask.
        view.findViewById(R.id.button_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (!FFSingleDevListManage.getInstance().getCurrentDevice().isOnline()) {
                    showSnackBar(getString(R.string.Device_Off_Operate_falie));
                    return;
                }
                if (mFeedCountView.getSeletedIndex() == 0) {
                    showSnackBar(getString(R.string.feed_count_error));
                    return;
                }
                new IAsyncTask().execute();
            }
        });

        // The stored task is loaded into the controls. A feed count outside 0 to 99 leaves the
        // wheel at its default selection of 1.
        TaskBean task = FFSingleTaskManage.getInstance().getTaskWithIndex(FIXED_TASK_INDEX);
        Switch1.setChecked(task.isOpen);
        if (task.feedCount < 0 || task.feedCount >= 100) {
        } else {
            mFeedCountView.setSeletion(task.feedCount);
        }
        // loopMimute is split back into wheel positions: 150 gives 2 on the hour wheel and 30 on
        // the minute wheel.
        int minute = task.loopMimute % 60;
        int hour = task.loopMimute / 60;
        // An hour outside 0 to 160 keeps the default hour selection, while the minute is always
        // applied.
        if (hour < 0 || hour > 160) {

        } else {
            mhourView.setSeletion(hour);
        }
        mMinuteView.setSeletion(minute);
        mdeviceRecord.setText(newRecordString);
        // The handler is registered only after curtDev is set. onResume and onDestroy then rely on
        // it being registered with that device.
        curtDev.addHandel(mDevHandler);
    }

    @Override
    protected void initListeners() {

    }

    /**
     * Reapplies the stored task to the switch and wheels with the same range rules as initViews,
     * and does nothing when the task is null. It uses the views, so it is meant to be called after
     * initViews.
     */
    public void freshTaskData() {
        TaskBean task = FFSingleTaskManage.getInstance().getTaskWithIndex(FIXED_TASK_INDEX);
        if (task != null) {
            Switch1.setChecked(task.isOpen);
            if (task.feedCount < 0 || task.feedCount >= 100) {
            } else {
                mFeedCountView.setSeletion(task.feedCount);
            }
            int minute = task.loopMimute % 60;
            int hour = task.loopMimute / 60;
            if (hour < 0 || hour > 160) {

            } else {
                mhourView.setSeletion(hour);
            }
            mMinuteView.setSeletion(minute);
        }
    }

    /**
     * The record is always kept for later display, but the label changes only when the text is
     * non-empty and the view already exists.
     */
    public void freshRecordData(String record) {
        newRecordString = record;
        if (newRecordString == null || newRecordString.length() <= 0) {
            return ;
        }
        if (mdeviceRecord != null) {
            mdeviceRecord.setText(record);
        }
    }

    @Override
    protected void finalize() throws Throwable {
        super.finalize();
    }

    /**
     * mSettingFeedCount is non-null only after initViews, so curtDev is set by then. The handler
     * moves from the old device to the list's current one, and the feed count label is refreshed.
     */
    @Override
    public void onResume(){
        super.onResume();
        if(mSettingFeedCount!=null){
            curtDev.removeHandle(mDevHandler);
            curtDev = FFSingleDevListManage.getInstance().getCurrentDevice();
            curtDev.addHandel(mDevHandler);
            mSettingFeedCount.setText(getString(R.string.feed_count_text)+" "+ curtDev.getFeedCount());
        }
    }

    /**
     * The handler is unregistered so the device stops posting wifi updates to a destroyed
     * fragment.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        curtDev.removeHandle(mDevHandler);
    }

}
