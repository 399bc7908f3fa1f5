/*
 * Hosts two task tabs on one screen, switching between a free-task fragment and a fixed-task
 * fragment through a radio group, and fetches every task from the device through ServerClase. A
 * fetch clears the FFSingleTaskManage cache, then sends one tag request per task plus tag 203,
 * with a 100 ms pause after each loop request. Replies arrive as messages to mHandler, which is
 * registered in onCreate and removed in onDestroy, and it writes them into the cached TaskBean
 * objects. After each reply and at the end of a fetch, the fragment that curtPage names refreshes
 * from the cache, and onRestart fetches again when the needFreshData flag is set.
 */
package com.ixdavex.fage.module.directDevice.taskmanage;

import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.ixdavex.fage.R;
import com.ixdavex.fage.base.FFSingleTaskManage;
import com.ixdavex.fage.base.MobileBaseActivity;
import com.ixdavex.fage.base.ServerClase;
import com.ixdavex.fage.bean.TaskBean;
import com.ixdavex.fage.module.directDevice.taskmanage.fixedtasks.DirFixedTaskFragment;
import com.ixdavex.fage.module.directDevice.taskmanage.freetasks.DirFreeTaskFragment;
import com.ixdavex.fage.widge.LoadingDialog;

/**
 *
 * 任务管理界面
 */
public class DirTaskMagActivity extends MobileBaseActivity {
    private DirFixedTaskFragment mFixedTaskManageFragment; //喂食计划管理
    private DirFreeTaskFragment mTaskManageFragment; //任务管理
    private RadioGroup mRadioGroupTab;
    /**
     * Shown for the length of a fetch, whether it is started from onCreate or from the refresh
     * button.
     */
    private LoadingDialog loadingDialog;

    /**
     * 启动 Activity
     * @param context
     */
    public static void startUp(Context context) {
        Intent intent = new Intent(context, DirTaskMagActivity.class);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The order matters: initView finds mRadioGroupTab before initEvent attaches the listener
        // to it, and initData creates both fragments before it checks a tab, because that check
        // fires the listener.
        setContentView(R.layout.activity_dir_task_mag);
        initView();
        initEvent();
        initData();
        // The handler is registered before the first fetch starts, so no reply to its requests is
        // missed.
        ServerClase.getInstance().addHandler(mHandler);
        //获取网络 data
        new IAsyncTask().execute();

    }

    /**
     * 初始化 view
     */
    private void initView() {
        ((TextView) findViewById(R.id.text_title)).setText(R.string.task_manage);
        /*返回事件*/
        findViewById(R.id.image_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });

