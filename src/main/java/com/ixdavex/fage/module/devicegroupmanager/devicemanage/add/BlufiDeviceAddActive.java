/*
 * Runs the screen that sends the phone's Wi-Fi name and password to a Bluetooth LE device over the
 * BluFi protocol. After the search button is pressed, the screen scans for a device whose name
 * contains "evnice", connects a BlufiClient, requests an MTU of 512 and posts station-mode
 * settings. It then waits for a status response and custom data that carry the device ID, and on
 * success shows Step3Fragment. A one-second timer on a single-thread executor ends the run after
 * 60 seconds. Five flags record how far a run got, so the timeout log names the step that stalled.
 * Every step is appended to FFSingleUserManage's shared mMsgList, which five quick taps open for
 * viewing.
 */
package com.ixdavex.fage.module.devicegroupmanager.devicemanage.add;

import android.app.AlertDialog;
import android.app.Fragment;
import android.app.FragmentManager;
import android.app.ProgressDialog;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCallback;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattDescriptor;
import android.bluetooth.BluetoothGattService;
import android.bluetooth.BluetoothProfile;
import android.bluetooth.le.BluetoothLeScanner;
import android.bluetooth.le.ScanResult;
import android.bluetooth.le.ScanSettings;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.location.LocationManager;
import android.net.wifi.WifiConfiguration;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.os.Bundle;
import android.os.SystemClock;
import android.provider.Settings;
import android.text.TextUtils;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TableLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.location.LocationManagerCompat;

import blufi.espressif.BlufiCallback;
import blufi.espressif.BlufiClient;
import blufi.espressif.params.BlufiConfigureParams;
import blufi.espressif.params.BlufiParameter;
import blufi.espressif.response.BlufiScanResult;
import blufi.espressif.response.BlufiStatusResponse;
import blufi.espressif.response.BlufiVersionResponse;

import com.ixdavex.fage.R;
import com.ixdavex.fage.base.FFSingleUserManage;
import com.ixdavex.fage.base.MobileBaseActivity;
import com.ixdavex.fage.module.webview.WebViewActivity;
import com.garbemex.common.utils.PreferencesUtils;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;

// 配对蓝牙设备界面
public class BlufiDeviceAddActive extends MobileBaseActivity {
    /**
     * Limit in milliseconds for the whole run, from scan start to the device ID arriving, not only
     * for the scan; it is compared against SystemClock.elapsedRealtime().
     */
    private static final long TIMEOUT_SCAN = 60_000L;
    /**
     * Written on the UI thread in startSacn and read on the timer thread, so it is volatile to
     * make the new start time visible to the timer.
     */
    private volatile long mScanStartTime;

    private ImageView   password_buton;  // 密码显示与隐藏
    private EditText    mTextWifiName;
    private EditText    mTextWifiPwd;
    private Button      nextButton;
    /**
     * Handle to the running timer task; stopTimer cancels it with interruption so the timer's
     * sleep ends at once.
     */
    private Future<Boolean>  mUpdateFuture;
    private ProgressDialog   mProgressDialog;
    private TextView        mSettingView;  // 切换WiFi
    private TextView        mConfigResultView; // 配置结果
    private BluetoothDevice mDevice;
    private ExecutorService mThreadPool;
    private ScanCallback    mScanCallback;
    /**
     * One client per run; connect closes any earlier client before creating a new one, and
     * onDestroy closes the last one.
     */
    private BlufiClient     mBlufiClient;
    private TextView        mFaileView;
    private TableLayout     mSearchTable;
    private AlertDialog     mEmptyPasswordDialog; //弹框提示

    /**
     * True while the password field masks its text; each tap on the eye icon flips it together
     * with the icon and the transformation method.
     */
    private Boolean isShowPasswrd = true;
    /**
     * The five flags are set in order: scan match, services discovered, settings posted, status
     * response, device ID received. startSacn resets them all, and on timeout the first one still
     * false chooses the log message.
     */
    private boolean isSearchDevice = false;  // 是否搜索设备
    private boolean isConnectDevice = false; // 是否连接设备
    private boolean isSendDevice = false;    // 是否发送配置信息
    private boolean isRecvDevice = false;    // 是否收到返回版本信息
    private boolean isRecvDeviceID = false;  // 是否收到返回ID消息

    /**
     * Opens this screen from any context with no extras.
     */
    public static void startUp(Context context){
        Intent intent = new Intent(context, BlufiDeviceAddActive.class);
        context.startActivity(intent);
    }

