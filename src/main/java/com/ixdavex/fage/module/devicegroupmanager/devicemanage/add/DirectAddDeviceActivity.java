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

    private final static int PORT = 253;
    public final static String DEFULT_PRES = "192.168.4.1";

    private EditText mTextWifiName;
    private EditText mCurtWifiName;
    private EditText mTextWifiPwd;
    private TableLayout mSearchTable;
    private Button nextButton;
    private ImageView password_buton;
    private Boolean isSelectConfigWifi = false;
    private boolean isSelectCurtWifi = false;
    private Boolean isShowPasswrd = true;
    private AlertDialog mCompareDialog;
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

        isShowPasswrd = false;
        password_buton.setImageResource(R.drawable.password_status_2);
        mTextWifiPwd.setTransformationMethod(HideReturnsTransformationMethod.getInstance());

        String string;
        string = getCommonWifiSSID();
        if (string != null && string.length() > 0) {
            mTextWifiName.setText(string);
            if (PreferencesUtils.contains(mContext, string)) {
                String value = PreferencesUtils.getString(mContext, string);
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

        mSettingView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                isSelectConfigWifi = true;
                Intent intent = new Intent(Settings.ACTION_WIFI_SETTINGS);
                startActivity(intent);
            }
        });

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

                if (TextUtils.isEmpty(mTextWifiPwd.getText())) {
                    mCompareDialog = new AlertDialog.Builder(DirectAddDeviceActivity.this)
                            .setTitle(getString(R.string.warning_password))
                            .setMessage(getString(R.string.empty_password_search))
                            .setNegativeButton(getString(R.string.button_cancel_title),
                                    new DialogInterface.OnClickListener() {
                                        public void onClick(DialogInterface dialog,
                                                            int whichButton) {
                                            mCompareDialog.dismiss();
                                        }
                                    })
                            .setPositiveButton(getString(R.string.button_comfirm_title), null)
                            .setCancelable(true)
                            .create();
                    mCompareDialog.show();
                    mCompareDialog.getButton(AlertDialog.BUTTON_POSITIVE).setOnClickListener(
                            new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    mCompareDialog.dismiss();
                                    String string;
                                    string = mTextWifiName.getText().toString();
                                    String key = mTextWifiPwd.getText().toString();
                                    if (string != null && string.length() > 0) {
                                        if (PreferencesUtils.contains(mContext, string)) {
                                            PreferencesUtils.remove(mContext, string);
                                        }
                                        PreferencesUtils.putString(mContext, string, key);
                                    }

                                    if (mProgressDialog != null) {
                                        mProgressDialog.dismiss();
                                    }

                                    startLinkConfig();
                                }
                            });
                    return;
                }
                String string;
                string = mTextWifiName.getText().toString();
                String key = mTextWifiPwd.getText().toString();
                if (string != null && string.length() > 0) {
                    if (PreferencesUtils.contains(mContext, string)) {
                        PreferencesUtils.remove(mContext, string);
                    }
                    PreferencesUtils.putString(mContext, string, key);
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
            ByteBuffer mDeviceInfo = ByteBuffer.allocateDirect(1024);
            DirectAddDeviceBaseClass mAddDeviceBaseClass = new DirectAddDeviceBaseClass();
            int flag = mAddDeviceBaseClass.requestDeviceInfoInfo(DEFULT_PRES, PORT, commandString, mDeviceInfo);
            if (flag == 1) {
                Charset cs = Charset.forName("utf-8");
                String deciod = cs.decode(mDeviceInfo).toString().substring(0, 12);
                FFSingleUserManage.getInstance().setCureSearchDevID(deciod);

                Message msg = new Message();
                msg.what = 8;//ADD_DEV_S
                mHandler.sendMessage(msg);
            } else {
                Message msg = new Message();
                msg.what = 9;//ADD_DEV_F
                mHandler.sendMessage(msg);
            }
        }
    }

    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            if (mProgressDialog != null) {
                mProgressDialog.dismiss();
            }
            if (msg.what == 8) {//ADD_DEV_S
                mSearchTable.setVisibility(View.GONE);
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

    @Override
    protected void onRestart() {
        super.onRestart();
        if (isSelectConfigWifi == true) {
            String string;
            string = getCommonWifiSSID();
            if (string != null && string.length() > 0) {
                mTextWifiName.setText(string);
                if (PreferencesUtils.contains(mContext, string)) {
                    String value = PreferencesUtils.getString(mContext, string);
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
            String string;
            string = getCommonWifiSSID();
            if (string != null && string.length() > 0 && string.equals("EVNICE")) {
                mCurtWifiName.setText(string);
            } else {
                mCurtWifiName.setText("");
                showSnackBar(getString(R.string.curt_wifi_select_notice));
            }
        }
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
        String string;
        string = "\"" + mTextWifiName.getText().toString() + "\"" + ","
                + "\"" + mTextWifiPwd.getText().toString() + "\"";
        tcpClient mConfigThread = new tcpClient(string);
        mConfigThread.start();
        mProgressDialog = new ProgressDialog(this);
        String rq = FFSingleUserManage.getInstance().getString(R.string.wait_for_matching);
        mProgressDialog.setMessage(rq);
        mProgressDialog.setCanceledOnTouchOutside(false);
        mProgressDialog.show();
    }

    private String getCommonWifiSSID() {
        String s_in;
        s_in = ((WifiManager) getApplicationContext().getSystemService(Context.WIFI_SERVICE)).getConnectionInfo().getSSID();

        if (s_in != null && !s_in.contains("unknown ssid")) {
            if (s_in != null && s_in.contains("\"")) {
                s_in = s_in.replace("\"", "");
            }
        } else {
            // The placeholder hides the name (for example without location permission), so the
            // name is looked up among the configured networks; with no match it is empty.
            WifiManager wifiManager = (WifiManager) getApplicationContext().getSystemService(Context.WIFI_SERVICE);
            List<WifiConfiguration> configs = wifiManager.getConfiguredNetworks();
            s_in = "";
            for (int i = 0; configs != null && i < configs.size(); i++) {
                s_in = configs.get(i).networkId == wifiManager.getConnectionInfo().getNetworkId() ? configs.get(i).SSID : s_in;
            }
            if (s_in != null && s_in.contains("\"")) {
                s_in = s_in.replace("\"", "");
            }
        }

        return s_in;
    }

}