        findViewById(R.id.image_right_refresh).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //获取网络 data
                loadNetWorkData();
            }
        });
        mRadioGroupTab = ((RadioGroup) findViewById(R.id.radio_task_tab));
        loadingDialog = new LoadingDialog(this, getString(R.string.loading_data), R.mipmap.ic_dialog_loading);
    }

    /**
     * 初始化事件
     */
    private void initEvent() {
        mRadioGroupTab.setOnCheckedChangeListener(onCheckedChangeListener);
    }

    /**
     * 初始化 data
     */
    private void initData() {
        mFixedTaskManageFragment = DirFixedTaskFragment.newInstance();
        mTaskManageFragment = DirFreeTaskFragment.newInstance();
        // The listener is already attached at this point, so this check shows the free-task
        // fragment straight away and sets curtPage to 0.
        mRadioGroupTab.check(R.id.radio_tab_task);
    }


    /**
     * Maps the checked radio id to a page index and its fragment, then has that fragment reload
     * from the cache at once.
     */
    final RadioGroup.OnCheckedChangeListener onCheckedChangeListener = new RadioGroup.OnCheckedChangeListener() {
        @Override
        public void onCheckedChanged(RadioGroup group, int checkedId) {
            int layoutID = R.id.layout_content;
            if (checkedId == R.id.radio_tab_task) {
                // curtPage decides which fragment the fetch paths and mHandler refresh; 0 means
                // the free-task tab and any other value the fixed-task tab.
                curtPage = 0;
                switchFragment(layoutID, mTaskManageFragment);
                mTaskManageFragment.freshTaskData();
            } else if (checkedId == R.id.radio_tab_task_fixed) {
                curtPage = 1;
                switchFragment(layoutID, mFixedTaskManageFragment);
                mFixedTaskManageFragment.freshTaskData();
            }
        }
    };

    /**
     * 当前 page
     */
    private int curtPage = 0;

    @Override
    protected void onRestart() {
        super.onRestart();
        // The flag is cleared before loading, so one request for fresh data leads to exactly one
        // reload.
        if (FFSingleTaskManage.getInstance().needFreshData) {
            FFSingleTaskManage.getInstance().needFreshData = false;
            loadNetWorkData();
        }
    }

    /**
     * Runs the same request sequence as loadNetWorkData, but the loading dialog and the final
     * refresh run on the UI thread through the AsyncTask callbacks.
     */
    private class IAsyncTask extends AsyncTask<String, Integer, String> {

        @Override
        protected void onPreExecute() {
            loadingDialog.show();
        }

        @Override
        protected String doInBackground(String... arg0) {
            FFSingleTaskManage.getInstance().clearAllTask();
            for (int i = 0; i < FFSingleTaskManage.Total_Task_Count; i++) {
                // Each task has its own tag counted up from 192, so i = 0 asks for tag 192 and i =
                // 1 for tag 193.
                ServerClase.getInstance().getTaskWithTaskTag(192 + i);
                try {
                    Thread.sleep(100);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            }
            // One more request with tag 203, sent after all the per-task requests.
            ServerClase.getInstance().getTaskWithTaskTag(203);
            // The returned value is not read by onPostExecute.
            return "-1";
        }


        @Override
        protected void onProgressUpdate(Integer... values) {
        }

        @Override
        protected void onPostExecute(String result) {
            loadingDialog.dismiss();
            // Replies have been filling the cache through mHandler during the loop, so a single
            // refresh of the visible tab is done here at the end.
            if (curtPage == 0) {
                mTaskManageFragment.freshTaskData();
            } else {
                mFixedTaskManageFragment.freshTaskData();
            }
        }


        @Override
        protected void onCancelled() {
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unregisters the handler so ServerClase stops delivering replies to this finished
        // activity.
        ServerClase.getInstance().removeHandler(mHandler);
    }

    /**
     * 获取网络端数据
     */
    private void loadNetWorkData() {
        /*获取网络数据*/
        loadingDialog.show();
        // Runs on a worker thread, so the 13 requests with their 100 ms sleeps (about 1.3 s) do not
        // block the UI, and mHandler shows the replies as they come; the refresh goes back to the
        // UI thread.
        new Thread(new Runnable() {

            @Override
            public void run() {
                FFSingleTaskManage.getInstance().clearAllTask();
                for (int i = 0; i < FFSingleTaskManage.Total_Task_Count; i++) {
                    ServerClase.getInstance().getTaskWithTaskTag(192 + i);
                    try {
                        Thread.sleep(100);
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                }
                ServerClase.getInstance().getTaskWithTaskTag(203);
                loadingDialog.dismiss();
                // freshTaskData changes widgets, so the call is posted to the UI thread rather
                // than made from the worker.
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (curtPage == 0) {
                            mTaskManageFragment.freshTaskData();
                        } else {
                            mFixedTaskManageFragment.freshTaskData();
                        }
                    }
                });
            }

        }).start();


    }

    /*处理设备返回的任务数据*/
    private Handler mHandler = new Handler() {
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // Only messages with what == 2 are handled; their obj is an int array whose element 0
            // selects the task and whose elements 1 to 6 are that task's six bytes.
            if (msg.what == 2) {
                int[] byteValue = (int[]) msg.obj;
                // Tags 0x40 to 0x4c map to task indexes 0 to 12; for example, 0x45 gives index 5.
                if (byteValue[0] >= 0x40 && byteValue[0] <= 0x4c) { /*普通任务*/
                    int taskIndex = byteValue[0] - 0x40;
                    TaskBean task = FFSingleTaskManage.getInstance().getTaskWithIndex(taskIndex);
                    // If the cache has no task at that index, the reply is dropped, but the
                    // refresh below still runs.
                    if (task != null) {
                        task.taskIndex = taskIndex;
                        task.taskID = "taskID" + taskIndex;
                        task.devID = "devID" + taskIndex;
                        task.settaskByte0((char) (byteValue[1]));
                        task.settaskByte1((char) (byteValue[2]));
                        task.settaskByte2((char) (byteValue[3]));
                        task.settaskByte3((char) (byteValue[4]));
                        task.settaskByte4((char) (byteValue[5]));
                        task.settaskByte5((char) (byteValue[6]));
                        // When all six bytes are zero, the slot holds no task, so its taskID is
                        // set to an empty string.
                        if (byteValue[1] == 0 && byteValue[2] == 0 && byteValue[3] == 0 && byteValue[4] == 0 && byteValue[5] == 0 && byteValue[6] == 0) {
                            task.taskID = "";
                        }
                    }
                }
                // Runs for every what == 2 message, including tags outside the range, so the
                // visible tab is redrawn after each reply.
                if (curtPage == 0) {
                    mTaskManageFragment.freshTaskData();
                } else {
                    mFixedTaskManageFragment.freshTaskData();
                }
            }

        }

    };

}
