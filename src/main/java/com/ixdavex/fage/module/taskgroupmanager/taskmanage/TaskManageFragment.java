/*
 * Shows the current feeder device: its time zone, feed count, online icon, latest record note and
 * a three-column grid of task slots from FFSingleTaskManage. initViews reads the current device
 * from FFSingleDevListManage, wires the buttons and registers mDevHandler on it; onResume re-reads
 * the current device and moves the handler, and onDestroy unregisters it. Start and stop feed
 * commands run on worker threads behind a loading dialog and report through a snack bar. Tapping a
 * slot loads the task into the store's edit copy and opens TaskEditActivity. freshTaskData and
 * freshRecordData let callers push new task lists or record notes into the shown views.
 */
package com.ixdavex.fage.module.taskgroupmanager.taskmanage;

import android.app.Activity;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.ixdavex.fage.R;
import com.ixdavex.fage.base.FFSingleDevListManage;
import com.ixdavex.fage.base.FFSingleTaskManage;
import com.ixdavex.fage.base.FFSingleUserManage;
import com.ixdavex.fage.base.MobileBaseFragment;
import com.ixdavex.fage.bean.DeviceManageBean;
import com.ixdavex.fage.bean.TaskBean;
import com.ixdavex.fage.module.devicegroupmanager.deviceconfig.DeviceConfigActivity;
import com.ixdavex.fage.module.devicegroupmanager.devicemanage.devicedetail.operationlog.OperationLogActivity;
import com.ixdavex.fage.module.devicegroupmanager.devicemanage.devicedetail.setting.SettingActivity;
import com.ixdavex.fage.module.taskgroupmanager.taskmanage.taskadd.TaskEditActivity;
import com.ixdavex.fage.widge.LoadingDialog;

public class TaskManageFragment extends MobileBaseFragment {
    /**
     * Request codes handled in onActivityResult: ADD appends the returned bean, and EDIT replaces
     * entries by taskIndex.
     */
    public static final int REQUEST_CODE_ADD = 1;
    public static final int REQUEST_CODE_EDIT = 2;

    private TaskManageAdapter mAdapter;

    private TextView mZoneTextView;
    private TextView mConfigDevice;
    private TextView mSettingFeedCount;
    private TextView mStartFeed;
    private TextView mStopFeed;
    private TextView mdeviceRecord;
    private ImageView mDeviceWifiImg;
    /**
     * Latest record note; starts as the no-record text and is replaced by freshRecordData even
     * before the views exist, so initViews shows whatever was stored last.
     */
    private String newRecordString = FFSingleUserManage.getInstance().getString(R.string.no_record_text);
    private LoadingDialog loadingDialog;
    /**
     * Device shown on this screen; set in initViews and replaced in onResume, and it holds the
     * mDevHandler registration.
     */
    private DeviceManageBean curtDev;


    public static TaskManageFragment newInstance(){
        return  new TaskManageFragment();
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_task_manage;
    }

    @Override
    protected void initData() {
    }