    /**
     * Shown when the phone is on a 5 GHz network. The negative button scans anyway, and the
     * positive one only opens the system Wi-Fi settings; on return, onRestart refreshes the fields
     * and the warning.
     */
    void showMessageDialog(){
        new AlertDialog.Builder(BlufiDeviceAddActive.this)
                .setTitle(getString(R.string.Only_24G_Title))
                .setMessage(getString(R.string.Only_24G_Content))
                .setNegativeButton(getString(R.string.Goto_Title), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        startSacn(); // 开始搜索
                    }
                })
                .setPositiveButton(getString(R.string.Setting_Title), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick( DialogInterface dialogInterface, int i) {
                        // 跳转系统wifi界面
                        Intent intent = new Intent(Settings.ACTION_WIFI_SETTINGS);
                        startActivity(intent);
                    }
                })
                .setCancelable(true).create().show();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_blufi_device_add_active);
        initView();
        initEvent();
        initData();

        mSettingView = findViewById(R.id.text_wifi_setting);
        mSettingView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(Settings.ACTION_WIFI_SETTINGS);
                startActivity(intent);
            }
        });

        // 开始搜索
        nextButton = findViewById(R.id.button_search);
        // The name is required. An empty password first asks for confirmation. With a password,
        // the 5 GHz check comes before saving, so nothing is stored when the 5 GHz dialog appears.
        // On the confirmed empty-password path, the entry is saved before that check.
        nextButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if( TextUtils.isEmpty(mTextWifiName.getText())){ // 没有输入WiFi名称
                    showSnackBar(getString(R.string.change_wifi_network));
                    return;
                }
                if( TextUtils.isEmpty(mTextWifiPwd.getText())){ // 没有输入WiFi密码

                    // The dialog is built with a null OK listener and shown before getButton,
                    // because AlertDialog only returns its buttons after show; the replacement
                    // listener must then dismiss the dialog itself.
                    mEmptyPasswordDialog = new AlertDialog.Builder(BlufiDeviceAddActive.this)
                            .setTitle(getString(R.string.warning_password))
                            .setMessage(getString(R.string.empty_password_search))
                            .setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialogInterface, int i) {
                                    mEmptyPasswordDialog.dismiss();
                                }
                            })
                            .setPositiveButton("OK", null)
                            .setCancelable(true).create();
                    mEmptyPasswordDialog.show();

                    mEmptyPasswordDialog.getButton(DialogInterface.BUTTON_POSITIVE).setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {

                            mEmptyPasswordDialog.dismiss();

                            // 保存账号密码
                            String wifi_name = mTextWifiName.getText().toString();
                            String wifi_pwd = mTextWifiPwd.getText().toString();
                            // Removing and then putting replaces any password stored under this
                            // network name; an empty password is stored as well, so the empty
                            // value is what gets refilled later.
                            if( wifi_name != null && wifi_name.length() > 0){
                                if( PreferencesUtils.contains(mContext, wifi_name)){
                                    PreferencesUtils.remove(mContext, wifi_name);
                                }
                                PreferencesUtils.putString(mContext, wifi_name, wifi_pwd);
                            }

                            // getFrequency is in MHz, so a network on 5180 MHz falls inside the
                            // 4900–5900 window and triggers the dialog instead of a scan.
                            WifiManager wifiManager = (WifiManager)getApplicationContext().getSystemService(Context.WIFI_SERVICE);
                            WifiInfo     info = wifiManager.getConnectionInfo();
                            if( is5GHzWifi(info.getFrequency()) ){  // 如果是5G的wifi，则提示使用者
                                showMessageDialog();
                                return;
                            }

                            startSacn(); // 开始搜索
                        }});

                }else
                {
                    // 判断wifi信号是是否是5G
                    WifiManager wifiManager = (WifiManager)getApplicationContext().getSystemService(Context.WIFI_SERVICE);
                    WifiInfo      info = wifiManager.getConnectionInfo();
                    if( is5GHzWifi(info.getFrequency()) ){  // 如果是5G的wifi，则提示使用者
                        showMessageDialog();
                        return;
                    }

                    // 保存账号密码
                    String wifi_name = mTextWifiName.getText().toString();
                    String wifi_pwd = mTextWifiPwd.getText().toString();
                    if( wifi_name != null && wifi_name.length() > 0){
                        if( PreferencesUtils.contains(mContext, wifi_name)){
                            PreferencesUtils.remove(mContext, wifi_name);
                        }
                        PreferencesUtils.putString(mContext, wifi_name, wifi_pwd);
                    }

                    // 开始搜索
                    startSacn();
                }
            }
        });

        // The same callback instance is handed to startScan and stopScan, since the scanner stops
        // a scan by its callback.
        mScanCallback     = new ScanCallback();
        // Single thread, so timer tasks run one after another and never overlap.
        mThreadPool       = Executors.newSingleThreadExecutor();
        // Hidden entry to the configuration log: five taps on this view within DURATION open
        // BlufiConfigRecordActive.
        findViewById(R.id.blufi_config_view).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                continuousExpanedClick(COUNTS,DURATION); // 查看配置日志
            }
        });

        // 清空日志列表
        FFSingleUserManage.getInstance().mMsgList.clear();
    }

    // 查看配置日志
    static final int           COUNTS   = 5;//点击次数
    static final long          DURATION = 1000;//规定有效时间
    /**
     * Sliding window of the last COUNTS tap times from SystemClock.uptimeMillis(), oldest first;
     * zeros fill it until enough taps arrive.
     */
    long[] mHits   = new long[COUNTS];//记录连续的点击时间，要求点击次数期间不能隔超过规定时间，有效点击
    /**
     * Taps at 100, 300, 500, 700 and 900 ms leave mHits[0]=100, and 100 >= 900-1000 opens the log.
     * Taps at 0 and then 1200 ms for the fifth give 0 >= 200, which is false.
     */
    private void continuousExpanedClick(int count,long time){
        //将mHits的数据往左移一位：
        //比如 mHits = startTime1、startTime2、startTime3
        //第一步:startTime2、startTime3、startTime3
        //第二步:startTime2、startTime3、startTime4
        System.arraycopy(mHits,1,mHits,0,mHits.length-1);
        //赋值最新的开机时间：其实就是将最后一项替换成最新的开机时间
        //第二步:startTime2、startTime3、startTime4
        mHits[mHits.length-1] = SystemClock.uptimeMillis();
        //判断最新的时间-第一项的时间(最旧的)是否小于规定的时间间隔。即为1000ms
        if (mHits[0] >= (SystemClock.uptimeMillis() - DURATION)) {

            // Clearing the window makes the next opening need five new taps; without it, a sixth
            // quick tap would open the log screen again.
            mHits = new long[COUNTS];
            BlufiConfigRecordActive.startUp(BlufiDeviceAddActive.this);

        }
    }

    private void initView() {
        mSearchTable    = findViewById(R.id.wifi_search_table);
        mTextWifiName      = findViewById(R.id.edit_wifi_name);
        mTextWifiPwd       = findViewById(R.id.edit_wifi_password);
        mFaileView         = findViewById(R.id.peidui_faile_msg);
        password_buton    = findViewById(R.id.text_pass_simple);
        mConfigResultView = findViewById(R.id.search_result_msg);

        WifiManager wifiManager = (WifiManager)getApplicationContext().getSystemService(Context.WIFI_SERVICE);
        WifiInfo      info = wifiManager.getConnectionInfo();
        // getSSID returns the name wrapped in double quotes, or the placeholder "<unknown ssid>"
        // when the name is hidden, which the branch below tests for.
        info.getBSSID();
        String ssid = info.getSSID();

        mFaileView.setVisibility(View.GONE);

        // The warning view is hidden by default and shown only while the phone is on a 5 GHz
        // frequency.
        if( is5GHzWifi(info.getFrequency()) ){  // 当前是5G频段wifi信号
            mFaileView.setVisibility(View.VISIBLE);
        }

        password_buton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                if( isShowPasswrd){ // 点击后显示密码
                    isShowPasswrd = false;
                    password_buton.setImageResource(R.drawable.password_status_2);
                    mTextWifiPwd.setTransformationMethod(HideReturnsTransformationMethod.getInstance());  // 设置成显示密码的样式

                }else{
                    isShowPasswrd = true;
                    password_buton.setImageResource(R.drawable.password_status_1);
                    mTextWifiPwd.setTransformationMethod(PasswordTransformationMethod.getInstance()); // 设置成隐藏密码的样式
                }

            }
        });

        // 读取手机当前连接的WIFI名称
        if( ssid != null && !ssid.contains("unknown ssid")){

            // For example, "\"Home\"" becomes Home, which is also the preferences key for that
            // network's saved password.
            if( ssid != null && ssid.contains("\"")){// 多了引号
                ssid = ssid.replace("\"","");
            }

            if( ssid != null && ssid.length() > 0 ){
                mTextWifiName.setText(ssid);
                // A saved password is filled in only when it is non-empty, and otherwise the field
                // keeps its current text.
                if( PreferencesUtils.contains(mContext, ssid)){
                    String wifi_pwd = PreferencesUtils.getString(mContext, ssid);
                    if( wifi_pwd != null && wifi_pwd.length() > 0){
                        mTextWifiPwd.setText(wifi_pwd);
                    }
                }
            }

        }
        else{

            // The placeholder hides the name (for example without location permission), so the
            // name is looked up among the configured networks by the connection's network id.
            // With no match the name field is left empty.
            String wifi_info = configuredSSID(wifiManager, info);
            if( wifi_info != null && wifi_info.contains("\"")){// 多了引号
                wifi_info = wifi_info.replace("\"","");
            }

            if( wifi_info != null && wifi_info.length() > 0 ){

                mTextWifiName.setText(wifi_info);

                if( PreferencesUtils.contains(mContext, wifi_info)){
                    String wifi_pwd = PreferencesUtils.getString(mContext, wifi_info);
                    if( wifi_pwd != null && wifi_pwd.length() > 0){
                        mTextWifiPwd.setText(wifi_pwd);
                    }
                }
            }
        }

        // 修改标题名称
        TextView view = findViewById(R.id.text_title);
        view.setText(R.string.add_device);

        findViewById(R.id.image_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });

        // 蓝牙产品-查看帮助文档
        findViewById(R.id.button_search_direct).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent();
                intent.setClass(BlufiDeviceAddActive.this, WebViewActivity.class);
                intent.putExtra("title", getString(R.string.help_bluefi_dev));
                // The title and type are read by WebViewActivity to pick the help page shown.
                intent.putExtra("type", 70); // 蓝牙配置设备帮助文档
                startActivity(intent);
            }
        });

    }

    @Override
    protected void onRestart() {
        super.onRestart();

        WifiManager wifiManager = (WifiManager)getApplicationContext().getSystemService(Context.WIFI_SERVICE);
        WifiInfo      info = wifiManager.getConnectionInfo();
        info.getBSSID();
        String ssid = info.getSSID();

        mFaileView.setVisibility(View.GONE);

        if( is5GHzWifi(info.getFrequency()) ){  // 当前是5G频段wifi信号
            mFaileView.setVisibility(View.VISIBLE);
        }

        // 读取手机当前连接的WIFI名称
        if( ssid != null && !ssid.contains("unknown ssid")){

            if( ssid != null && ssid.contains("\"")){// 多了引号
                ssid = ssid.replace("\"","");
            }

            if( ssid != null && ssid.length() > 0 ){
                mTextWifiName.setText(ssid);
                if( PreferencesUtils.contains(mContext, ssid)){
                    String wifi_pwd = PreferencesUtils.getString(mContext, ssid);
                    if( wifi_pwd != null && wifi_pwd.length() > 0){
                        mTextWifiPwd.setText(wifi_pwd);
                    }
                }
            }

        }
        else{

            String wifi_info = configuredSSID(wifiManager, info);
            if( wifi_info != null && wifi_info.contains("\"")){// 多了引号
                wifi_info = wifi_info.replace("\"","");
            }

            if( wifi_info != null && wifi_info.length() > 0 ){

                mTextWifiName.setText(wifi_info);

                if( PreferencesUtils.contains(mContext, wifi_info)){
                    String wifi_pwd = PreferencesUtils.getString(mContext, wifi_info);
                    if( wifi_pwd != null && wifi_pwd.length() > 0){
                        mTextWifiPwd.setText(wifi_pwd);
                    }
                }
            }
        }

    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    /**
     * The name, still quoted, of the configured network with the connection's network id, or null
     * with no match.
     */
    private String configuredSSID(WifiManager wifiManager, WifiInfo info) {
        // getConfiguredNetworks can return null, and the loop condition treats that the same as an
        // empty list, so the method returns null.
        List<WifiConfiguration> configs = wifiManager.getConfiguredNetworks();
        for (int i = 0; configs != null && i < configs.size(); i++) {
            if (configs.get(i).networkId == info.getNetworkId()) {
                return configs.get(i).SSID;
            }
        }
        return null;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The timer thread and the Bluetooth client belong to this screen and end with it.
        mThreadPool.shutdownNow();
        if (mBlufiClient != null) {
            mBlufiClient.close();
        }
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (data == null) return;
        String zoneCode = data.getStringExtra("zoneCode");
        String zoneName = data.getStringExtra("zoneName");
        FragmentManager fm = getFragmentManager();
        try {
            Fragment fragment = fm.findFragmentByTag(Step3Fragment.class.getName());
            if (fragment != null) {
                ((Step3Fragment) fragment).updateView(zoneName, zoneCode);
            }
        } catch (Exception e) {
        }
    }

    // 输出日志记录
    void inputRecordMessage(String message){
        // Each entry reads as a local date-time, a colon and the message; entries accumulate in
        // the shared list until onCreate clears it.
        SimpleDateFormat df = new SimpleDateFormat("yyyy年MM月dd日 HH:mm:ss"); // 设置日期格式
        String text = df.format(new Date(System.currentTimeMillis()));
        FFSingleUserManage.getInstance().mMsgList.add((text + ": " + message));
    }

    /**
     * Every second, the task checks the time since mScanStartTime. For example, with a start of
     * 10000 and a check at 71000, 61000 > 60000 fires the timeout, so it lands within about a
     * second after the limit. An interrupt during sleep ends the loop without reporting.
     */
    void startTimer() {
        mUpdateFuture = mThreadPool.submit(() -> {
            while (!Thread.currentThread().isInterrupted()) {
                try {
                    Thread.sleep(1_000L);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                    break;
                }
                if ((SystemClock.elapsedRealtime() - mScanStartTime) > TIMEOUT_SCAN) {
                    onIntervalScanUpdate(true);
                    break;
                }
            }
            Log.d("TAG", "Scan ble thread is interrupted");
            return true;
        });
    }

    /**
     * cancel(true) interrupts the sleeping task; the handle is cleared so a later stop does
     * nothing.
     */
    void stopTimer() {
        if (mUpdateFuture != null) {
            mUpdateFuture.cancel(true);
        }
        mUpdateFuture = null;
    }

    /**
     * Touching outside cannot close the dialog, so it ends only through the Cancel button or the
     * back key. A button click dismisses rather than cancels, so both listeners repeat the same
     * shutdown and log line.
     */
    void startWaitWindows(){
        mProgressDialog = new ProgressDialog(BlufiDeviceAddActive.this);
        mProgressDialog.setMessage(FFSingleUserManage.getInstance().getString(R.string.wait_for_matching));
        mProgressDialog.setCanceledOnTouchOutside(false);
        mProgressDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialogInterface) {
                stopConnectGatt();
                stopScan();
                stopTimer();

                mConfigResultView.setVisibility(View.VISIBLE);
                mConfigResultView.setText(getText(R.string.blufi_search_stop));

                inputRecordMessage("手动停止配置，配置失败");
            }
        });

        mProgressDialog.setButton(DialogInterface.BUTTON_NEGATIVE, getText(android.R.string.cancel),
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        stopConnectGatt();
                        stopScan();
                        stopTimer();

                        mConfigResultView.setVisibility(View.VISIBLE);
                        mConfigResultView.setText(getText(R.string.blufi_search_stop));
                        inputRecordMessage("手动停止配置，配置失败");
                    }
                });

        mProgressDialog.show();
    }

    /**
     * Clearing the reference makes a second call do nothing, which matters because success,
     * failure and timeout paths all call it.
     */
    void stopWaitWindows(){
        if( mProgressDialog != null ){
            mProgressDialog.dismiss();
            mProgressDialog = null;
        }
    }

    /**
     * Called from the timer thread, so the view changes are posted to the UI thread. If the device
     * was found and connected but settings were never acknowledged, isSendDevice is the first
     * false flag, and the sending failure is logged before the timeout line.
     */
    private void onIntervalScanUpdate(boolean update) {
        runOnUiThread(() -> {
            if (update) {  // 配置超时，断开连接
                stopScanAndConnect();
                mConfigResultView.setVisibility(View.VISIBLE);
                mConfigResultView.setText(getText(R.string.blufi_search_faile));


                if( !isSearchDevice ){
                    inputRecordMessage("没有搜索到名字为EVNICE的蓝牙，停止配置过程，请确保蓝牙设备进入配置状态");
                }
                else if(!isConnectDevice){
                    inputRecordMessage("连接蓝牙设备或者发现设备服务、特征失败，，停止配置过程请确保蓝牙设备进入配置状态或者不存在多设备蓝牙冲突问题");
                }
                else if( !isSendDevice){
                    inputRecordMessage("发送WIFI配置信息失败，停止配置过程，请确保蓝牙设备进入配置状态或者不存在多设备蓝牙冲突问题");
                }
                else if( !isRecvDevice ){
                    inputRecordMessage("等待设备返回版本信息失败，停止配置过程，建议查看WiFi的信息与密码是否正确或者WiFi是否可以连接网络");
                }
                else if( !isRecvDeviceID ){
                    inputRecordMessage("设置ID信息返回失败，停止配置过程，请确保蓝牙设备进入配置状态或者不存在多设备蓝牙冲突问题");
                }

                inputRecordMessage("配置超时，停止配置");
            }
        });
    }

    /**
     * Stops the connection, scan, dialog and timer, and shows the failure text. The success path
     * also calls this first and then overwrites the text.
     */
    void stopScanAndConnect(){

        stopConnectGatt();
        stopScan();
        stopWaitWindows();
        stopTimer();

        mConfigResultView.setVisibility(View.VISIBLE);
        mConfigResultView.setText(getText(R.string.blufi_search_faile));
    }

    /**
     * Called from onLeScan with mDevice set. The old client is closed before the new one gets both
     * callbacks and a 5-second GATT write timeout, then connects.
     */
    private void connect() {
        if (mBlufiClient != null) {
            mBlufiClient.close();
            mBlufiClient = null;
        }
        mBlufiClient = new BlufiClient(getApplicationContext(), mDevice);
        mBlufiClient.setGattCallback(new GattCallback());
        mBlufiClient.setBlufiCallback(new BlufiCallbackMain());
        mBlufiClient.setGattWriteTimeout(5000L);
        mBlufiClient.connect();
    }

    /**
     * Only asks the client to close its connection; the client object stays until connect or
     * onDestroy closes it.
     */
    private void stopConnectGatt(){
        if (mBlufiClient != null) {
            mBlufiClient.requestCloseConnection();
        }
    }

    /**
     * Station mode with the SSID as bytes in the platform default charset and the password as
     * typed. This is run from onMtuChanged after MTU negotiation.
     */
    private void sendStaConfigParams() {
        BlufiConfigureParams params = new BlufiConfigureParams();
        params.setOpMode(BlufiParameter.OP_MODE_STA);
        String ssid  = mTextWifiName.getText().toString();
        byte[] ssidBytes = ssid.getBytes();
        if (ssidBytes == null) {
            ssidBytes = ssid.getBytes();
        }
        params.setStaSSIDBytes(ssidBytes);
        params.setStaPassword(mTextWifiPwd.getText().toString());
        mBlufiClient.configure(params);
    }

    /**
     * Requires Bluetooth on and an LE scanner, and on API 23 and later requires location services
     * on; otherwise a toast is shown and nothing starts. It then resets the progress flags, hides
     * the 5 GHz warning and shows the wait dialog.
     */
    private void startSacn() {

        BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
        BluetoothLeScanner bleScanner = adapter.getBluetoothLeScanner();

        if (!adapter.isEnabled() || bleScanner == null) {
            Toast.makeText(this, getString(R.string.open_blue_service), Toast.LENGTH_SHORT).show();
            return;
        }


        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {

            LocationManager locationManager = (LocationManager) getSystemService(Context.LOCATION_SERVICE);
            if (locationManager == null || !LocationManagerCompat.isLocationEnabled(locationManager)) {

                Toast.makeText(this, getString(R.string.open_cocal_service), Toast.LENGTH_SHORT).show();
                return;
            }

        }

        inputRecordMessage(">>>>>>>>>>>>> ");
        inputRecordMessage("开始搜索设备进行配置");

        isSearchDevice  = false;
        isConnectDevice = false;
        isSendDevice    = false;
        isRecvDevice    = false;
        isRecvDeviceID  = false;

        mFaileView.setVisibility(View.GONE);
        startWaitWindows();

        // Must be set before startTimer so the first timer check measures from this run, not an
        // earlier one.
        mScanStartTime = SystemClock.elapsedRealtime();

        Log.d("TAG", "Start scan ble");
        // No filters are given, so every advertising device is reported and the name match happens
        // in onLeScan.
        bleScanner.startScan(null, new ScanSettings.Builder().setScanMode(ScanSettings.SCAN_MODE_LOW_LATENCY).build(), mScanCallback);
        startTimer();
    }

    /**
     * Stops the scan started with mScanCallback; with Bluetooth off, the scanner is null and only
     * the log line runs.
     */
    private void stopScan() {
        BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
        BluetoothLeScanner bleScanner = adapter.getBluetoothLeScanner();
        if (bleScanner != null) {
            bleScanner.stopScan(mScanCallback);
        }
        Log.d("test", "Stop scan ble");
    }

    private void initData() {
    }

    private void initEvent() {
    }

    private boolean is24GHzWifi(int frequence) {
        // Both bounds are exclusive, so 2412 MHz counts as 2.4 GHz and 2400 does not.
        return (frequence > 2400) && (frequence < 2500);
    }

    private boolean is5GHzWifi(int frequence) {
        // For example, 5745 returns true and 2437 returns false; both bounds are exclusive.
        return (frequence > 4900) && (frequence < 5900);
    }

    private class ScanCallback extends android.bluetooth.le.ScanCallback {

        /**
         * A failed scan ends the whole run the same way a timeout would, minus the timeout log
         * lines.
         */
        @Override
        public void onScanFailed(int errorCode) {
            super.onScanFailed(errorCode);
            stopScanAndConnect();
        }

        @Override
        public void onBatchScanResults(List<ScanResult> results) {
            for (ScanResult result : results) {
                onLeScan(result);
            }
        }

        @Override
        public void onScanResult(int callbackType, ScanResult result) {
            onLeScan(result);
        }

        /**
         * The name match ignores case, so "EVNICE_01" matches; unnamed devices are skipped. A
         * second match reported before the scan stops runs connect again, which closes the earlier
         * client first.
         */
        private void onLeScan(ScanResult result) {
            String name = result.getDevice().getName();
            Log.d("test", "scanResult scan ble name:" + name);
            if (TextUtils.isEmpty(name) || !name.toLowerCase().contains("evnice")) {
                return;
            }
            inputRecordMessage("搜索设备成功，开始进行设备连接及搜索设备服务、特征");
            stopScan();
            mDevice = result.getDevice();
            connect();
            isSearchDevice = true;
        }
    }

    /**
     * Closes the GATT handle on a clean disconnect and on any non-success status, so a failed
     * connection does not keep the handle open.
     */
    private class GattCallback extends BluetoothGattCallback {
        @Override
        public void onConnectionStateChange(BluetoothGatt gatt, int status, int newState) {
            if (status == BluetoothGatt.GATT_SUCCESS) {
                switch (newState) {
                    case BluetoothProfile.STATE_DISCONNECTED:
                        gatt.close();
                        break;
                }

            } else {
                gatt.close();
            }
        }

        @Override
        public void onMtuChanged(BluetoothGatt gatt, int mtu, int status) {
            // Reached after onGattPrepared requests an MTU of 512.
            Log.d("TAG", String.format(Locale.ENGLISH, "onMtuChanged status=%d, mtu=%d", status, mtu));
            // Wi-Fi settings are sent once MTU negotiation ends. If it fails, packets are
            // limited to 20 bytes and the settings are sent in those.
            if (status == BluetoothGatt.GATT_SUCCESS) {
                inputRecordMessage("设备的MTU设置成功，开始进入发送WIFI配置信息:" + mTextWifiName.getText().toString());
                sendStaConfigParams();
            } else {
                mBlufiClient.setPostPackageLengthLimit(20);
                sendStaConfigParams();
            }
        }

        @Override
        public void onServicesDiscovered(BluetoothGatt gatt, int status) {
            Log.d("TAG", String.format(Locale.ENGLISH, "onServicesDiscovered status=%d", status));
            if (status != BluetoothGatt.GATT_SUCCESS) {
                gatt.disconnect();

                // GATT callbacks come on a Bluetooth thread, so the views and dialog are changed
                // on the UI thread.
                runOnUiThread(() -> stopScanAndConnect());

                inputRecordMessage("设备连接及搜索设备服务、特征错误，配置过程结束，error:" + status);
                return;
            }

            inputRecordMessage("设备连接成功并发搜索设备服务、特征，开始进入设备的MTU设置");
            isConnectDevice = true;
        }

        @Override
        public void onDescriptorWrite(BluetoothGatt gatt, BluetoothGattDescriptor descriptor, int status) {
            Log.d("TAG", String.format(Locale.ENGLISH, "onDescriptorWrite status=%d", status));
            if (descriptor.getUuid().equals(BlufiParameter.UUID_NOTIFICATION_DESCRIPTOR)
                    && descriptor.getCharacteristic().getUuid().equals(BlufiParameter.UUID_NOTIFICATION_CHARACTERISTIC)) {
                String msg = String.format(Locale.ENGLISH, "Set notification enable %s",
                        (status == BluetoothGatt.GATT_SUCCESS ? " complete" : " failed"));
            }
        }

        @Override
        public void onCharacteristicWrite(BluetoothGatt gatt, BluetoothGattCharacteristic characteristic, int status) {
            if (status != BluetoothGatt.GATT_SUCCESS) {
                gatt.disconnect();
            }
        }
    }

    /**
     * Receives the BluFi protocol results; each failure here ends the run through
     * stopScanAndConnect, and success steps set the progress flags.
     */
    private class BlufiCallbackMain extends BlufiCallback  {
        @Override
        public void onGattPrepared(BlufiClient client, BluetoothGatt gatt, BluetoothGattService service,
                                   BluetoothGattCharacteristic writeChar, BluetoothGattCharacteristic notifyChar) {
            if (service == null) {
                gatt.disconnect();

                stopScanAndConnect();
                return;
            }
            if (writeChar == null) {
                gatt.disconnect();
                stopScanAndConnect();
                return;
            }
            if (notifyChar == null) {
                gatt.disconnect();

                stopScanAndConnect();
                return;
            }
            gatt.requestMtu(512);
        }

        @Override
        public void onNegotiateSecurityResult(BlufiClient client, int status) {
            if (status == STATUS_SUCCESS) {
                Log.d("TAG", "Negotiate security complete");
            }
        }

        @Override
        public void onPostConfigureParams(BlufiClient client, int status) {
            if (status == STATUS_SUCCESS) {
                Log.d("TAG", "Post configure params complete");
                inputRecordMessage("设备发送WIFI配置信息成功，等待蓝牙设备返回版本等信息");
                isSendDevice = true;
            } else {

                stopScanAndConnect();

                inputRecordMessage("设备发送WIFI配置信息错误，配置过程结束，error:" + status);
            }
        }

        @Override
        public void onDeviceStatusResponse(BlufiClient client, int status, BlufiStatusResponse response) {
            if (status == STATUS_SUCCESS) {
                Log.d("TAG", String.format("Receive device status response:\n%s", response.generateValidInfo()));

                inputRecordMessage("收到蓝牙设备返回版本等信息，等待蓝牙设备返回设备ID信息");
                isRecvDevice = true;

            } else {

                stopScanAndConnect();
                inputRecordMessage("收到蓝牙设备返回版本等信息错误，配置过程结束，error:" + status);
            }
        }

        @Override
        public void onDeviceScanResult(BlufiClient client, int status, List<BlufiScanResult> results) {
            if (status == STATUS_SUCCESS) {
                for (BlufiScanResult scanResult : results) {
                    scanResult.toString();
                }
            }
        }

        @Override
        public void onDeviceVersionResponse(BlufiClient client, int status, BlufiVersionResponse response) {
            if (status == STATUS_SUCCESS) {
                Log.d("TAG", String.format("Receive device version: %s", response.getVersionString()));
            }
        }

        @Override
        public void onPostCustomDataResult(BlufiClient client, int status, byte[] data) {
            String dataStr = new String(data);
            if (status == STATUS_SUCCESS) {
                Log.d("TAG", String.format("Post data %s %s", dataStr, "complete"));
            } else {
                stopScanAndConnect();
            }
        }

        @Override
        public void onReceiveCustomData(BlufiClient client, int status, byte[] data) {
            stopScanAndConnect();

            if (status == STATUS_SUCCESS) {

                mConfigResultView.setVisibility(View.VISIBLE);
                mConfigResultView.setText(getText(R.string.blufi_search_success));

                String customStr = new String(data);

                inputRecordMessage("收到蓝牙设备返回设备ID信息("+customStr + ")，配置过程结束");

                Log.d("TAG", String.format("Receive custom data:\n%s", customStr));
                FFSingleUserManage.getInstance().setCureSearchDevID(customStr.length() > 0 ? customStr.toLowerCase(): "");

                mSearchTable.setVisibility(View.GONE);
                replaceFragment(R.id.layout_content, Step3Fragment.class);

                isRecvDeviceID = true;

            } else {
                inputRecordMessage("收到蓝牙设备返回设备ID信息错误，配置过程结束，error:" + status);
            }
        }

        @Override
        public void onError(BlufiClient client, int errCode) {
            if (errCode == -4000) {
                client.close();

                stopScanAndConnect();
            } else if (errCode == 11) {

                stopScanAndConnect();
            }
        }
    }
}
