/*
 * Lets the user connect to a device directly over Wi-Fi by starting and stopping a listen socket
 * in the ServerClase singleton, while showing the current SSID. mHandler is registered with
 * ServerClase in onCreate and removed in onDestroy. Message what 0 resets the listen state and
 * opens DirTaskMagActivity once, and what 1 shows a retry notice while not listening. What 2
 * carries an int array, and a status frame is compared with cached fields by saveDevStatusAndFresh
 * to decide whether to request every task. Task frames fill TaskBean slots in FFSingleTaskManage.
 * isStartListen and isEnterTaskPage are shared by login, stopListenDev, the progress dialog's stop
 * button and the handler.
 */
package com.ixdavex.fage.module.directDevice;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.wifi.WifiConfiguration;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import com.ixdavex.fage.R;
import com.ixdavex.fage.base.FFSingleTaskManage;
import com.ixdavex.fage.base.MobileBaseActivity;
import com.ixdavex.fage.base.ServerClase;
import com.ixdavex.fage.bean.TaskBean;
import com.ixdavex.fage.module.directDevice.taskmanage.DirTaskMagActivity;

import java.net.Inet4Address;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.net.SocketException;
import java.util.Enumeration;
import java.util.List;

public class DirectoryDeviceActivity extends MobileBaseActivity {


    private TextView mConnectText;
    private Button connectButton;
    /**
     * Guards against opening the task page more than once; it is cleared on login, on stop and in
     * onRestart.
     */
    private boolean isEnterTaskPage;
    /**
     * Tracks whether login has started listening, so the same button toggles between starting and
     * stopping.
     */
    private boolean isStartListen;

    private ProgressDialog progressDialog=null;

    /**
     * Last reported device values, compared by saveDevStatusAndFresh against each new status
     * frame; all start at zero.
     */
    private int m_highTag ;
    private int m_lowTag ;
    private int m_VersionType ;
    private int m_DevSataus;
    private int m_SubFeedCount ;
    private int m_SuperPowerAD;