    @Override
    protected void initViews(View view) {
        mZoneTextView = view.findViewById(R.id.zone_text_value);

        // One dialog is shared by both feed buttons; it is shown before the worker starts and
        // dismissed by the worker once the send returns.
        loadingDialog = new LoadingDialog(getActivity(),getString(R.string.opearting_notice),R.mipmap.ic_dialog_loading);

        RecyclerView rv = view.findViewById(R.id.recycler_task_manage);
        // Three cells per row, so the adapter's twelve slots fill four rows.
        rv.setLayoutManager(new GridLayoutManager(mContext, 3));
        rv.setAdapter(mAdapter = new TaskManageAdapter());

        mDeviceWifiImg = (ImageView)view.findViewById(R.id.device_image_wifi);
        mSettingFeedCount = view.findViewById(R.id.device_feed_count);
        mSettingFeedCount.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SettingActivity.startUp(mContext);
            }
        });
        mStopFeed = view.findViewById(R.id.device_feed_stop);
        mStopFeed.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Commands are sent only while the feeder is online, the state in which the
                // wifi4 icon below is shown.
                if(curtDev.isOnline()){
                    loadingDialog.show();
                    // The send call waits for the server, so it runs on a worker thread and the
                    // loading dialog stays live meanwhile.
                    new Thread(new Runnable() {
                        @Override
                        public void run() {

                            // The user ID sent is the zone string followed by the phone string; a
                            // return of 1 counts as success and any other value as failure.
                            if(curtDev.stopFeedFoodWithUserID( FFSingleUserManage.getInstance().getUserZone()+
                                    FFSingleUserManage.getInstance().getUserPhone()) == 1){
                                TaskManageFragment.this.showSnackBar(TaskManageFragment.this.getString(R.string.stop_feed_send_success));
                            }else{
                                TaskManageFragment.this.showSnackBar(TaskManageFragment.this.getString(R.string.stop_feed_send_faile));
                            }
                            loadingDialog.dismiss();
                        }
                    }).start();
                }else{
                    TaskManageFragment.this.showSnackBar(TaskManageFragment.this.getString(R.string.stop_feed_error_dev_unconnected));
                }
            }
        });
        mStartFeed = view.findViewById(R.id.device_feed_start);
        mStartFeed.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(curtDev.isOnline()){
                    loadingDialog.show();
                    new Thread(new Runnable() {
                        @Override
                        public void run() {

                            // Same contract as the stop command: zone plus phone as the user ID,
                            // and a return of 1 means the command was sent.
                            if(curtDev.startFeedFoodWithUserID( FFSingleUserManage.getInstance().getUserZone()+
                                    FFSingleUserManage.getInstance().getUserPhone()) == 1){
                                TaskManageFragment.this.showSnackBar(TaskManageFragment.this.getString(R.string.feed_send_success));
                            }else{
                                TaskManageFragment.this.showSnackBar(TaskManageFragment.this.getString(R.string.feed_send_faile));
                            }
                            loadingDialog.dismiss();
                        }
                    }).start();
                }else{
                    TaskManageFragment.this.showSnackBar(TaskManageFragment.this.getString(R.string.dev_offline_status));
                }
            }
        });
        mConfigDevice = view.findViewById(R.id.device_config_start);
        mConfigDevice.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                DeviceConfigActivity.startUp(mContext);
            }
        });
        mdeviceRecord = view.findViewById(R.id.device_feed_record);
        mdeviceRecord.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                OperationLogActivity.startUp(mContext);
            }
        });

        // The device must be read before the feed count, icon, handler registration and zone text
        // below, which all use it.
        curtDev = FFSingleDevListManage.getInstance().getCurrentDevice();
        mSettingFeedCount.setText(getString(R.string.feed_count_text) +" "+ curtDev.getFeedCount());
        // Online shows wifi4 and offline shows wifi_off; mDevHandler applies the same rule on each
        // device message.
        if(curtDev.isOnline()){
            mDeviceWifiImg.setImageResource(R.drawable.wifi4);
        }else if(curtDev.isOnline()==false){
            mDeviceWifiImg.setImageResource(R.drawable.wifi_off);
        }
        mdeviceRecord.setText(newRecordString);
        // The adapter keeps the store's list for click lookups, while its rows bind straight from
        // the store.
        mAdapter.setDataList(FFSingleTaskManage.getInstance().getTaskList());
        // mDevHandler is registered with this device and removed in onDestroy; when onResume swaps
        // curtDev, it moves the handler to the new device.
        curtDev.addHandel(mDevHandler);
        // DeviceManageBean turns the device's time-zone value into the display name.
        mZoneTextView.setText(DeviceManageBean.getTimeZoneName(curtDev.getDevTimeZone()));
    }

    @Override
    protected void initListeners() {
        mAdapter.setCallback(new TaskManageAdapter.Callback() {
            @Override
            public void onItemClick(TaskBean taskBean) {
                // Editing is refused while the task at index 12 is open, the same condition under
                // which the adapter forces every switch off.
                if(FFSingleTaskManage.getInstance().getTaskWithIndex(12).isOpen ==false) {
                    // The store's current task is set to the tapped task and its temporary edit
                    // task receives that task's values, since the editor is started with no
                    // extras.
                    FFSingleTaskManage.getInstance().setCurtTask(taskBean);
                    FFSingleTaskManage.getInstance().getTempEditTask().setTaskVlaueWithTask(taskBean);
                    Intent intent = new Intent(mContext, TaskEditActivity.class);
                    // Request code 10 matches neither case in onActivityResult, so a result from
                    // this launch leaves the adapter unchanged.
                    startActivityForResult(intent, 10);
                }else{
                    TaskManageFragment.this.showSnackBar(TaskManageFragment.this.getString(R.string.edit_free_task_faile));
               }
            }
        });
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // data may be null when the result is RESULT_OK, and then there is nothing to read.
        if (resultCode == Activity.RESULT_OK && data != null) {
            // The returned task arrives as a Parcelable extra under the key "bean".
            TaskBean bean = data.getParcelableExtra("bean");
            switch (requestCode) {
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
     * Does nothing until initViews has created the adapter; after that it reloads the store's list
     * and rebinds every cell.
     */
    public void freshTaskData(){
        if(mAdapter != null) {
            mAdapter.setDataList(FFSingleTaskManage.getInstance().getTaskList());
        }
    }

    /**
     * The note is stored even when it is null or empty, but the view changes only for a non-empty
     * note, so an empty note keeps the old text until initViews runs again and shows the stored
     * value.
     */
    public void freshRecordData(String note){
        newRecordString = note;
        if((newRecordString != null) && (newRecordString.length() > 0) ){
            if(mdeviceRecord != null){
                mdeviceRecord.setText(newRecordString);
            }
        }
    }

    @Override
    protected void finalize() throws Throwable {

       super.finalize();
    }

    @Override
    public void onResume() {
        super.onResume();
        // A non-null feed-count view means initViews has run and curtDev is set; the handler
        // leaves the old device before joining the newly current one, so it stays registered with
        // one device, and the feed count is read again from that device.
        if(mSettingFeedCount != null){
            curtDev.removeHandle(mDevHandler);
            curtDev = FFSingleDevListManage.getInstance().getCurrentDevice();
            curtDev.addHandel(mDevHandler);
            mSettingFeedCount.setText(getString(R.string.feed_count_text)+" "+curtDev.getFeedCount());
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Unregisters mDevHandler from the current device, pairing with the add in initViews or
        // onResume.
        curtDev.removeHandle(mDevHandler);
    }

    Handler mHandler = new Handler(){
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
        }
    };
    /**
     * Any message from the device only refreshes the wifi icon from the current isOnline() value;
     * message content is not read.
     */
    Handler mDevHandler = new Handler(){
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // Built with the no-argument Handler constructor, this runs on the looper of the
            // thread that created the fragment.
            if(curtDev.isOnline()){
                mDeviceWifiImg.setImageResource(R.drawable.wifi4);
            }else if(curtDev.isOnline() == false){
                mDeviceWifiImg.setImageResource(R.drawable.wifi_off);
            }
        }
    };

}
