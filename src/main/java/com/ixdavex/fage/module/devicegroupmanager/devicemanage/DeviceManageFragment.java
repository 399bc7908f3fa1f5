/*
 * Shows the user's devices in a RecyclerView and keeps them in step with the shared device-list
 * singleton. refreshDevices fetches the list on a worker thread into a direct buffer and decodes
 * it as UTF-8 JSON. It then stops and detaches the old beans, rebuilds the singleton list and
 * hands it to the adapter on the UI thread. Afterwards it posts a message to mHandler, which
 * registers mDevStatusHandler on each bean and starts its device service; status reports then
 * arrive at mDevStatusHandler as row-change notifications. onDestroy detaches and stops every
 * bean, and onResume fetches again when the singleton's refresh flag is set.
 */
package com.ixdavex.fage.module.devicegroupmanager.devicemanage;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.graphics.drawable.Drawable;
import android.os.AsyncTask;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.ixdavex.fage.R;
import com.ixdavex.fage.base.FFSingleDevListManage;
import com.ixdavex.fage.base.FFSingleUserManage;
import com.ixdavex.fage.base.MobileBaseFragment;
import com.ixdavex.fage.base.Operate_Status;
import com.ixdavex.fage.bean.DeviceManageBean;
import com.ixdavex.fage.module.taskgroupmanager.TaskGroupManagerActive;
import com.ixdavex.fage.widge.LoadingDialog;

import java.nio.ByteBuffer;
import java.nio.CharBuffer;
import java.nio.charset.Charset;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 设备管理界面Fragment
 *
 */

public class DeviceManageFragment extends MobileBaseFragment {
    /**
     * Created and bound in initViews; initListeners and both handlers dereference it, so they rely
     * on initViews having run first.
     */
    private DeviceManageAdapter mDeviceManageAdapter;


    public static DeviceManageFragment newInstance() {
        return new DeviceManageFragment();
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_device_manage;
    }

