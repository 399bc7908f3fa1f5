/*
 * Pairs a device with the phone's current Wi-Fi network. The screen fills in the network name, the
 * BSSID and any password cached under that name. A search runs an EsptouchTask in the background
 * through EsptouchAsyncTask4. Each search cancels the previous task, starts a new one that waits
 * for one device, caches the password and starts mCounter, a one-second tick on mHander. A
 * successful result from myListener stops the counter and swaps Step3Fragment into layout_content;
 * if the counter passes 66 ticks first, askDirectAddDevice cancels the task and shows a failure
 * toast.
 */
package com.ixdavex.fage.module.devicegroupmanager.devicemanage.add;

import android.Manifest;
import android.app.AlertDialog;
import android.app.Fragment;
import android.app.FragmentManager;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.wifi.WifiConfiguration;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.provider.Settings;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.text.style.UnderlineSpan;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TableLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.ixdavex.fage.R;
import com.ixdavex.fage.base.FFSingleUserManage;
import com.ixdavex.fage.base.MobileBaseActivity;
import com.ixdavex.fage.esptouch.EsptouchTask;
import com.ixdavex.fage.esptouch.IEsptouchListener;
import com.ixdavex.fage.esptouch.IEsptouchResult;
import com.ixdavex.fage.esptouch.IEsptouchTask;
import com.ixdavex.fage.esptouch.util.ByteUtil;
import com.ixdavex.fage.esptouch.util.EspNetUtil;
import com.ixdavex.fage.module.webview.WebViewActivity;
import com.garbemex.common.utils.PreferencesUtils;

import java.lang.ref.WeakReference;
import java.util.List;

/**
 * mContext, showSnackBar and replaceFragment are not declared here and come from
 * MobileBaseActivity. The task, the counter and the dialogs are shared between the click handlers,
 * the task callbacks and onDestroy.
 */
public class DeviceAddActivity extends MobileBaseActivity {

    private static final String TAG = "EsptouchDemoActivity";

    /**
     * Launches this screen with a plain explicit intent and no extras; all of its data comes from
     * the live Wi-Fi connection and from stored preferences.
     */
    public static void startUp(Context context) {
        Intent intent = new Intent(context, DeviceAddActivity.class);
        context.startActivity(intent);
    }


    private TableLayout mSearchTable;
    /**
     * True while the password field is masked; it starts true, so the first tap on password_buton
     * reveals the text.
     */
    private Boolean isShowPasswrd = true;
    private TextView mFaileView;

    private EditText mTextWifiBssid;
    private EditText mTextWifiName;
    private EditText mTextWifiPwd;
    private ImageView password_buton;

    /**
     * Ticks counted by mCounter since the last search started; reset to 0 on each new search, on
     * success and in askDirectAddDevice.
     */
    private int mCount = 0;
    /**
     * Created with the activity on the main thread, so mCounter and its reposts run there and may
     * touch views.
     */
    private Handler mHander = new Handler();

