/*
 * Task screen for the current device, with two tabs that each hold a fragment. Loading is a chain
 * of two AsyncTasks. The first clears the shared task store, requests the device's task list,
 * copies the JSON into task beans and refreshes the visible tab. Its onPostExecute then starts the
 * second, which fetches the newest operation record and hands its text to the visible tab. The
 * chain starts on create, when the refresh icon is tapped, and on restart when the task manager's
 * needFreshData flag is set. curtPage and newRecordString are the state shared between the tab
 * listener and both tasks.
 */
package com.ixdavex.fage.module.taskgroupmanager;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.ixdavex.fage.R;
import com.ixdavex.fage.base.FFSingleDevListManage;
import com.ixdavex.fage.base.FFSingleTaskManage;
import com.ixdavex.fage.base.FFSingleUserManage;
import com.ixdavex.fage.base.MobileBaseActivity;
import com.ixdavex.fage.base.Operate_Status;
import com.ixdavex.fage.bean.DeviceManageBean;
import com.ixdavex.fage.bean.OperationLogBean;
import com.ixdavex.fage.bean.TaskBean;
import com.ixdavex.fage.module.taskgroupmanager.fixedtaskmanage.FixedTaskFragment;
import com.ixdavex.fage.module.taskgroupmanager.taskmanage.TaskManageFragment;
import com.ixdavex.fage.widge.LoadingDialog;

import java.nio.ByteBuffer;
import java.nio.charset.Charset;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 任务管理首页
 */
public class TaskGroupManagerActive extends MobileBaseActivity {

    private RadioGroup mRadioGroupTab;

    /**
     * Both fragments are built once in initData and kept, so switching tabs reuses the same
     * instances rather than creating new ones.
     */
    private FixedTaskFragment mFixedTaskManageFragment;
    private TaskManageFragment mTaskManageFragment;

    private LoadingDialog loadingDialog;
    /**
     * 0 while the task tab is shown and 1 for the fixed-task tab. The tab listener sets it, and
     * both tasks' onPostExecute read it to pick which fragment to refresh.
     */
    private int curtPage = 0;
    /**
     * Text of the newest record. It starts as the no-record string and is replaced only when a
     * record parses fully, so a failed load leaves the last shown text in place.
     */
    private String newRecordString = FFSingleUserManage.getInstance().getString(R.string.no_record_text);