    @Override
    protected void initViews(View view) {
        // Shared by the list fetch and the feed command: each shows it before its background work
        // and dismisses it when that work ends.
        loadingDialog = new LoadingDialog(getActivity(), getString(R.string.loading_network_data), R.mipmap.ic_dialog_loading);
        RecyclerView mRecyclerView = (RecyclerView) view.findViewById(R.id.recycler_device_manage);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        mDeviceManageAdapter = new DeviceManageAdapter();
        mRecyclerView.setAdapter(mDeviceManageAdapter);
        DividerItemDecoration itemDecoration = new DividerItemDecoration(getActivity(), DividerItemDecoration.VERTICAL);
        Drawable drawable = ContextCompat.getDrawable(getActivity(), R.drawable.shape_horizontal_divider);
        if (drawable != null) {
            itemDecoration.setDrawable(drawable);
        }
        mRecyclerView.addItemDecoration(itemDecoration);
        // Clearing the flag before the initial fetch keeps a later onResume from starting a second
        // fetch for the same data.
        FFSingleDevListManage.getInstance().isNeedRefrsh = false;
        refreshDevices();
        //swipLayout
        swiperereshlayout = (SwipeRefreshLayout) view.findViewById(R.id.listViewLayout);
        swiperereshlayout.setColorSchemeResources(android.R.color.holo_blue_bright,
                android.R.color.holo_green_light, android.R.color.holo_orange_light);
        swiperereshlayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                refreshDevices();
                // The swipe spinner is stopped at once because the loading dialog shown by
                // refreshDevices already marks the fetch in progress.
                swiperereshlayout.setRefreshing(false);
            }
        });
        mDeviceManageAdapter.notifyDataSetChanged();
    }


    @Override
    protected void initListeners() {
        mDeviceManageAdapter.setCallback(new DeviceManageAdapter.Callback() {
            @Override
            public void onItemClick(DeviceManageBean tempDev) {
                // The tapped bean becomes the singleton's current device before the task group
                // screen is opened.
                FFSingleDevListManage.getInstance().setCurrentDevice(tempDev);
                TaskGroupManagerActive.startUp(mContext);
            }

            @Override
            public void onFeedClick(DeviceManageBean tempDev) {
                // send feed command to server
                if (tempDev.isOnline()) {
                    loadingDialog.show();
                    // The feed call waits for the server, so it runs on a worker thread and the
                    // loading dialog stays live meanwhile.
                    new Thread(new Runnable() {
                        @Override
                        public void run() {
                            // The user ID is the zone string followed by the phone string, the
                            // same key refreshDevices sends; for example zone "1" and phone
                            // "5550100" give "15550100".
                            String userID = FFSingleUserManage.getInstance().getUserZone()
                                    + FFSingleUserManage.getInstance().getUserPhone();
                            int retV = tempDev.startFeedFoodWithUserID(userID);
                            // REQUEST_SUCCESS and UNVALID_PARAM each get their own message,
                            // results 7 and 2 both show the offline message, and any other value
                            // shows the server-unreachable message.
                            if (retV == Operate_Status.REQUEST_SUCCESS) {
                                showSnackBar(getString(R.string.feed_send_success));
                            } else if (retV == Operate_Status.UNVALID_PARAM) {
                                showSnackBar(getString(R.string.feed_send_param_error));
                            } else if (retV == 7) {
                                showSnackBar(getString(R.string.feed_send_faile_offline));
                            } else if (retV == 2) {
                                showSnackBar(getString(R.string.feed_send_faile_offline));
                            } else {
                                showSnackBar(getString(R.string.unconnected_server));
                            }
                            loadingDialog.dismiss();
                        }
                    }).start();

                } else {
                    // No request is sent for an offline bean; the user only sees a status message.
                    showSnackBar(getString(R.string.dev_offline_status));
                }
            }

            @Override
            public void onNameClick(DeviceManageBean tempDev) {
                // Behaves exactly like onItemClick, so tapping the name or the row opens the same
                // screen for the same device.
                FFSingleDevListManage.getInstance().setCurrentDevice(tempDev);
                TaskGroupManagerActive.startUp(mContext);
            }
        });
    }

    @Override
    protected void initData() {
    }

    /**
     * Beans registered through addHandel post here; msg.what is used directly as the adapter
     * position, so what = 3 redraws the fourth row. Built with no Looper argument, it binds to the
     * looper of the thread that constructs the fragment.
     */
    private Handler mDevStatusHandler = new Handler() {
        @Override
        public void handleMessage(@NonNull Message msg) {
            super.handleMessage(msg);
            int sel = msg.what;
            mDeviceManageAdapter.notifyItemChanged(sel);
        }

    };
    /**
     * Stopping runs on its own thread, so the refresh worker that calls this does not wait for
     * each service in turn.
     */
    private void closeDevice(DeviceManageBean deviceBean) {
        // 停止现有设备服务
        new Thread(() -> {
            deviceBean.stopDevService();

            new Handler(Looper.getMainLooper()).post(() -> {
            });
        }).start();
    }

    /**
     * May be called from initViews, pull-to-refresh and onResume; each call starts an independent
     * worker thread.
     */
    private void refreshDevices() {
        loadingDialog.show();
        new Thread(() -> {
            int result = 0;
            // The request call writes its JSON reply into this 51,200-byte direct buffer.
            ByteBuffer temBuffer = ByteBuffer.allocateDirect(1024*50);
            // 设置编码格式
            String encode ="utf-8";
            Charset charset = Charset.forName(encode);
            // Only a REQUEST_SUCCESS result replaces the list; on any other result the existing
            // beans and their services are left running, and result 8 also shows a snackbar.
            result = FFSingleUserManage.getInstance().RequestDeviceListWithUserIDCommon(FFSingleUserManage.getInstance().getUserZone() + FFSingleUserManage.getInstance().getUserPhone(), 0, 250, temBuffer);
            if (result == Operate_Status.REQUEST_SUCCESS) {
                if(FFSingleDevListManage.getInstance().size()>0){
                    for(int i =0;i < FFSingleDevListManage.getInstance().size();i++){
                        DeviceManageBean deviceBean = FFSingleDevListManage.getInstance().getmDataSourceDevByPosition(i);
                        // Each old bean is detached from the status handler and stopped before the
                        // list is cleared, so it no longer posts row positions that the rebuilt
                        // list will reuse.
                        deviceBean.removeHandle(mDevStatusHandler);
                        closeDevice(deviceBean);
                    }
                }
                FFSingleDevListManage.getInstance().clearAllObjects();
                CharBuffer temCharBuffer = charset.decode(temBuffer);
                String jsonStr = temCharBuffer.toString();
                JSONObject rootJson;
                try {
                    // The root must contain an integer "curtPageCount", otherwise parsing stops
                    // here; "list" is optional, and a missing or empty array leaves the singleton
                    // list empty.
                    rootJson = new JSONObject(jsonStr);

                    int curtPageCount = rootJson.getInt("curtPageCount"); // 当前页数
                    JSONArray jsonArray = rootJson.optJSONArray("list"); // 数据对象

                    if (jsonArray != null && jsonArray.length() > 0) {
                        for (int i = 0; i < jsonArray.length(); i++) {
                            JSONObject listJson = (JSONObject) jsonArray.get(i);
                            DeviceManageBean temDev = new DeviceManageBean();

                            // Every field read here is required: a missing key throws
                            // JSONException, which skips the remaining entries and the adapter
                            // update, yet the singleton keeps the entries already added.
                            String devID = listJson.getString("devID");
                            String groupID = listJson.getString("groupID");
                            String devName = listJson.getString("devName");
                            Integer feedCount = listJson.getInt("feedCount");
                            int devType = listJson.getInt("devType");
                            int devTimeZone = listJson.getInt("devTimeZone");
                            int netType = listJson.getInt("netType");
                            String imsiID = listJson.getString("imsiID");
                            int devVersion = listJson.getInt("devVersion");
                            temDev.setName(devName);
                            temDev.setDeviceId(devID);

                            // Every device from the server starts offline; the feed handler sends a
                            // feed command only once a status report has set it online.
                            temDev.setOnline(false);
                            temDev.setDevTimeZone(devTimeZone);
                            temDev.setDevType(devType);
                            temDev.setFeedCount(feedCount);
                            temDev.setGroupID(groupID);
                            temDev.setmNetType(netType);
                            temDev.setImsiString(imsiID);
                            temDev.setVersion(devVersion);

                            // Beans are appended in the order of the JSON array, so a bean's index
                            // in the singleton is also its adapter position, which is what
                            // mDevStatusHandler relies on.
                            FFSingleDevListManage.getInstance().addDeviceManageBean(temDev);
                        }
                    }
                    // 设置设备资源数据
                    mActivity.runOnUiThread(() -> {
                        // The adapter has to be changed on the UI thread, and it receives the
                        // singleton's list object.
                        mDeviceManageAdapter.setDataList(FFSingleDevListManage.getInstance().getList());
                    });

                } catch (JSONException e) {
                    e.printStackTrace();
                }
            } else if (result == 8) {
                showSnackBar(getString(R.string.loading_fiale_offline));
            }
            // Runs whatever the result was, so the loading dialog always closes; the message then
            // makes mHandler attach status handlers and start services for whatever the list now
            // holds, unless the screen has been destroyed meanwhile.
            new Handler(Looper.getMainLooper()).post(() -> {
                loadingDialog.dismiss();
                // 发送消息到UI线程
                Message msg = new Message();
                // mHandler never reads msg.what, so the value 1 has no effect on what it does.
                msg.what = 1;
                mHandler.sendMessage(msg);
            });
        }).start();
    }


    /**
     * Carries out the same fetch, teardown and rebuild as refreshDevices, using AsyncTask
     * callbacks instead: the dialog is shown in onPreExecute, and the dismissal and the mHandler
     * message happen in onPostExecute on the UI thread.
     */
    private class IAsyncTask extends AsyncTask<String, Integer, String> {
        @Override
        protected String doInBackground(String... url) {
            int result = 0;
            ByteBuffer temBuffer = ByteBuffer.allocateDirect(1024*50);
            // 设置编码格式
            String encode ="utf-8";
            Charset charset = Charset.forName(encode);
            result = FFSingleUserManage.getInstance().RequestDeviceListWithUserIDCommon(FFSingleUserManage.getInstance().getUserZone() + FFSingleUserManage.getInstance().getUserPhone(), 0, 250, temBuffer);
            if (result == Operate_Status.REQUEST_SUCCESS) {
                if(FFSingleDevListManage.getInstance().size()>0){
                    for(int i =0;i < FFSingleDevListManage.getInstance().size();i++){
                        DeviceManageBean deviceBean = FFSingleDevListManage.getInstance().getmDataSourceDevByPosition(i);
                        deviceBean.removeHandle(mDevStatusHandler);
                        closeDevice(deviceBean);
                    }
                }
                FFSingleDevListManage.getInstance().clearAllObjects();
                CharBuffer temCharBuffer = charset.decode(temBuffer);
                String jsonStr = temCharBuffer.toString();
                JSONObject rootJson;
                try {
                    rootJson = new JSONObject(jsonStr);

                    int curtPageCount = rootJson.getInt("curtPageCount"); // 当前页数
                    JSONArray jsonArray = rootJson.optJSONArray("list"); // 数据对象

                    if (jsonArray != null && jsonArray.length() > 0) {
                        for (int i = 0; i < jsonArray.length(); i++) {
                            JSONObject listJson = (JSONObject) jsonArray.get(i);
                            DeviceManageBean temDev = new DeviceManageBean();

                            String devID = listJson.getString("devID");
                            String groupID = listJson.getString("groupID");
                            String devName = listJson.getString("devName");
                            Integer feedCount = listJson.getInt("feedCount");
                            int devType = listJson.getInt("devType");
                            int devTimeZone = listJson.getInt("devTimeZone");
                            int netType = listJson.getInt("netType");
                            String imsiID = listJson.getString("imsiID");
                            int devVersion = listJson.getInt("devVersion");
                            temDev.setName(devName);
                            temDev.setDeviceId(devID);

                            temDev.setOnline(false);
                            temDev.setDevTimeZone(devTimeZone);
                            temDev.setDevType(devType);
                            temDev.setFeedCount(feedCount);
                            temDev.setGroupID(groupID);
                            temDev.setmNetType(netType);
                            temDev.setImsiString(imsiID);
                            temDev.setVersion(devVersion);

                            FFSingleDevListManage.getInstance().addDeviceManageBean(temDev);
                        }
                    }
                    // 设置设备资源数据
                    mActivity.runOnUiThread(() -> {
                        mDeviceManageAdapter.setDataList(FFSingleDevListManage.getInstance().getList());
                    });

                } catch (JSONException e) {
                    e.printStackTrace();
                }
            } else if (result == 8) {
                showSnackBar(getString(R.string.loading_fiale_offline));
            }
            // The raw result code is returned as text; onPostExecute does not look at it.
            return "" + result;
        }

        @Override
        protected void onCancelled() {
        }

        @Override
        protected void onPostExecute(String result) {
            // Runs whatever the fetch result was, so the dialog closes and services start for
            // whatever the singleton now holds.
            loadingDialog.dismiss();
            // 发送消息到UI线程
            Message msg = new Message();
            msg.what = 1;
            mHandler.sendMessage(msg);
        }

        @Override
        protected void onPreExecute() {
            loadingDialog.show();
        }

        @Override
        protected void onProgressUpdate(Integer... values) {
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (FFSingleDevListManage.getInstance().size() > 0) {
            for (int i = 0; i < FFSingleDevListManage.getInstance().size(); i++) {
                DeviceManageBean deviceBean = FFSingleDevListManage.getInstance().getmDataSourceDevByPosition(i);
                deviceBean.removeHandle(mDevStatusHandler);
                deviceBean.stopDevService();
            }
        }
    }

    private boolean initNetStatus = false;
    private LoadingDialog loadingDialog;
    private SwipeRefreshLayout swiperereshlayout;
    private int numIndex = 0;
    @SuppressLint("HandlerLeak")
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(@NonNull Message msg) {
            super.handleMessage(msg);
            // A refresh that ends after onDestroy stopped the services must not start them again.
            if (!isAdded()) {
                return;
            }
            // Each bean is registered with mDevStatusHandler before its service starts, so updates
            // the service posts through that registration have a receiver.
            for (int index = 0; index < FFSingleDevListManage.getInstance().size(); index++) {
                DeviceManageBean currentDevice = FFSingleDevListManage.getInstance().getmDataSourceDevByPosition(index);
                currentDevice.addHandel(mDevStatusHandler); // 设置更新句柄
                currentDevice.startDevService(); // 开启设备通信服务
            }
        }
    };

    /**
     * Maps a code to an adapter notification. For example, 1 redraws the whole list, and 2 marks
     * two rows starting at position 2 (rows 2 and 3) as changed. 3 reports an insertion at
     * position 3, while 4, 6, 7 and 8 do nothing. 5 and every other value mark the row at that
     * same position, so 9 redraws row 9.
     */
    private void freshData(int postion) {
        switch (postion) {
            case 1:
                mDeviceManageAdapter.notifyDataSetChanged();
                break;

            case 2:
                mDeviceManageAdapter.notifyItemRangeChanged(postion, 2);
                break;

            case 3:
                mDeviceManageAdapter.notifyItemInserted(postion);
                break;

            case 4:
            case 6:
            case 7:
            case 8:
                break;

            case 5:
                mDeviceManageAdapter.notifyItemChanged(postion);
                break;

            default:
                mDeviceManageAdapter.notifyItemChanged(postion);
                break;
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Some other code sets the flag; clearing it before the fetch makes a single resume
        // trigger at most one refresh.
        if(FFSingleDevListManage.getInstance().isNeedRefrsh){
            FFSingleDevListManage.getInstance().isNeedRefrsh = false;
            refreshDevices();
        }
    }

    /**
     * A Runnable that stops one bean's service and then deletes its connection socket, printing
     * the bean's name to standard output before and after.
     */
    class Task implements Runnable {
        private DeviceManageBean deviceBean;

        public Task(DeviceManageBean deviceBean) {
            this.deviceBean = deviceBean;
        }

        @Override
        public void run() {
            System.out.println(">>>>>>>>>>>>> Task Param: " + deviceBean.getName());
            deviceBean.stopDevService(); // 结束服务
            deviceBean.deleteDevConSocket();
            System.out.println("<<<<<<<<<<<<< Task Param: " + deviceBean.getName());

        }
    }
}
