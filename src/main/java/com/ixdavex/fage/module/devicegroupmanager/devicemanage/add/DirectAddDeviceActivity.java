/*
 * Walks the user through handing home Wi-Fi credentials to a device while the phone is joined to
 * the device's own network. The home network name is filled in from the phone's current
 * connection, with a password remembered per network name in preferences. The two settings
 * shortcuts send the user to system Wi-Fi settings, and isSelectConfigWifi tells onRestart which
 * field to refresh on return. The next button checks the fields, saves the password under the
 * network name, and calls startLinkConfig, which starts a tcpClient thread and shows a progress
 * dialog. The thread reports back through mHandler: on success the form is hidden and
 * Step4Fragment is shown, on failure a snack bar appears.
 */
package com.ixdavex.fage.module.devicegroupmanager.devicemanage.add;

import android.app.AlertDialog;
import android.app.Fragment;
import android.app.FragmentManager;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.wifi.WifiConfiguration;
import android.net.wifi.WifiManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.provider.Settings;
import android.text.TextUtils;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TableLayout;
import android.widget.TextView;

import com.ixdavex.fage.R;
import com.ixdavex.fage.base.DirectAddDeviceBaseClass;
import com.ixdavex.fage.base.FFSingleUserManage;
import com.ixdavex.fage.base.MobileBaseActivity;
import com.garbemex.common.utils.PreferencesUtils;

import java.nio.ByteBuffer;
import java.nio.charset.Charset;
import java.util.List;

public class DirectAddDeviceActivity extends MobileBaseActivity {

    /**
     * Fixed port and host that tcpClient sends the credential command to.
     */
    private final static int PORT = 253;
    public final static String DEFULT_PRES = "192.168.4.1";

    private EditText mTextWifiName;
    private EditText mCurtWifiName;
    private EditText mTextWifiPwd;
    private TableLayout mSearchTable;
    private Button nextButton;
    private ImageView password_buton;
    /**
     * Set just before opening Wi-Fi settings from the home-network selector; onRestart reads it to
     * choose which field to refresh, then clears it.
     */
    private Boolean isSelectConfigWifi = false;
    private boolean isSelectCurtWifi = false;
    /**
     * True means the password is masked; the toggle below flips it together with the icon and the
     * transformation method.
     */
    private Boolean isShowPasswrd = true;
    private AlertDialog mEmptyPasswordDialog;
    private ProgressDialog mProgressDialog;

    private TextView mSettingView;
    private TextView mSelectWifiView;