    @SuppressLint("HandlerLeak")
    private Handler mHandler=new Handler(){
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            for (int i=0; i<FFSingleDevListManage.getInstance().size(); i++){
                DeviceManageBean bean=FFSingleDevListManage.getInstance().getmDataSourceDevByPosition(i);
                bean.stopDevService();
                bean.startDevService();
            }
        }
    };
    public static void startUp(Context context) {
        Intent intent = new Intent(context, TaskGroupManagerActive.class);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_task_group_manager_active);
        initView();
        // initEvent must come before initData, because check() in initData fires the tab listener.
        // That listener needs both fragments built and must already be attached for the task tab
        // to be shown at start.
        initEvent();
        initData();
        // The first load starts right away, whichever tab is checked.
        new IAsyncTask().execute();
    }

    private void initView() {
        if(FFSingleDevListManage.getInstance().getCurrentDevice()!=null){
            ((TextView) findViewById(R.id.text_title)).setText(FFSingleDevListManage.getInstance().getCurrentDevice().getName());
        }else {
            ((TextView) findViewById(R.id.text_title)).setText(R.string.update_task);

        }

        findViewById(R.id.image_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });

        findViewById(R.id.image_right_refresh).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                new IAsyncTask().execute();

            }
        });

        mRadioGroupTab = (RadioGroup) findViewById(R.id.radio_task_tab);

        loadingDialog = new LoadingDialog(this, getString(R.string.loading_data), R.mipmap.ic_dialog_loading);

    }

    private void initEvent() {
        mRadioGroupTab.setOnCheckedChangeListener(onCheckedChangeListener);

    }

    private void initData() {
        mFixedTaskManageFragment = FixedTaskFragment.newInstance();
        mTaskManageFragment = TaskManageFragment.newInstance();
        mRadioGroupTab.check(R.id.radio_tab_task);

    }

    @Override
    protected void onRestart() {
        super.onRestart();
        // The flag is cleared before the reload starts, so one request for fresh data leads to one
        // reload.
        if (FFSingleTaskManage.getInstance().needFreshData) {
            FFSingleTaskManage.getInstance().needFreshData = false;
            new IAsyncTask().execute();
        }
    }

    final RadioGroup.OnCheckedChangeListener onCheckedChangeListener = new RadioGroup.OnCheckedChangeListener() {
        @Override
        public void onCheckedChanged(RadioGroup radioGroup, int id) {
            int layoutID = R.id.layout_content;
            if (R.id.radio_tab_task == id) {
                curtPage = 0;
                switchFragment(layoutID, mTaskManageFragment);
                // The fragment is refreshed from the shared task store and given the current
                // record text, so a tab shown before the loads finish gets the no-record string.
                mTaskManageFragment.freshTaskData();
                mTaskManageFragment.freshRecordData(newRecordString);
            } else if (R.id.radio_tab_task_fixed == id) {
                curtPage = 1;
                switchFragment(layoutID, mFixedTaskManageFragment);
                mFixedTaskManageFragment.freshTaskData();
                mFixedTaskManageFragment.freshRecordData(newRecordString);
            }
        }
    };

    /**
     * 加载任务
     */
    private class IAsyncTask extends AsyncTask<String, Integer, String> {
        @Override
        protected void onPreExecute() {
            loadingDialog.show();
        }

        @Override
        protected String doInBackground(String... params) {

            // The store is cleared before the request, so it is emptied even when the request then
            // fails.
            FFSingleTaskManage.getInstance().clearAllTask();

            // 50 * 1024 = 51200 bytes. The whole task-list response must fit here.
            ByteBuffer bufferTaskList = ByteBuffer.allocateDirect(50 * 1024);
            Charset charset = Charset.forName("utf-8");
            int state = FFSingleUserManage.getInstance().RequestTaskListWithDevID(
                    FFSingleUserManage.getInstance().getUserZone() + FFSingleUserManage.getInstance().getUserPhone(),
                    FFSingleDevListManage.getInstance().getCurrentDevice().getDeviceId(), 0, 250, bufferTaskList);

            if (state == Operate_Status.REQUEST_SUCCESS) {
                // decode reads from the buffer's position to its limit, so the decoded text
                // depends on how the request call leaves them.
                CharSequence strJson = charset.decode(bufferTaskList);
                JSONObject jsonData = null;

                try {
                    jsonData = new JSONObject(strJson.toString());

                    //解析
                    jsonData.getInt("curtPageCount");
                    JSONArray jData = jsonData.optJSONArray("list");

                    Log.i("TEST", "  -----mRunnableLoadData------status:" + jsonData.toString());

                    if (null != jData) {

                        // Each list entry is matched to a bean by taskIndex. An entry whose index
                        // gets null from getTaskWithIndex is skipped.
                        if (jData.length() > 0) {
                            for (int i = 0; i < jData.length(); i++) {
                                JSONObject taskData = (JSONObject) jData.get(i);
                                int index = taskData.getInt("taskIndex");

                                TaskBean bean = FFSingleTaskManage.getInstance().getTaskWithIndex(index);
                                if (null != bean) {
                                    bean.taskIndex = index;
                                    bean.taskID = taskData.getString("taskID");
                                    bean.devID = taskData.getString("devID");
                                    // The (char) cast keeps the low 16 bits of each int, so 65
                                    // becomes 'A' and 65601 also becomes 'A'.
                                    bean.settaskByte0((char) taskData.getInt("content0"));
                                    bean.settaskByte1((char) taskData.getInt("content1"));
                                    bean.settaskByte2((char) taskData.getInt("content2"));
                                    bean.settaskByte3((char) taskData.getInt("content3"));
                                    bean.settaskByte4((char) taskData.getInt("content4"));
                                    bean.settaskByte5((char) taskData.getInt("content5"));


                                }
                            }
                        }
                    }

                } catch (JSONException e) {
                    // A JSON error stops parsing at that point. Beans already filled keep their
                    // values, and the status is still returned.
                    e.printStackTrace();
                }
            } else if (state == 8) {
                // Status 8 gets its own message. Every other non-success status gets the
                // unconnected-server message below.
                showSnackBar(getString(R.string.loading_fiale_offline));
            } else {
                showSnackBar(getString(R.string.unconnected_server));
            }

            // onPostExecute does not look at this status; it refreshes and starts the record load
            // either way.
            return state + "";
        }

        @Override
        protected void onCancelled() {
        }

        @Override
        protected void onPostExecute(String status) {

            // Runs on the UI thread. Only the visible tab's fragment is refreshed here; the other
            // refreshes from the store when its tab is next checked.
            loadingDialog.dismiss();
            if (curtPage == 0) {
                mTaskManageFragment.freshTaskData();
            }else{
                mFixedTaskManageFragment.freshTaskData();
            }
            // The record load starts only after the task load has finished, so within one chain
            // the two requests never overlap.
            new IAsyncRecord().execute();
        }

        @Override
        protected void onProgressUpdate(Integer... values) {
        }
    }

    /**
     * 加载最新的记录
     */
    private class IAsyncRecord extends AsyncTask<String, Integer, String> {
        //onPreExecute()用于异步处理前的操作
        @Override
        protected void onPreExecute() {
        }

        //doInBackground(Params)内部执行后台任务，不可在此方法内修改UI
        @Override
        protected String doInBackground(String... params) {

            // 2 * 1024 = 2048 bytes for a single record, decoded the same way as the task list.
            ByteBuffer bufferNewRecord = ByteBuffer.allocateDirect(2 * 1024);
            Charset charset = Charset.forName("utf-8");
            int state = FFSingleUserManage.getInstance().RequestFirstRecordWithID(
                    FFSingleUserManage.getInstance().getUserZone() + FFSingleUserManage.getInstance().getUserPhone(),
                    FFSingleDevListManage.getInstance().getCurrentDevice().getDeviceId(), bufferNewRecord);

            if (state == Operate_Status.REQUEST_SUCCESS) {

                CharSequence strNewRecord = charset.decode(bufferNewRecord);
                JSONObject jsonData = null;
                String time = null;
                String usr = null;
                int orientation = -1;
                int foodcount = -1;
                int eventType = -1;

                OperationLogBean logBean = new OperationLogBean();

                // Every key is read before anything is stored, so a missing or mistyped key throws
                // before newRecordString changes.
                try {
                    jsonData = new JSONObject(strNewRecord.toString());
                    time = jsonData.getString("opTime");
                    usr = jsonData.getString("userID");
                    orientation = jsonData.getInt("orientation");
                    foodcount = jsonData.getInt("feedCount");
                    eventType = jsonData.getInt("eventType");
                    String deviceID = jsonData.getString("devID");

                    logBean.setUser(usr);
                    logBean.setDevID(deviceID);
                    logBean.setTime(time);
                    logBean.setOprientation(orientation);
                    logBean.setFeedCount(foodcount);
                    logBean.setEventType(eventType);

                    // Written on the background thread and read in onPostExecute on the UI thread.
                    newRecordString = logBean.getOperateContect();

                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
            return state + "";
        }

        //onProgressUpdate (Progress... progress) 在主线程中执行 ,在调用publishProgress()时触发执行
        @Override
        protected void onProgressUpdate(Integer... values) {

        }

        //onPostExecute(Result result)相当于Handler 处理UI的方式
        //在doInBackground 执行完成后，onPostExecute 方法将被UI 线程调用
        @Override
        protected void onPostExecute(String res) {
            loadingDialog.dismiss();
            // When the request failed or the JSON did not parse, the previous record text is
            // handed to the fragment again.
            if (curtPage == 0) {
                mTaskManageFragment.freshRecordData(newRecordString);
            }else{
                mFixedTaskManageFragment.freshRecordData(newRecordString);
            }
        }

        //onCancelled() 在主线程执行,当异步任务被取消或者中断时候调用
        @Override
        protected void onCancelled() {

        }
    }

}