    /**
     * The running pairing task, or null; cancelled before a new search replaces it, and cleared by
     * the task itself when it finishes with a result list.
     */
    private EsptouchAsyncTask4 mTask;
    /**
     * Kept as a field so its Cancel and OK handlers and askDirectAddDevice can dismiss it.
     */
    private AlertDialog mEmptyPasswordDialog;
    private Button nextButton;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_device_add);
        initView();
        initEvent();
        initData();

        // 解释为什么配对失败
        findViewById(R.id.peidui_faile).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent it = new Intent();
                it.setClass(DeviceAddActivity.this, WebViewActivity.class);
                it.putExtra("title", getString(R.string.how_match_dev));
                it.putExtra("type", 30);
                startActivity(it);
            }
        });


        //开启WIFI 设置界面
        mSettingView = findViewById(R.id.text_wifi_setting);
        // Opens the system Wi-Fi settings; coming back to this screen triggers onRestart, which
        // refreshes the network fields.
        mSettingView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(Settings.ACTION_WIFI_SETTINGS);
                DeviceAddActivity.this.startActivity(intent);
            }
        });

        // 直接添加设备
        findViewById(R.id.button_search_direct).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // 直接添加设备
                DirectAddDeviceActivity.startUp(mContext);
            }
        });

        // 搜索设备
        nextButton = findViewById(R.id.button_search);
        nextButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // The name and the BSSID field must both hold text before a search; either gap
                // shows the same prompt to pick a Wi-Fi network and stops here.
                if (TextUtils.isEmpty(mTextWifiName.getText())) {
                    showSnackBar(getString(R.string.change_wifi_network));
                    return;
                }

                if (TextUtils.isEmpty(mTextWifiBssid.getText())) {
                    showSnackBar(getString(R.string.change_wifi_network));
                    return;
                }

                // An empty password is accepted only after the user confirms it; the search then
                // starts from the dialog's OK button instead of from here.
                if (TextUtils.isEmpty(mTextWifiPwd.getText())) {
                    // 密码为空警告
                    mEmptyPasswordDialog = new AlertDialog.Builder(DeviceAddActivity.this)
                            .setTitle(getString(R.string.warning_password))
                            .setMessage(getString(R.string.empty_password_search))
                            .setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    mEmptyPasswordDialog.dismiss();
                                }
                            })
                            .setPositiveButton("OK", null)
                            .setCancelable(true)
                            .create();
                    mEmptyPasswordDialog.show();
                    // The OK handler is attached through getButton after show(), since AlertDialog
                    // creates its buttons only when shown; a listener set this way does not close
                    // the dialog by itself, so it dismisses it before running the same start
                    // sequence as the branch below.
                    mEmptyPasswordDialog.getButton(AlertDialog.BUTTON_POSITIVE).setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            mEmptyPasswordDialog.dismiss();
                            mHander.removeCallbacks(mCounter);
                            if (mTask != null) {
                                mTask.cancelEsptouch();
                            }
                            mTask = new EsptouchAsyncTask4(DeviceAddActivity.this);
                            byte[] ssid = ByteUtil.getBytesByString(mTextWifiName.getText().toString());
                            byte[] password = ByteUtil.getBytesByString(mTextWifiPwd.getText().toString());
                            byte[] bssid = EspNetUtil.parseBssid2bytes(mTextWifiBssid.getText().toString());
                            byte[] deviceCount = "1".getBytes();
                            mTask.execute(ssid, bssid, password, deviceCount);
                            mCount = 0;
                            mHander.post(mCounter);

                            //缓存密码
                            String wifiName = mTextWifiName.getText().toString();
                            String wifiPwd = mTextWifiPwd.getText().toString();
                            if (wifiName != null && wifiName.length() > 0) {
                                if (PreferencesUtils.contains(mContext, wifiName)) {
                                    PreferencesUtils.remove(mContext, wifiName);
                                }
                                PreferencesUtils.putString(mContext, wifiName, wifiPwd);
                            }

                        }
                    });
                } else {
                    // Order matters: the old counter is removed and the old task cancelled,
                    // closing its dialogs, before a new task starts, so only one counter and one
                    // task run at a time.
                    mHander.removeCallbacks(mCounter);
                    if (mTask != null) {
                        mTask.cancelEsptouch();
                    }
                    mTask = new EsptouchAsyncTask4(DeviceAddActivity.this);
                    byte[] ssid = ByteUtil.getBytesByString(mTextWifiName.getText().toString());
                    byte[] password = ByteUtil.getBytesByString(mTextWifiPwd.getText().toString());
                    byte[] bssid = EspNetUtil.parseBssid2bytes(mTextWifiBssid.getText().toString());
                    // The device count is sent as text; doInBackground parses "1" back to 1 and
                    // asks the task for a single result. The arrays go in the order doInBackground
                    // reads them: SSID, BSSID, password, count.
                    byte[] deviceCount = "1".getBytes();
                    mTask.execute(ssid, bssid, password, deviceCount);
                    // mCounter runs at once (count 1) and then every second, so the timeout fires
                    // when the count reaches 67, about 66 seconds after this post.
                    mCount = 0;
                    mHander.post(mCounter);

                    //缓存密码
                    String wifiName = mTextWifiName.getText().toString();
                    String wifiPwd = mTextWifiPwd.getText().toString();
                    // The password is cached under the network name, replacing any earlier entry,
                    // so initView and onRestart can prefill it the next time the same SSID is
                    // seen.
                    if (wifiName != null && wifiName.length() > 0) {
                        if (PreferencesUtils.contains(mContext, wifiName)) {
                            PreferencesUtils.remove(mContext, wifiName);
                        }
                        PreferencesUtils.putString(mContext, wifiName, wifiPwd);
                    }
                }

            }
        });

    }

    private void initView() {
        mSearchTable = findViewById(R.id.wifi_search_table);
        mTextWifiBssid = findViewById(R.id.text_wifi_ssid);
        mTextWifiName = findViewById(R.id.edit_wifi_name);
        mTextWifiPwd = findViewById(R.id.edit_wifi_password);
        mFaileView = findViewById(R.id.peidui_faile_msg);
        password_buton = findViewById(R.id.text_pass_simple);

        // The connection info read here drives the 5 GHz notice, the BSSID field and the name
        // field.
        WifiManager m_wifiManager = (WifiManager) getApplicationContext().getSystemService(Context.WIFI_SERVICE);
        WifiInfo wifiInfo = m_wifiManager.getConnectionInfo();
        String bssid = wifiInfo.getBSSID();
        String ssid = wifiInfo.getSSID();

        mFaileView.setVisibility(View.GONE);
        // WifiInfo reports the frequency in MHz; a value such as 5180 shows the pairing-failure
        // message, while 2437 leaves it hidden.
        if (is5GHzWifi(wifiInfo.getFrequency())) {
            mFaileView.setVisibility(View.VISIBLE);
        }

        // Each of the three links below is underlined across its whole text by wrapping its
        // current text in a span from 0 to its length.
        SpannableString faileSpannable = new SpannableString(mFaileView.getText());
        faileSpannable.setSpan(new UnderlineSpan(), 0, faileSpannable.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        mFaileView.setText(faileSpannable);


        TextView textView = findViewById(R.id.peidui_faile);
        SpannableString spannableString = new SpannableString(textView.getText());
        spannableString.setSpan(new UnderlineSpan(), 0, spannableString.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        textView.setText(spannableString);

        TextView textView2 = findViewById(R.id.text_button_up);
        SpannableString spannableString2 = new SpannableString(textView2.getText());
        spannableString2.setSpan(new UnderlineSpan(), 0, spannableString2.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        textView2.setText(spannableString2);

        // 设置密码可见效果
        password_buton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The masked state switches to HideReturnsTransformationMethod to show plain text;
                // the other branch restores the dot mask, and the icon is switched to match in
                // both.
                if (isShowPasswrd) {
                    isShowPasswrd = false;
                    password_buton.setImageResource(R.drawable.password_status_2);
                    mTextWifiPwd.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
                } else {
                    isShowPasswrd = true;
                    password_buton.setImageResource(R.drawable.password_status_1);
                    mTextWifiPwd.setTransformationMethod(PasswordTransformationMethod.getInstance());
                }
            }
        });

        // 先自己获取SSID 和 BSSID 的真实值，后面未必能获取到值的情况再提供

        mTextWifiBssid.setText("123456");
        // The BSSID field always ends up with text, so the search check on it passes even when the
        // platform reports no BSSID; a non-empty reported value replaces the default.
        if (bssid != null && bssid.length() > 0) {
            mTextWifiBssid.setText(wifiInfo.getBSSID());
        } else {
            // 给个默认值
            mTextWifiBssid.setText("123456");
        }

        // When the reported SSID is missing or unknown (for example without location permission),
        // the name is looked up among the configured networks; with no match the field stays empty.
        if (ssid == null || ssid.contains("unknown ssid")) {
            {
                ssid = getSSIDBuNetWork(mContext);
                // The quotes the platform puts around an SSID are stripped, so a reported "Home"
                // becomes Home, the same form that is stored as the preference key.
                if (ssid != null && ssid.contains("\"")) {
                    ssid = ssid.replace("\"", "");
                }
                if (ssid != null && ssid.length() > 0) {
                    mTextWifiName.setText(ssid);
                    // A cached password is applied only when it is non-empty, so a stored empty
                    // value never clears what the field already holds.
                    if (PreferencesUtils.contains(mContext, ssid)) {
                        String ssidPwd = PreferencesUtils.getString(mContext, ssid);
                        if (ssidPwd != null && ssidPwd.length() > 0) {
                            mTextWifiPwd.setText(ssidPwd);
                        }
                    }
                }
            }
        } else {
            if (ssid != null && ssid.contains("\"")) {
                ssid = ssid.replace("\"", "");
            }

            if (ssid != null && ssid.length() > 0) {
                mTextWifiName.setText(ssid);
                if (PreferencesUtils.contains(mContext, ssid)) {
                    String ssidPwd = PreferencesUtils.getString(mContext, ssid);
                    if (ssidPwd != null && ssidPwd.length() > 0) {
                        mTextWifiPwd.setText(ssidPwd);
                    }
                }
            }
        }

        // 设置标题
        TextView title = (TextView) findViewById(R.id.text_title);
        title.setText(R.string.add_device);

        // The back arrow goes through onBackPressed, so it follows the same path as the system
        // back key.
        findViewById(R.id.image_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });

    }

    private TextView mSettingView;

    @Override
    protected void onRestart() {
        // Re-reads the connection when the user comes back, for example from the Wi-Fi settings,
        // and refreshes the 5 GHz notice, the BSSID, the name and the cached password as initView
        // does; the name and password keep their old text when no SSID or cached password is
        // found.
        super.onRestart();

        WifiManager m_wifiManager = (WifiManager) getApplicationContext().getSystemService(Context.WIFI_SERVICE);
        WifiInfo wifiInfo = m_wifiManager.getConnectionInfo();
        String bssid = wifiInfo.getBSSID();
        String ssid = wifiInfo.getSSID();

        mFaileView.setVisibility(View.GONE);
        if (is5GHzWifi(wifiInfo.getFrequency())) {
            mFaileView.setVisibility(View.VISIBLE);
        }

        // 先自己获取SSID 和 BSSID 的真实值，后面未必能获取到值的情况再提供

        mTextWifiBssid.setText("123456");
        if (bssid != null && bssid.length() > 0) {
            mTextWifiBssid.setText(wifiInfo.getBSSID());
        } else {
            // 给个默认值
            mTextWifiBssid.setText("123456");
        }

        if (ssid == null || ssid.contains("unknown ssid")) {
            {
                ssid = getSSIDBuNetWork(mContext);
                if (ssid != null && ssid.contains("\"")) {
                    ssid = ssid.replace("\"", "");
                }
                if (ssid != null && ssid.length() > 0) {
                    mTextWifiName.setText(ssid);
                    if (PreferencesUtils.contains(mContext, ssid)) {
                        String ssidPwd = PreferencesUtils.getString(mContext, ssid);
                        if (ssidPwd != null && ssidPwd.length() > 0) {
                            mTextWifiPwd.setText(ssidPwd);
                        }
                    }
                }
            }
        } else {
            if (ssid != null && ssid.contains("\"")) {
                ssid = ssid.replace("\"", "");
            }

            if (ssid != null && ssid.length() > 0) {
                mTextWifiName.setText(ssid);
                if (PreferencesUtils.contains(mContext, ssid)) {
                    String ssidPwd = PreferencesUtils.getString(mContext, ssid);
                    if (ssidPwd != null && ssidPwd.length() > 0) {
                        mTextWifiPwd.setText(ssidPwd);
                    }
                }
            }
        }


    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onDestroy() {
        // Leaving the screen stops the 66-second counter and the pairing task with its dialogs,
        // so neither reaches this screen once it is gone.
        mHander.removeCallbacks(mCounter);
        if (mTask != null) {
            mTask.cancelEsptouch();
        }
        super.onDestroy();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        // Any returning result carrying data is forwarded, whatever its request or result code:
        // zoneName and zoneCode go to the Step3Fragment found under its class name as tag. No data
        // or no such fragment changes nothing, and any exception from the lookup or cast is
        // ignored.
        super.onActivityResult(requestCode, resultCode, data);
        if (data == null) return;

        String strId = data.getStringExtra("zoneCode");
        String strName = data.getStringExtra("zoneName");

        FragmentManager fragmentManager = getFragmentManager();
        try {
            Fragment fragment = fragmentManager.findFragmentByTag(Step3Fragment.class.getName());
            if (fragment != null) {
                ((Step3Fragment) fragment).updateView(strName, strId);
            }
        } catch (Exception e) {

        }
    }


    private boolean is24GHzWifi(int frequency) {
        // Open range in MHz: 2412 passes, while 2400 and 5180 do not.
        return frequency > 2400 && frequency < 2500;
    }

    private boolean is5GHzWifi(int frequency) {
        // Open range in MHz, so 4900 and 5900 themselves do not count; 5745 does.
        return frequency > 4900 && frequency < 5900;
    }


    /**
     * Handed to each EsptouchTask in doInBackground; every device result it reports is routed
     * through onEsptoucResultAddedPerform.
     */
    private IEsptouchListener myListener = new IEsptouchListener() {
        @Override
        public void onEsptouchResultAdded(IEsptouchResult result) {
            onEsptoucResultAddedPerform(result);
        }
    };

    private void onEsptoucResultAddedPerform(final IEsptouchResult result) {
        // Posted to the main thread because the listener is attached from the background thread
        // and may be called off the main thread, while this code changes views and the counter.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Success stops the timeout and stores the device's BSSID in FFSingleUserManage
                // before Step3Fragment replaces the search table; a failed result only shows a
                // toast and leaves the counter and the task running.
                if (result.isSuc()) {
                    mCount = 0;
                    mHander.removeCallbacks(mCounter);
                    FFSingleUserManage.getInstance().setCureSearchDevID(result.getBssid());
                    mSearchTable.setVisibility(View.GONE);
                    replaceFragment(R.id.layout_content, Step3Fragment.class);
                } else {
                    Toast.makeText(DeviceAddActivity.this,getString(R.string.search_dev_faile),Toast.LENGTH_LONG).show();
                }
            }
        });
    }


    /**
     * Runs one pairing attempt off the main thread while a ProgressDialog is shown, and holds the
     * activity only through a WeakReference.
     */
    private static class EsptouchAsyncTask4 extends AsyncTask<byte[], Void, List<IEsptouchResult>> {
        private WeakReference<DeviceAddActivity> mActivity;

        // guards mEsptouchTask between the background thread and the dialog cancel callbacks
        private final Object mLock = new Object();

        private ProgressDialog mProgressDialog;

        /**
         * Failure dialog shown when the task returns no list; kept so cancelEsptouch can dismiss
         * it.
         */
        private AlertDialog mResultDialog;
        private IEsptouchTask mEsptouchTask;

        EsptouchAsyncTask4(DeviceAddActivity activity) {
            mActivity = new WeakReference<>(activity);
        }

        /**
         * Stops the whole attempt. cancel(true) marks the AsyncTask cancelled, so onPostExecute
         * will not run, and interrupts its thread; both dialogs are dismissed, and the
         * EsptouchTask is interrupted if doInBackground has already created it.
         */
        void cancelEsptouch() {
            cancel(true);

            if (mProgressDialog != null) {
                mProgressDialog.dismiss();
            }
            if (mResultDialog != null) {
                mResultDialog.dismiss();
            }
            if (mEsptouchTask != null) {
                mEsptouchTask.interrupt();
            }
        }

        @Override
        protected void onPreExecute() {
            DeviceAddActivity activity = mActivity.get();
            mProgressDialog = new ProgressDialog(activity);
            mProgressDialog.setMessage(FFSingleUserManage.getInstance().getString(R.string.wait_for_matching));
            mProgressDialog.setCanceledOnTouchOutside(false);
            // The back key closes the dialog and interrupts the task under mLock, so it cannot
            // overlap the creation of mEsptouchTask in doInBackground; a tap outside does nothing.
            mProgressDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
                @Override
                public void onCancel(DialogInterface dialog) {
                    synchronized (mLock) {
                        Log.i(TAG, "progress dialog back pressed canceled");
                        if (mEsptouchTask != null) {
                            mEsptouchTask.interrupt();
                        }
                    }
                }
            });
            // The Cancel button also stops the activity's timeout counter, which the back-key path
            // leaves running.
            mProgressDialog.setButton(DialogInterface.BUTTON_NEGATIVE, activity.getText(android.R.string.cancel),
                    new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            synchronized (mLock) {
                                Log.i(TAG, "progress dialog cancel button canceled");
                                activity.mHander.removeCallbacks(activity.mCounter);
                                if (mEsptouchTask != null) {
                                    mEsptouchTask.interrupt();
                                }
                            }
                        }
                    });
            mProgressDialog.show();
        }

        @Override
        protected List<IEsptouchResult> doInBackground(byte[]... params) {
            DeviceAddActivity activity = mActivity.get();
            // An empty count array keeps -1; with the "1" sent by the activity, taskResultCount
            // becomes 1.
            int taskResultCount = -1;
            // The task is built and given the listener inside mLock, so a cancel callback sees
            // either no task or a fully set-up one.
            synchronized (mLock) {
                byte[] apSsid = params[0];
                byte[] apBssid = params[1];
                byte[] apPassword = params[2];
                byte[] deviceCountData = params[3];
                taskResultCount = deviceCountData.length == 0 ? -1 : Integer.parseInt(new String(deviceCountData));
                Context context = activity.getApplicationContext();
                mEsptouchTask = new EsptouchTask(apSsid, apBssid, apPassword, null, context);
                mEsptouchTask.setEsptouchListener(activity.myListener);
            }
            // The call runs outside the lock, so the dialog callbacks can take mLock and interrupt
            // this blocking call while it waits.
            List<IEsptouchResult> resultList = mEsptouchTask.executeForResults(taskResultCount);

            return resultList;
        }

        @Override
        protected void onPostExecute(List<IEsptouchResult> result) {
            DeviceAddActivity activity = mActivity.get();

            // A null list shows the retry dialog and leaves activity.mTask set. Any list, even one
            // without a success, only clears mTask, because success was already handled through
            // the listener.
            mProgressDialog.dismiss();
            mResultDialog = new AlertDialog.Builder(activity).setPositiveButton(android.R.string.ok, null).create();
            mResultDialog.setCanceledOnTouchOutside(false);
            if (result == null) {
                mResultDialog.setMessage(FFSingleUserManage.getInstance().getString(R.string.macth_faile_try));
                mResultDialog.show();
                return;
            }

            activity.mTask = null;
        }
    }

    private void initEvent() {
    }


    private void initData() {
    }


    // 开始计数
    private Runnable mCounter = new Runnable() {
        @Override
        public void run() {
            // Each run adds one tick and reposts itself a second later; past 66 ticks it stops
            // reposting and hands over to askDirectAddDevice.
            mCount++;
            if (mCount > 66) {
                askDirectAddDevice();
            } else {
                mHander.postDelayed(this, 1000);
            }
        }
    };

    // 获取当前连接的WIFI 的SSID 名称
    public String getSSIDBuNetWork(Context context) {
        // The permission request is asynchronous, so the lookup below still runs with whatever is
        // granted at this moment.
        if (ContextCompat.checkSelfPermission(context, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED || ContextCompat.checkSelfPermission(context, Manifest.permission.ACCESS_WIFI_STATE) != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(this, new String[]{android.Manifest.permission.ACCESS_FINE_LOCATION,
                    android.Manifest.permission.ACCESS_WIFI_STATE}, 9999);
        }
        WifiManager manager = (WifiManager) context.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
        // Starts empty, so callers get an empty string when the manager or its configured-network
        // list is missing, or when no entry matches.
        String rv = "";
        // Older versions give no list while Wi-Fi is off.
        if (manager != null && manager.getConfiguredNetworks() != null) {
            WifiInfo info = manager.getConnectionInfo();
            List<WifiConfiguration> list = manager.getConfiguredNetworks();
            // The current connection's network id is matched against the configured list; the
            // first match's SSID is taken, and its quotes are removed below.
            int id = info.getNetworkId();
            for (WifiConfiguration conf : list) {
                if (conf.networkId == id) {
                    rv = conf.SSID;
                    break;
                }
            }
            if (rv != null && rv.contains("\"")) {
                rv = rv.replace("\"", "");
            }
        }
        return rv;

    }

    /**
     * Timeout path of mCounter: closes the empty-password dialog, cancels the task and its
     * dialogs, resets and stops the counter, then shows the search-failed toast.
     */
    private void askDirectAddDevice(){

        if(mEmptyPasswordDialog != null){
            mEmptyPasswordDialog.dismiss();
        }
        if (mTask != null) {
            mTask.cancelEsptouch();
        }

        mCount = 0;
        if(mHander != null){
            mHander.removeCallbacks(mCounter) ;
        }

        Toast.makeText(this,getString(R.string.search_dev_faile),Toast.LENGTH_LONG).show();

    }
}