    public static void startUp(Context context) {
        Intent intent = new Intent(context, DirectAddDeviceActivity.class);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_direct_add_device);
        initView();
        initEvent();
        initData();
    }

    private void initView() {
        nextButton = (Button) this.findViewById(R.id.button_search);
        mSearchTable = (TableLayout) findViewById(R.id.wifi_search_table);
        mTextWifiName = (EditText) this.findViewById(R.id.edit_wifi_name);
        mTextWifiPwd = (EditText) this.findViewById(R.id.edit_wifi_password);

        password_buton = (ImageView) findViewById(R.id.text_pass_simple);

        mSettingView = (TextView) findViewById(R.id.text_wifi_select);

        mCurtWifiName = (EditText) this.findViewById(R.id.curt_edit_wifi_name);

        mSelectWifiView = (TextView) findViewById(R.id.curt_text_wifi_setting);

        // Starting state: password shown in plain text with the matching icon, the same state the
        // toggle produces when isShowPasswrd was true.
        isShowPasswrd = false;
        password_buton.setImageResource(R.drawable.password_status_2);
        mTextWifiPwd.setTransformationMethod(HideReturnsTransformationMethod.getInstance());

        // Prefills from the network the phone is on now, plus any password saved earlier under
        // that exact name.
        String ssid = getCommonWifiSSID();
        if (ssid != null && ssid.length() > 0) {
            mTextWifiName.setText(ssid);
            if (PreferencesUtils.contains(mContext, ssid)) {
                String value = PreferencesUtils.getString(mContext, ssid);
                if (value != null && value.length() > 0) {
                    mTextWifiPwd.setText(value);
                } else {
                    mTextWifiPwd.setText("");
                }
            } else {
                mTextWifiPwd.setText("");
            }
        } else {
            // With no readable network name all three fields start empty, so the next button will
            // refuse until the user picks networks.
            mTextWifiName.setText("");
            mCurtWifiName.setText("");
            mTextWifiPwd.setText("");
        }


        ((TextView) this.findViewById(R.id.text_title)).setText(R.string.add_device);

        this.findViewById(R.id.image_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });

        // The flag makes the following onRestart refresh the home-network name and password rather
        // than the device-network field.
        mSettingView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                isSelectConfigWifi = true;
                Intent intent = new Intent(Settings.ACTION_WIFI_SETTINGS);
                startActivity(intent);
            }
        });

        // Leaves isSelectConfigWifi false, so onRestart refreshes the device-network field after
        // the user returns.
        mSelectWifiView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                isSelectCurtWifi = true;
                Intent intent = new Intent(Settings.ACTION_WIFI_SETTINGS);
                startActivity(intent);
            }
        });

        mCurtWifiName.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                isSelectCurtWifi = true;
                Intent intent = new Intent(Settings.ACTION_WIFI_SETTINGS);
                startActivity(intent);
            }
        });

        nextButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String curtSsid = mCurtWifiName.getText().toString();
                boolean isOk = false;

                // The device-network field must hold one fixed network name, and onRestart only
                // fills it when the phone is actually on that network.
                if (!TextUtils.isEmpty(curtSsid) && curtSsid.equals("EVNICE")) {
                    isOk = true;
                }
                if (isOk == false) {
                    showSnackBar(getString(R.string.curt_wifi_select_notice));
                    return;
                }
                if (TextUtils.isEmpty(mTextWifiName.getText())) {
                    showSnackBar(getString(R.string.change_wifi_network));
                    return;
                }

                // An empty password is allowed only after confirmation; the positive button has a
                // null listener in the builder and is wired after show(), because getButton
                // returns the button only once the dialog exists.
                if (TextUtils.isEmpty(mTextWifiPwd.getText())) {
                    mEmptyPasswordDialog = new AlertDialog.Builder(DirectAddDeviceActivity.this)
                            .setTitle(getString(R.string.warning_password))
                            .setMessage(getString(R.string.empty_password_search))
                            .setNegativeButton(getString(R.string.button_cancel_title),
                                    new DialogInterface.OnClickListener() {
                                        public void onClick(DialogInterface dialog,
                                                            int whichButton) {
                                            mEmptyPasswordDialog.dismiss();
                                        }
                                    })
                            .setPositiveButton(getString(R.string.button_comfirm_title), null)
                            .setCancelable(true)
                            .create();
                    mEmptyPasswordDialog.show();
                    mEmptyPasswordDialog.getButton(AlertDialog.BUTTON_POSITIVE).setOnClickListener(
                            new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    mEmptyPasswordDialog.dismiss();
                                    String wifiName = mTextWifiName.getText().toString();
                                    String wifiPwd = mTextWifiPwd.getText().toString();
                                    // Saves the password under the network name, replacing any
                                    // previous value, so the next visit prefills it.
                                    if (wifiName != null && wifiName.length() > 0) {
                                        if (PreferencesUtils.contains(mContext, wifiName)) {
                                            PreferencesUtils.remove(mContext, wifiName);
                                        }
                                        PreferencesUtils.putString(mContext, wifiName, wifiPwd);
                                    }

                                    // Closes any earlier progress dialog before startLinkConfig
                                    // creates a new one, so a repeated tap does not leave one
                                    // open.
                                    if (mProgressDialog != null) {
                                        mProgressDialog.dismiss();
                                    }

                                    startLinkConfig();
                                }
                            });
                    return;
                }
                String wifiName = mTextWifiName.getText().toString();
                String wifiPwd = mTextWifiPwd.getText().toString();
                // Same save step as in the empty-password path: the value for this network name is
                // replaced.
                if (wifiName != null && wifiName.length() > 0) {
                    if (PreferencesUtils.contains(mContext, wifiName)) {
                        PreferencesUtils.remove(mContext, wifiName);
                    }
                    PreferencesUtils.putString(mContext, wifiName, wifiPwd);
                }
                if (mProgressDialog != null) {
                    mProgressDialog.dismiss();
                }

                startLinkConfig();
            }
        });


        password_buton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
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
    }

    /**
     * Worker thread that makes one device request with commandString; startLinkConfig always
     * passes the quoted credential command.
     */
    class tcpClient extends Thread {
        String commandString = "ls";

        public tcpClient(String str) {
            commandString = str;
        }

        public tcpClient() {
            commandString = "ls";
        }

        @Override
        public void run() {
            // The 1024-byte buffer receives the device's reply.
            ByteBuffer mDeviceInfo = ByteBuffer.allocateDirect(1024);
            DirectAddDeviceBaseClass mAddDeviceBaseClass = new DirectAddDeviceBaseClass();
            // A result of 1 counts as success; any other value goes to the failure branch.
            int flag = mAddDeviceBaseClass.requestDeviceInfoInfo(DEFULT_PRES, PORT, commandString, mDeviceInfo);
            if (flag == 1) {
                Charset cs = Charset.forName("utf-8");
                // Decodes the reply as UTF-8 and keeps its first 12 characters as the device ID; a
                // shorter reply makes substring throw StringIndexOutOfBoundsException on this
                // thread.
                String devId = cs.decode(mDeviceInfo).toString().substring(0, 12);
                FFSingleUserManage.getInstance().setCureSearchDevID(devId);

                Message msg = new Message();
                // Codes 8 and 9 are the values mHandler switches on.
                msg.what = 8;//ADD_DEV_S
                mHandler.sendMessage(msg);
            } else {
                Message msg = new Message();
                msg.what = 9;//ADD_DEV_F
                mHandler.sendMessage(msg);
            }
        }
    }

    /**
     * Created with the activity on the main thread, so handleMessage runs there and may touch
     * views the worker thread cannot.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            // The progress dialog from startLinkConfig closes on both outcomes.
            if (mProgressDialog != null) {
                mProgressDialog.dismiss();
            }
            if (msg.what == 8) {//ADD_DEV_S
                mSearchTable.setVisibility(View.GONE);
                // On success the search table is hidden and the content area is replaced with
                // Step4Fragment.
                replaceFragment(R.id.layout_content, Step4Fragment.class);
            } else if (msg.what == 9) {//ADD_DEV_F
                showSnackBar(getString(R.string.search_dev_faile));
            }
        }
    };

    private void initData() {
    }

    private void initEvent() {
    }

    /**
     * Runs when the user comes back from system Wi-Fi settings. Either the home-network fields or
     * the device-network field is refreshed, depending on which shortcut was used.
     */
    @Override
    protected void onRestart() {
        super.onRestart();
        if (isSelectConfigWifi == true) {
            String ssid = getCommonWifiSSID();
            if (ssid != null && ssid.length() > 0) {
                mTextWifiName.setText(ssid);
                if (PreferencesUtils.contains(mContext, ssid)) {
                    String value = PreferencesUtils.getString(mContext, ssid);
                    if (value != null && value.length() > 0) {
                        mTextWifiPwd.setText(value);
                    } else {
                        mTextWifiPwd.setText("");
                    }
                } else {
                    mTextWifiPwd.setText("");
                }
            } else {
                mTextWifiName.setText("");
                mTextWifiPwd.setText("");
            }
        } else {
            String ssid = getCommonWifiSSID();
            // The device-network field is filled only when the phone is now on the required
            // network; otherwise it is cleared and the notice shown, so the next button will
            // refuse.
            if (ssid != null && ssid.length() > 0 && ssid.equals("EVNICE")) {
                mCurtWifiName.setText(ssid);
            } else {
                mCurtWifiName.setText("");
                showSnackBar(getString(R.string.curt_wifi_select_notice));
            }
        }
        // Both flags reset so any later restart, such as returning from the home screen, takes the
        // device-network branch.
        isSelectConfigWifi = false;
        isSelectCurtWifi = false;
    }

    @Override
    protected void onResume() {
        super.onResume();

    }

    private boolean is24GHzWifi(int frequency) {
        return frequency > 2400 && frequency < 2500;
    }

    private boolean is5GHzWifi(int frequency) {
        return frequency > 4900 && frequency < 5900;
    }

    /**
     * Forwards zoneCode and zoneName extras to Step3Fragment when it is attached under its
     * class-name tag; any exception, such as a failed cast, is swallowed.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        if (data == null) {
            return;
        }

        String mDeviceTimeZone = data.getStringExtra("zoneCode");
        String mTimeZoneName = data.getStringExtra("zoneName");
        FragmentManager mFm = getFragmentManager();
        try {
            Fragment mStep3Fragment = mFm.findFragmentByTag(Step3Fragment.class.getName());
            if (mStep3Fragment != null) {
                ((Step3Fragment) mStep3Fragment).updateView(mTimeZoneName, mDeviceTimeZone);
            }
        } catch (Exception e) {

        }


    }

    private void startLinkConfig() {
        // Builds the command as the quoted name and the quoted password joined by a comma. A
        // network Home with password abc gives "Home","abc".
        String command = "\"" + mTextWifiName.getText().toString() + "\"" + ","
                + "\"" + mTextWifiPwd.getText().toString() + "\"";
        tcpClient mConfigThread = new tcpClient(command);
        // The thread is started before the dialog is shown; mHandler dismisses the dialog when the
        // thread reports.
        mConfigThread.start();
        mProgressDialog = new ProgressDialog(this);
        mProgressDialog.setMessage(FFSingleUserManage.getInstance().getString(R.string.wait_for_matching));
        mProgressDialog.setCanceledOnTouchOutside(false);
        mProgressDialog.show();
    }

    /**
     * Returns the current network name without its surrounding quotes, or an empty string when it
     * cannot be found.
     */
    private String getCommonWifiSSID() {
        String ssid = ((WifiManager) getApplicationContext().getSystemService(Context.WIFI_SERVICE)).getConnectionInfo().getSSID();

        // WifiManager reports a named network wrapped in double quotes, for example "Home", which
        // becomes Home here.
        if (ssid != null && !ssid.contains("unknown ssid")) {
            if (ssid != null && ssid.contains("\"")) {
                ssid = ssid.replace("\"", "");
            }
        } else {
            // The placeholder hides the name (for example without location permission), so the
            // name is looked up among the configured networks; with no match it is empty.
            WifiManager wifiManager = (WifiManager) getApplicationContext().getSystemService(Context.WIFI_SERVICE);
            List<WifiConfiguration> configs = wifiManager.getConfiguredNetworks();
            ssid = "";
            // Keeps the SSID of the configured network whose id matches the current connection; if
            // several match, the last one wins, and a null list leaves the empty string.
            for (int i = 0; configs != null && i < configs.size(); i++) {
                ssid = configs.get(i).networkId == wifiManager.getConnectionInfo().getNetworkId() ? configs.get(i).SSID : ssid;
            }
            if (ssid != null && ssid.contains("\"")) {
                ssid = ssid.replace("\"", "");
            }
        }

        return ssid;
    }

}