    public static void startUp(Context context) {
        Intent intent = new Intent(context, DirectoryDeviceActivity.class);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        isEnterTaskPage = false;
        isStartListen = false;
        m_highTag = 0;
        m_lowTag = 0;
        m_VersionType = 0;
        m_DevSataus = 0;
        m_SubFeedCount = 0;
        m_SuperPowerAD = 0;
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_directory_device);
        TextView titleText = (TextView) findViewById(R.id.text_title);
        titleText.setText(R.string.directry_login);
        findViewById(R.id.image_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Stops the socket before leaving, so listening does not outlive the screen on
                // back navigation.
                ServerClase.getInstance().stopListenSock() ;
                onBackPressed();
            }
        }) ;

        mConnectText = (TextView) findViewById(R.id.connectnotice);
        connectButton = (Button) findViewById(R.id.ConnectBton);


        // Registered before any socket work so that messages from ServerClase reach this screen;
        // onDestroy removes it.
        ServerClase.getInstance().addHandler(mHandler) ;

        getIpAddressString();
        // Clears any listen socket left from earlier, so the first login call starts from a
        // stopped state.
        ServerClase.getInstance().stopListenSock() ;

        getWifiSSID(this);
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        // Allows the next what-0 message to open the task page again after returning from it, and
        // refreshes the SSID in case the network changed.
        isEnterTaskPage = false;
        getWifiSSID(this);
    }

    @Override
    protected void onResume() {
        super.onResume();

    }

    /**
     * Bound as a button click handler; the clicked view is cast to Button to relabel it.
     */
    public void login(View view) {
        // Always stops first, so starting listening never stacks on an open socket.
        ServerClase.getInstance().stopListenSock() ;
        isEnterTaskPage = false;
        if (!isStartListen) {
            int ret = ServerClase.getInstance().startListenSock();
            // A return of 0 means the socket started; it sets the listening flag, relabels the
            // button, shows the connecting progress dialog and updates the notice text.
            if (ret == 0) {
                isStartListen = true;
                ((Button)view).setText(getString(R.string.stop_connect_dev));
                mConnectText.setText(getString(R.string.stop_connect_dev_now));
            }

            if (ret == 0) {
                //连接成功，视为设备已 准备就绪

                showProgressDialog(this, getString(R.string.connect_device_notice));
                mConnectText.setText(getString(R.string.connecting_device));
            }
            else
            {
                // On any other return, isStartListen stays false and only the notice and a
                // centered toast report the failure.
                mConnectText.setText(getString(R.string.stop_connect_dev_now));
                Toast toast=Toast.makeText(this,getString(R.string.connecting_device_faile), 2);
                toast.setGravity(Gravity.CENTER, 0, 0);
                toast.show();
            }

        } else {
            stopListenDev();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Removed before stopping the socket, so stop-related messages are no longer delivered to
        // this destroyed activity.
        ServerClase.getInstance().removeHandler(mHandler) ;
        ServerClase.getInstance().stopListenSock() ;
    }

    public static String getIpAddressString(){
        try {
            for (Enumeration<NetworkInterface> enNetI = NetworkInterface.getNetworkInterfaces();
                 enNetI.hasMoreElements(); ) {
                NetworkInterface netI = enNetI.nextElement();
                for (Enumeration<InetAddress> enumIpAddr = netI.getInetAddresses();
                     enumIpAddr.hasMoreElements(); ) {
                    InetAddress inetAddress = enumIpAddr.nextElement();
                    if (inetAddress instanceof Inet4Address && !inetAddress.isLoopbackAddress()) {
                        Log.i("TEST", "onProgressUpdate:" + inetAddress.getHostAddress());
                        return inetAddress.getHostAddress();
                    }
                }
            }
        } catch (SocketException e) {
            e.printStackTrace();
        }
        return "0.0.0.0";
    }

    private Handler mHandler = new Handler(){

        @Override
        public void handleMessage(Message msg) {
            Log.i("TEST", "MainActivity handleMessage: " + msg.what);
            switch (msg.what) {
                case 0:
                    // Flags the task store to reload, resets the button and notice, and closes the
                    // progress dialog before any navigation.
                    FFSingleTaskManage.getInstance().needFreshData = true;
                    isStartListen = false ;
                    connectButton.setText(R.string.connect_device_bton) ;
                    mConnectText.setText(R.string.stop_connect_dev_now);
                    dismissProgressDialog();
                    if (!isEnterTaskPage)
                    {
                        isEnterTaskPage = true ;
                        Intent intent = new Intent();
                        intent.setClass(DirectoryDeviceActivity.this, DirTaskMagActivity.class);
                        startActivity(intent);
                    }

                    break;
                case 1:
                    // Shows the retry notice only while not listening, so it does not overwrite
                    // the connecting text.
                    if(!isStartListen) {
                        mConnectText.setText(R.string.connect_close_try_again);
                    }
                    break;
                case 2:
                    // The array holds the command byte at index 0 and data values at indices 1 to
                    // 7; status frames use all seven data slots, and task frames use 1 to 6.
                    int[] datas = (int[])msg.obj;
                    int cmdByte = datas[0];
                    if (cmdByte == 24) {
                        int need_fresh = saveDevStatusAndFresh(cmdByte, datas[1], datas[2], datas[3], datas[4], datas[5], datas[6], datas[7]);

                        // The refetch runs for 1 or 3, i.e. whenever the tags changed; a change in
                        // the other fields alone (2) only updates the cache.
                        if (need_fresh == 1 || need_fresh == 3) {
                            for (int i = 0; i < FFSingleTaskManage.Total_Task_Count; ++i) {
                                // Task tags start at 0xc0 and increase by one per task, e.g. with
                                // 4 tasks they are 0xc0, 0xc1, 0xc2 and 0xc3.
                                int dwTaskID = 0xc0 + i;
                                ServerClase.getInstance().getTaskWithTaskTag(dwTaskID);
                                try {
                                    // Pauses 100 ms between requests on the handler's thread, so
                                    // the full loop blocks for Total_Task_Count times 100 ms.
                                    Thread.sleep(100) ;
                                } catch (InterruptedException e) {
                                    e.printStackTrace();
                                }
                            }
                        }
                    }else if (cmdByte >= 0x20 && cmdByte <= 0x2c)
                    {
                    }else if (cmdByte >= 0x40 && cmdByte <= 0x4c)
                    {
                        //task data
                        if (!isEnterTaskPage)
                        {
                            // The slot index is the command byte minus 0x40, e.g. 0x43 gives index
                            // 3 and fills the TaskBean at that position.
                            int taskIndex = (char)cmdByte - 0x40;
                            TaskBean oneTask = FFSingleTaskManage.getInstance().getTaskWithIndex(taskIndex) ;
                            // An index with no TaskBean returned from the store is skipped.
                            if (oneTask != null)
                            {
                                oneTask.taskIndex = taskIndex;
                                oneTask.taskID = "taskID" + taskIndex;
                                oneTask.devID = "devID" + taskIndex;
                                // Data slots 1 to 6 are narrowed to char and stored as task bytes
                                // 0 to 5.
                                oneTask.settaskByte0((char)datas[1]);
                                oneTask.settaskByte1((char)datas[2]);
                                oneTask.settaskByte2((char)datas[3]);
                                oneTask.settaskByte3((char)datas[4]);
                                oneTask.settaskByte4((char)datas[5]);
                                oneTask.settaskByte5((char)datas[6]);
                            }
                        }
                    }

                    break;
            }
        };

    };




    public void showProgressDialog(Context context, String message) {
        if(progressDialog == null){
            progressDialog = new ProgressDialog(context);
            progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
            // Attached only when the dialog is first created; the stop button stops listening,
            // refreshes the SSID and then cancels the dialog.
            progressDialog.setButton(DialogInterface.BUTTON_POSITIVE, getString(R.string.bton_stop_text), new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {

                    mConnectText.setText(R.string.stop_connect_dev_now);
                    stopListenDev();

                    getWifiSSID(DirectoryDeviceActivity.this);

                    dialog.cancel();
                }
            });
        }
        progressDialog.setMessage(message);
        // Non-cancelable, so the stop button is the only way out of the dialog while connecting.
        progressDialog.setCancelable(false);
        progressDialog.show();
    }
    public Boolean dismissProgressDialog()
    {
        if (progressDialog != null && progressDialog.isShowing() == true)
        {
            progressDialog.dismiss();
            return true;
        }
        return false;
    }


    /**
     * Resets both flags, closes the socket, restores the button label and hides the progress
     * dialog; the back button and the dialog's stop button use this teardown too.
     */
    public void stopListenDev()
    {
        isEnterTaskPage = false;
        isStartListen = false ;
        ServerClase.getInstance().stopListenSock() ;
        connectButton.setText(R.string.connect_device_bton) ;
        dismissProgressDialog();
    }
    /**
     * Finds the configured network whose ID matches the current connection and uses its SSID; it
     * returns "" when no entry matches or the list is null. It also writes the result to the
     * wifi_name label.
     */
    public String getSSIDBuNetWork(Context context) {
        String ssid = "";
        WifiManager wifiManager = (WifiManager) context.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
        if (wifiManager != null) {
            int netID = wifiManager.getConnectionInfo().getNetworkId();
            List<WifiConfiguration> mWifiConfiguration = wifiManager.getConfiguredNetworks();
            if (mWifiConfiguration != null) {
                for (WifiConfiguration config : mWifiConfiguration) {
                    if (config.networkId == netID) {
                        ssid = config.SSID;
                        break;
                    }
                }
            }
        }
        if (ssid != null && ssid.contains("\"")) {
            ssid = ssid.replace("\"", "");
        }

        ((TextView)findViewById(R.id.wifi_name)).setText(ssid);

        return ssid;
    }
    /**
     * The quoted SSID is shown without quotes. A null or "unknown ssid" value sends the code to the
     * configured-network lookup of getSSIDBuNetWork. An empty result clears the label and returns "".
     */
    public String getWifiSSID(Context context){

        // Uses the application context, not the parameter; the parameter is only passed on to
        // getSSIDBuNetWork.
        WifiManager wifiManager = (WifiManager) getApplicationContext().getSystemService(Context.WIFI_SERVICE);
        //获取当前正在使用的wifi连接
        WifiInfo wifiInfo = wifiManager.getConnectionInfo();
        //得到WiFi SSID
        String ssid = wifiInfo.getSSID();
        if (ssid == null || ssid.contains("unknown ssid"))
        {
            String autoSsid = getSSIDBuNetWork(context);
            if (autoSsid != null && autoSsid.contains("\"")) {
                autoSsid = autoSsid.replace("\"", "");
            }

            if (autoSsid != null && autoSsid.length() > 0)
            {
                ((TextView)findViewById(R.id.wifi_name)).setText(autoSsid);
                return autoSsid;

            }
            else {
                ((TextView)findViewById(R.id.wifi_name)).setText("");
                return "";
            }
        }else {
            if (ssid != null && ssid.contains("\"")) {
                ssid = ssid.replace("\"", "");
            }
            if (ssid != null && ssid.length() > 0)
            {
                ((TextView)findViewById(R.id.wifi_name)).setText(ssid);
                return ssid;

            }
            else {
                ((TextView)findViewById(R.id.wifi_name)).setText("");
                return "";
            }
        }

    }

    /**
     * Returns a sum of flags: 1 if either tag changed, and 2 if the version type, status, sub-feed
     * count or power value changed. For example, cached tags (0,0) against high tag 5 with the
     * other fields unchanged give 1. The temp value and statusCode do not take part.
     */
    public int saveDevStatusAndFresh(int statusCode, int versionType, int devSataus, int subFeedCount, int high_tag, int low_tag, int supperPowerAD, int temp)
    {
        int ret_value = 0;

        {
            if (this.m_highTag != high_tag || this.m_lowTag != low_tag)
            {
                ret_value += 1;
                // Tags are written only when they differ, which leaves the same cached values as
                // writing them every time.
                this.m_highTag = high_tag;
                this.m_lowTag = low_tag;
            }
        }
        {
            //version type or status changed
            if (this.m_VersionType != versionType || this.m_DevSataus != devSataus || this.m_SubFeedCount != subFeedCount  || this.m_SuperPowerAD != supperPowerAD)
            {
                ret_value += 2;
            }
        }

        // These four are stored on every call, so the next frame is compared with the latest
        // values.
        this.m_VersionType = versionType;
        this.m_DevSataus = devSataus;
        this.m_SubFeedCount = subFeedCount;
        this.m_SuperPowerAD = supperPowerAD ;

        return ret_value;
    }
}
