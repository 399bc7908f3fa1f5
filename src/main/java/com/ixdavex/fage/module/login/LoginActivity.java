/*
 * Runs the sign-in screen. It picks a display language, restores the saved zone and credentials,
 * requires the user and privacy terms to be accepted, and starts the login through the
 * FFSingleUserManage singleton. login() gives the singleton this activity's mHandler, and the
 * reply arrives as a Message. Its what code either selects success, which saves or clears
 * credentials and opens the device group screen, or picks one of two error texts. The first-launch
 * terms dialog and the decline dialog open each other until the user accepts or the process exits.
 * A separate path obtains location permission, possibly through the app settings page, before
 * opening the directory device screen.
 */
package com.ixdavex.fage.module.login;

import android.Manifest;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.provider.Settings;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.ixdavex.fage.R;
import com.ixdavex.fage.base.FFSingleUserManage;
import com.ixdavex.fage.base.MobileBaseActivity;
import com.ixdavex.fage.module.devicegroupmanager.DeviceGroupManagerActivity;
import com.ixdavex.fage.module.directDevice.DirectoryDeviceActivity;
import com.ixdavex.fage.module.forgotpassword.ForgotPasswordActivity;
import com.ixdavex.fage.module.register.RegisterActivity;
import com.ixdavex.fage.module.webview.WebViewActivity;
import com.ixdavex.fage.utils.LimitTextWatcher;
import com.ixdavex.fage.utils.SelectZoneActivity;
import com.ixdavex.fage.widge.LoadingDialog;
import com.garbemex.common.utils.PreferencesUtils;

import java.util.Locale;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class LoginActivity extends MobileBaseActivity implements View.OnClickListener {

    private EditText mEditUserName;
    private EditText mEditPassword;
    private TextView mEditUserZone;
    private CheckBox mAutoLogin;
    private CheckBox mCheckReadUser;
    private Button mButtonLogin;
    private TextView mUserprivaty;
    /**
     * Created on the first showProgressDialog call and then reused, so later calls only change its
     * message and show it again.
     */
    private ProgressDialog progressDialog;
    /**
     * Assigned by login() only when the server start does not return Obj_Empty; mHandler dismisses
     * it on any reply code.
     */
    private LoadingDialog loadingDialog;

    /**
     * Receives the outcome of the login that login() starts. The no-argument Handler binds to the
     * looper of the thread that builds the activity, which is the main thread, so the widget
     * access below happens on the UI thread.
     */
    private Handler mHandler = new Handler() {

        @Override
        public void handleMessage(Message msg) {
            if (loadingDialog != null) {
                loadingDialog.dismiss();
            }
            // Code 0 is success. msg.obj must be non-null here because toString() is called on it
            // to get the nick name.
            if (msg.what == 0) {

                FFSingleUserManage.getInstance().SetIsAutoConnect(1);
                FFSingleUserManage.getInstance().setUserNickName(msg.obj.toString());
                // The phone and password are read from the fields when the reply arrives, not from
                // the values passed to SetLoginParam.
                FFSingleUserManage.getInstance().setUserPhone(mEditUserName.getText().toString());
                FFSingleUserManage.getInstance().setUserPassword(mEditPassword.getText().toString());
                // Paired with setHandle(mHandler) in login(), and called after the user values are
                // stored in the singleton.
                FFSingleUserManage.getInstance().removeHandle();
                // The auto-login box decides whether the credentials persist. initData reads these
                // keys back and logs in by itself when both the name and the password are
                // non-empty.
                if (mAutoLogin.isChecked()) {
                    PreferencesUtils.putString(mContext, "user_name",
                            mEditUserName.getText().toString());
                    PreferencesUtils.putString(mContext, "password",
                            mEditPassword.getText().toString());
                    PreferencesUtils.putBoolean(mContext, "auto_login", true);

                    // The zone index is saved next to the credentials so initData can restore the
                    // same dialing zone on the next start.
                    int index = FFSingleUserManage.getInstance().getZoneIndex();
                    PreferencesUtils.putInt(mContext, "user_ZONE", index);
                } else {
                    // Clearing removes only the credential keys. user_ZONE is kept, so the chosen
                    // zone survives even without auto-login.
                    PreferencesUtils.remove(mContext, "user_name");
                    PreferencesUtils.remove(mContext, "password");
                    PreferencesUtils.remove(mContext, "auto_login");
                }

                DeviceGroupManagerActivity.startUp(mContext);
            } else if (msg.what == 1) {

                // Code 1 is the server-unreachable case. Any other non-zero code falls through to
                // the credential error below.
                showSnackBar(getString(R.string.unconnected_server));
            } else {

                showSnackBar(getString(R.string.username_password_error));
            }

        }
    };

    /**
     * Plain launch with no extras or flags. Callers need only a Context.
     */
    public static void startup(Context context) {

        Intent intent = new Intent(context, LoginActivity.class);

        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);

        // An intent carrying FLAG_ACTIVITY_BROUGHT_TO_FRONT closes this instance at once, before
        // any locale, layout or login work runs.
        if ((getIntent().getFlags() & Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT) != 0) {

            finish();
            return;
        }

        // A saved user_language choice wins. Otherwise the system locale decides. For example,
        // language zh with country CN gives 1, zh with TW gives 2, and fr gives 3, which is
        // English. This runs before setContentView so the layout inflates with the updated
        // resources.
        if (PreferencesUtils.contains(mContext, "user_language")) {
            int Language = PreferencesUtils.getInt(mContext, "user_language");
            setLocale(Language);
        } else {
            boolean ischina = mContext.getResources().getConfiguration().locale.getLanguage().endsWith("zh");
            if (ischina) {
                //判断是中文
                String cty = mContext.getResources().getConfiguration().locale.getCountry();
                if (cty.toLowerCase().equals("cn")) {
                    //中国大陆
                    setLocale(1);
                } else {
                    //繁体中文
                    setLocale(2);
                }

            } else {
                setLocale(3);
            }
        }

        setContentView(R.layout.activity_login);


        // The singleton gets this activity before initData, because initData may already call
        // login(), which relies on the singleton.
        FFSingleUserManage.getInstance().setmContent(this);
        // The order matters. initView finds the widgets, initEvent wires their listeners, and
        // initData fills the fields and may start the login, which needs both of the earlier
        // steps.
        initView();
        initEvent();
        initData();
        // The accept button of the first-launch dialog stores a multi-character value. Any absent
        // or one-character value therefore shows the terms dialog, even while an auto-login
        // started by initData is running.
        boolean contains = PreferencesUtils.contains(mContext, "FIRST_PROTOCOL");
        String firstprotocol = "";
        if (contains) {
            firstprotocol = PreferencesUtils.getString(mContext, "FIRST_PROTOCOL");
        }
        if (firstprotocol.length() <= 1) {
            showMessageDialog_open_agree();
        }

    }

    /**
     * Holds the text view of the most recent terms dialog. Each dialog build overwrites it.
     */
    private TextView content;

    /**
     * Builds the first-launch terms dialog, whose body comes from checkAutoLink with tappable
     * links. Accepting stores both protocol flags and ticks the read checkbox. Declining opens
     * showMessageDialog_agree, which can reopen this dialog, so the two loop until a final choice
     * is made.
     */
    private void showMessageDialog_open_agree() {
        //获取view
        View view = LayoutInflater.from(mActivity).inflate(R.layout.dialog_first_xieyi_view, null);
        TextView title = (TextView) view.findViewById(R.id.tv_title);
        title.setText(getString(R.string.title_procotol));
        content = (TextView) view.findViewById(R.id.tv_content);
        content.setText(checkAutoLink());
        //设置超链接可点击
        content.setMovementMethod(LinkMovementMethod.getInstance());

        Button yes = (Button) view.findViewById(R.id.tv_ok);

        Button no = (Button) view.findViewById(R.id.tv_cancle);

        //创建对话框
        final Dialog dialog = new AlertDialog.Builder(mActivity)
                .setView(view)
                .show();
        // The size is applied after show(): 300 by 250 dp turned into pixels. For example, density
        // 2.0 gives 600 by 500 px. The transparent window background lets the inflated layout's
        // own background show.
        WindowManager.LayoutParams params = dialog.getWindow().getAttributes();
        params.width = dip2px(this, 300f);
        params.height = dip2px(this, 250);

        dialog.getWindow().setAttributes(params);
        dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);

        // Registers the same register action that initEvent already set on the activity's own
        // register link.
        findViewById(R.id.text_register).setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                RegisterActivity.startUp(mContext);
            }
        });
        //确定取消按钮点击事件
        yes.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // FIRST_PROTOCOL stops this dialog on later starts, and USER_PROTOCOL makes
                // initView tick the read checkbox on later starts.
                PreferencesUtils.putString(mContext, "FIRST_PROTOCOL", "firstprotocol");
                PreferencesUtils.putString(mContext, "USER_PROTOCOL", "protocolok");
                mCheckReadUser.setChecked(true);

                dialog.dismiss();
            }

        });

        no.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                showMessageDialog_agree();
            }
        });
    }

    /**
     * The dialog shown after declining the terms. The go-to-agree button builds a fresh
     * first-launch dialog. The other button clears USER_PROTOCOL and ends the process.
     */
    private void showMessageDialog_agree() {
        //获取view
        View view = LayoutInflater.from(mActivity).inflate(R.layout.dialog_not_agree_style, null);
        //确定取消按钮
        Button yes = (Button) view.findViewById(R.id.tv_goto_agree);
        Button no = (Button) view.findViewById(R.id.tv_not_agree_again);

        //创建对话框
        final Dialog dialog = new AlertDialog.Builder(mActivity)
                .setView(view)
                .show();

        WindowManager.LayoutParams params = dialog.getWindow().getAttributes();
        // Slightly smaller than the terms dialog: 280 by 220 dp, for example 560 by 440 px at
        // density 2.0.
        params.width = dip2px(this, 280f);
        params.height = dip2px(this, 220);

        dialog.getWindow().setAttributes(params);
        dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);

        findViewById(R.id.text_register).setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                RegisterActivity.startUp(mContext);
            }
        });
        //确定取消按钮点击事件
        yes.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                dialog.dismiss();
                showMessageDialog_open_agree();

            }
        });

        no.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                PreferencesUtils.remove(mContext, "USER_PROTOCOL");
                dialog.dismiss();
                // System.exit ends the whole process, not just this activity. The preference
                // removal above runs first so the next start shows the terms as unaccepted.
                System.exit(0);
            }
        });
    }

    /**
     * 根据手机的分辨率从 px(像素) 的单位 转成为 dp
     */
    public static int px2dip(Context context, float pxValue) {
        // Density is pixels per dp. Adding 0.5 before the int cast rounds non-negative results to
        // nearest. For example, 151 px at density 3.0 gives 50.33 + 0.5, which truncates to 50.
        final float scale = context.getResources().getDisplayMetrics().density;
        return (int) (pxValue / scale + 0.5f);
    }

    /**
     * 根据手机的分辨率从 dp 的单位 转成为 px(像素)
     */
    public static int dip2px(Context context, float dpValue) {

        final float scale = context.getResources().getDisplayMetrics().density;

        // Same rounding in the other direction. For example, 300 dp at density 2.75 is 825.0 +
        // 0.5, which truncates to 825.
        return (int) (dpValue * scale + 0.5f);
    }

    /**
     * Looks up the login widgets and sets the read checkbox from the stored USER_PROTOCOL value.
     */
    private void initView() {

        mEditUserZone = (TextView) findView(R.id.edit_text_user_zone);

        mEditUserName = (EditText) findView(R.id.edit_text_user_name);

        mEditPassword = (EditText) findView(R.id.edit_text_password);

        mButtonLogin = (Button) findView(R.id.button_login);

        mAutoLogin = (CheckBox) findView(R.id.checkbox_login_auto_login);

        mCheckReadUser = (CheckBox) findView(R.id.checkbox_read_user_privacy);

        mUserprivaty = (TextView) findViewById(R.id.tv_yinsi);

        // Any stored value longer than one character counts as accepted. An absent key leaves the
        // string empty, so the box is unticked.
        boolean contains = PreferencesUtils.contains(mContext, "USER_PROTOCOL");
        String userprotocol = "";
        if (contains) {
            userprotocol = PreferencesUtils.getString(mContext, "USER_PROTOCOL");
        }
        if (userprotocol.length() > 1) {
            mCheckReadUser.setChecked(true);
        } else {
            mCheckReadUser.setChecked(false);
        }

    }

    /**
     * Rebuilt on every checkAutoLink call, so each dialog gets its own spans.
     */
    SpannableStringBuilder ssb;

    /**
     * Takes the two link labels from string resources and compiles them as regular expressions, so
     * any regex characters in a translated label are interpreted, not matched literally. Every
     * match in the terms sentence gets a colour span plus a click span. A label that does not
     * occur gets no link.
     */
    private CharSequence checkAutoLink() {
        //所有需要校验的文字
        String s = getResources().getString(R.string.signup_agreeTerms);
        //构造Spannable
        ssb = new SpannableStringBuilder(s);
        //正则
        Pattern pattern1 = Pattern.compile(getResources().getString(R.string.user_procotol));
        Pattern pattern2 = Pattern.compile(getResources().getString(R.string.privaticy_procotol));
        //开始查找
        Matcher matcher1 = pattern1.matcher(ssb);
        Matcher matcher2 = pattern2.matcher(ssb);

        //查找到后调用设置超链接的方法
        while (matcher1.find()) {
            setClickableSpan(ssb, matcher1);
        }
        while (matcher2.find()) {
            setClickableSpan2(ssb, matcher2);
        }
        return ssb;
    }

    /**
     * Links one match to the user agreement page: WebViewActivity with type 60.
     */
    private void setClickableSpan(SpannableStringBuilder ssb, Matcher matcher) {
        //开始位置
        int start = matcher.start();
        //结尾位置
        int end = matcher.end();
        ClickableSpan clickableSpan = new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                //点击后事件
                Intent intent = new Intent();
                intent.setClass(LoginActivity.this, WebViewActivity.class);
                intent.putExtra("title", getString(R.string.user_procotol_title));
                intent.putExtra("type", 60);
                startActivity(intent);
            }

            // Overriding without calling super skips the default link colour and underline. The
            // colour therefore comes only from the ForegroundColorSpan set below, and the text
            // stays without an underline.
            @Override
            public void updateDrawState(TextPaint ds) {
                ds.setUnderlineText(false);
            }
        };
        //设置Span
        ssb.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.colorPrimary)), start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        ssb.setSpan(clickableSpan, start, end, Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
    }

    /**
     * Same as setClickableSpan but for the privacy label. It opens type 20 with the privacy title,
     * the same page the tv_yinsi link opens.
     */
    private void setClickableSpan2(SpannableStringBuilder ssb, Matcher matcher) {
        //开始位置
        int start = matcher.start();
        //结尾位置
        int end = matcher.end();
        ClickableSpan clickableSpan = new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                //点击后事件
                Intent intent = new Intent();
                intent.setClass(LoginActivity.this, WebViewActivity.class);
                intent.putExtra("title", getString(R.string.privaticy));
                intent.putExtra("type", 20);
                startActivity(intent);
            }

            @Override
            public void updateDrawState(TextPaint ds) {
                ds.setUnderlineText(false);
            }
        };
        //设置Span
        ssb.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.colorPrimary)), start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        ssb.setSpan(clickableSpan, start, end, Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
    }


    /**
     * Wires the login and zone clicks to onClick, the text links to their screens, the read
     * checkbox to its confirmation dialog, and the username length limit.
     */
    private void initEvent() {

        mButtonLogin.setOnClickListener(this);

        mEditUserZone.setOnClickListener(this);

        // initData ticks this box again, so its auto-login check depends only on whether a saved
        // name and password exist.
        mAutoLogin.setChecked(true);

        findViewById(R.id.text_forgot_password).setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                ForgotPasswordActivity.startUp(mContext);
            }
        });

        findViewById(R.id.text_register).setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                RegisterActivity.startUp(mContext);
            }
        });

        // Starts the location permission flow. Once permission is held, RequestSuccess opens the
        // directory device screen.
        findViewById(R.id.text_directory).setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                Request();
            }
        });


        mUserprivaty.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                //开启新的Activity
                Intent intent = new Intent();
                intent.setClass(LoginActivity.this, WebViewActivity.class);
                //传递参数给Activity
                intent.putExtra("title", getString(R.string.privaticy));
                intent.putExtra("type", 20);
                //启动Activity
                startActivity(intent);
            }
        });

        // The click listener fires after the box has toggled, so isChecked() is the new state.
        // Ticking asks for confirmation through a terms dialog, and unticking clears the stored
        // acceptance.
        mCheckReadUser.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                if (mCheckReadUser.isChecked()) {
                    View view = LayoutInflater.from(mActivity).inflate(R.layout.dialog_xieyi_yinsi_style, null);
                    TextView title = (TextView) view.findViewById(R.id.tv_title);
                    title.setText(getString(R.string.title_procotol));
                    content = (TextView) view.findViewById(R.id.tv_content);
                    content.setText(checkAutoLink());
                    //设置超链接可点击
                    content.setMovementMethod(LinkMovementMethod.getInstance());

                    Button yes = (Button) view.findViewById(R.id.tv_ok);

                    Button no = (Button) view.findViewById(R.id.tv_cancle);

                    //创建对话框
                    final Dialog dialog = new AlertDialog.Builder(mActivity)
                            .setView(view)
                            .show();
                    WindowManager.LayoutParams params = dialog.getWindow().getAttributes();
                    params.width = dip2px(LoginActivity.this, 300f);
                    params.height = dip2px(LoginActivity.this, 250);

                    dialog.getWindow().setAttributes(params);
                    dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);

                    findViewById(R.id.text_register).setOnClickListener(new View.OnClickListener() {

                        @Override
                        public void onClick(View v) {

                            RegisterActivity.startUp(mContext);
                        }
                    });
                    //确定取消按钮点击事件
                    yes.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {

                            // Accepting stores USER_PROTOCOL, which initView reads on the next
                            // start to tick the box. The login() check uses only the box itself.
                            PreferencesUtils.putString(mContext, "USER_PROTOCOL", "protocolok");

                            dialog.dismiss();
                            PreferencesUtils.putString(mContext, "USER_PROTOCOL", "protocolok");
                        }

                    });

                    no.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // Declining removes the acceptance and ends the process, as in the
                            // decline dialog.
                            PreferencesUtils.remove(mContext, "USER_PROTOCOL");

                            dialog.dismiss();
                            System.exit(0);
                        }
                    });
                } else {

                    // Unticking forgets the acceptance, so the next start shows the box unticked.
                    PreferencesUtils.remove(mContext, "USER_PROTOCOL");

                }
            }
        });

        // Limits the phone or user field with LimitTextWatcher using the value 50.
        mEditUserName.addTextChangedListener(new LimitTextWatcher(mEditUserName, 50));
    }

    /**
     * Restores the zone, fills the saved credentials and, when both are present, logs in without
     * user action.
     */
    private void initData() {

        //default zone index
        if (PreferencesUtils.contains(mContext, "user_ZONE")) {

            int index = PreferencesUtils.getInt(mContext, "user_ZONE");
            // A saved index outside the country list falls back to 0. For example, 250 with a
            // 200-entry list becomes 0, and so does -1.
            if (index < 0 || index >= SelectZoneActivity.getCountryList().length) {

                FFSingleUserManage.getInstance().setZoneIndex(0);
            } else {

                FFSingleUserManage.getInstance().setZoneIndex(index);
            }
        } else {

            FFSingleUserManage.getInstance().setZoneIndex(0);
        }

        // The zone shows as name followed by the code in brackets with a plus sign. The name and
        // code come from the singleton after setZoneIndex.
        mEditUserZone.setText(FFSingleUserManage.getInstance().getUserZoneName() + "(+"
                + FFSingleUserManage.getInstance().getUserZone() + ")");


        // Keys that are missing leave these as empty strings, which the auto-login test below
        // treats as absent.
        String name = "";
        String pass = "";
        Boolean autologin = false;
        boolean isContain = PreferencesUtils.contains(mContext, "user_name");
        if (isContain) {
            name = PreferencesUtils.getString(mContext, "user_name");
        }
        boolean ispasscontain = PreferencesUtils.contains(mContext, "password");
        if (ispasscontain) {
            pass = PreferencesUtils.getString(mContext, "password");
        }
        boolean isAutologincontain = PreferencesUtils.contains(mContext, "auto_login");
        if (isAutologincontain) {
            autologin = PreferencesUtils.getBoolean(mContext, "auto_login");
        }


        mEditUserName.setText(name);

        mEditPassword.setText(pass);

        mAutoLogin.setChecked(true);

        // The box was just ticked, so login starts whenever both the saved name and the saved
        // password are non-empty.
        if (mAutoLogin.isChecked() && !(name == null || name.isEmpty()) && !(pass == null || pass.isEmpty())) {

            login();
        }
    }

    /**
     * Handles the login button and the zone field. Request code 10 is matched again in
     * onActivityResult to read the picked zone.
     */
    @Override
    public void onClick(View v) {

        if (R.id.button_login == v.getId()) {

            login();
        } else if (R.id.edit_text_user_zone == v.getId()) {

            Intent intent = new Intent(this, SelectZoneActivity.class);
            startActivityForResult(intent, 10);
        }
    }

    /**
     * Stops with a message at the first failed check: empty name, empty password, then unticked
     * terms box. Only when all three pass does it reconfigure and start the server connection.
     */
    private void login() {

        if (TextUtils.isEmpty(mEditUserName.getText())) {

            showSnackBar(R.string.msg_error_input_name);

            return;
        }

        if (TextUtils.isEmpty(mEditPassword.getText())) {

            showSnackBar(R.string.msg_error_input_password);

            return;
        }

        if (!mCheckReadUser.isChecked()) {

            showSnackBar(R.string.msg_error_user_private);

            return;
        }

        // The previous connection is stopped before new parameters are set, so a repeated tap or
        // an auto-login followed by a manual tap restarts the session cleanly.
        FFSingleUserManage.getInstance().StopServer();
        FFSingleUserManage.getInstance().SetServerParam();

        // The login name is the zone code directly followed by the typed number. For example, zone
        // 44 and 5551234 give 445551234.
        FFSingleUserManage.getInstance().SetLoginParam(FFSingleUserManage.getInstance().getUserZone() +
                mEditUserName.getText().toString(), mEditPassword.getText().toString());
        // The handler is registered before StartServer so the reply that closes the loading dialog
        // has somewhere to go.
        FFSingleUserManage.getInstance().setHandle(mHandler);

        long ret = FFSingleUserManage.getInstance().StartServer(0);
        // Obj_Empty means the start failed at once, so no loading dialog is shown and no handler
        // reply is awaited.
        if (ret == FFSingleUserManage.Obj_Empty) {
            showSnackBar(getString(R.string.login_faile_status));
        } else {
            loadingDialog = new LoadingDialog(this, getString(R.string.loging_now), R.mipmap.ic_dialog_loading);
            loadingDialog.show();
        }
    }

    /**
     * Back sends the whole task to the background instead of finishing, so the login screen stays
     * alive underneath.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {

        if (keyCode == KeyEvent.KEYCODE_BACK) {

            mActivity.moveTaskToBack(true);
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Reuses one spinner dialog. setCancelable(false) blocks the back key and outside taps, so the
     * positive button is the only way for the user to close it.
     */
    public void showProgressDialog(Context context, String message) {

        if (progressDialog == null) {

            progressDialog = new ProgressDialog(context);
            progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
            progressDialog.setButton(DialogInterface.BUTTON_POSITIVE, getString(R.string.stop_connect_dev), new DialogInterface.OnClickListener() {

                @Override
                public void onClick(DialogInterface dialog, int which) {

                    dialog.cancel();
                }
            });
        }

        progressDialog.setMessage(message);

        progressDialog.setCancelable(false);

        progressDialog.show();
    }

    /**
     * Returns true only when a dialog existed and was showing, so callers can tell whether
     * anything was closed.
     */
    public Boolean dismissProgressDialog() {

        if (progressDialog != null && progressDialog.isShowing()) {

            progressDialog.dismiss();

            return true;
        }

        return false;
    }

    /**
     * Handles the picked zone (code 10) and the return from app settings (code 1200). Data is
     * ignored when null, except for 1200, because the settings screen sends none back.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {

        super.onActivityResult(requestCode, resultCode, data);
        if (data == null && requestCode != 1200) {

            return;
        }

        // The zone screen must return zoneCode, zoneName and a numeric zoneIndex string. A missing
        // or non-numeric index makes parseInt throw NumberFormatException.
        if (requestCode == 10) {

            String zone = data.getStringExtra("zoneCode");
            String name = data.getStringExtra("zoneName");
            int index = Integer.parseInt(data.getStringExtra("zoneIndex"));
            // The index is saved at once, so the choice is kept even if the user never logs in.
            PreferencesUtils.putInt(mContext, "user_ZONE", index);
            FFSingleUserManage.getInstance().setZoneIndex(index);
            FFSingleUserManage.getInstance().setUserZone(zone);
            FFSingleUserManage.getInstance().setUserZoneName(name);
            mEditUserZone.setText(name + "(+" + zone + ")");

        } else if (requestCode == 20) {

        } else if (requestCode == 1200) {

            // After the settings screen both location permissions are checked again. Below API 23
            // nothing happens here.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {

                if (ContextCompat.checkSelfPermission(mContext, Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED &&
                        ContextCompat.checkSelfPermission(mContext, Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED) {

                    RequestSuccess();
                } else {

                    Toast.makeText(this, getString(R.string.Open_Local_Error), Toast.LENGTH_LONG).show();
                }
            }
        }
    }

    /**
     * Refills the fields from the saved preferences and the singleton's current zone when the
     * activity comes back from being stopped.
     */
    @Override
    protected void onRestart() {

        super.onRestart();

        String name = PreferencesUtils.getString(mContext, "user_name");
        String password = PreferencesUtils.getString(mContext, "password");
        Boolean auto = PreferencesUtils.getBoolean(mContext, "auto_login");
        mAutoLogin.setChecked(auto);
        mEditUserName.setText(name);
        mEditPassword.setText(password);
        mEditUserZone.setText(FFSingleUserManage.getInstance().getUserZoneName() + "(+"
                + FFSingleUserManage.getInstance().getUserZone() + ")");
    }

    //                        0: English
//                        1: 简体中文
//                        2: 繁体中文
//                         3: 英语
    public void setLocale(int i) {
        // 本地语言设置
        Locale myLocale = Locale.ENGLISH;
        // 0 and 3 both map to English, 1 to simplified and 2 to traditional Chinese. Any other
        // value keeps the English default.
        if (i == 0) {
            myLocale = Locale.ENGLISH;
        } else if (i == 1) {
            myLocale = Locale.SIMPLIFIED_CHINESE;
        } else if (i == 2) {
            myLocale = Locale.TRADITIONAL_CHINESE;
        } else if (i == 3) {
            myLocale = Locale.ENGLISH;
        }

        // Writes the locale into the shared resources configuration, so later getString calls
        // through these resources use the new language.
        Configuration conf = mContext.getResources().getConfiguration();

        conf.setLocale(myLocale);

        Resources resources = mContext.getResources();
        resources.updateConfiguration(conf, resources.getDisplayMetrics());

    }

    /*****
     *
     * 定位权限申请部分
     *
     * *****/

    public void Request() {
        // Below API 23, or with both permissions already granted, it goes straight to
        // RequestSuccess. Otherwise both rationale branches show the same explanation dialog.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M &&
                (ContextCompat.checkSelfPermission(mContext, Manifest.permission.ACCESS_FINE_LOCATION)
                        != PackageManager.PERMISSION_GRANTED || ContextCompat.checkSelfPermission(mContext,
                        Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED)) {

            if (ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.ACCESS_FINE_LOCATION)) {

                showDialogTipUserRequestPermission();
            } else {

                showDialogTipUserRequestPermission();
            }
        } else {

            RequestSuccess();
        }
    }

    /**
     * 11009 is the request code that onRequestPermissionsResult checks for.
     */
    private void startRequestPermission() {
        ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION}, 11009);
    }

    /**
     * While the system still allows a rationale, it asks again through the explanation dialog.
     * Once that returns false, for example after a permanent denial, it sends the user to the app
     * settings page.
     */
    public void ReRequest() {

        if (ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.ACCESS_FINE_LOCATION)) {
            showDialogTipUserRequestPermission();
        } else {
            goToAppSetting();
        }
    }


    private void showDialogTipUserRequestPermission() {
        new AlertDialog.Builder(this).setTitle(R.string.permission_title).setMessage(R.string.permission_explain).setPositiveButton(R.string.confirm_bton, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                startRequestPermission();
            }
        }).show();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Only the first result is checked, which is fine location, the first entry of the
        // requested array.
        if (requestCode == 11009) {
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {//如果有权限
                RequestSuccess();
            } else {
                Toast.makeText(this,getString(R.string.Open_Local_Error),Toast.LENGTH_LONG).show();
                ReRequest();
            }
        }
    }

    private void showDialogTipUserGoToAppSettting() {
        new AlertDialog.Builder(this).setTitle("permission_title").setMessage("permission_explain").setPositiveButton("permission_open", new DialogInterface.OnClickListener() {

            @Override
            public void onClick(DialogInterface dialog, int which) {

                goToAppSetting();
            }
        }).show();
    }


    private void gotoUrl(String url) {

    }


    /**
     * Opens this app's details page in system settings. The return arrives in onActivityResult
     * with code 1200, where both permissions are checked again.
     */
    private void goToAppSetting() {
        Intent intent = new Intent();
        intent.setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
        intent.addCategory(Intent.CATEGORY_DEFAULT);
        Uri uri = Uri.fromParts("package", getPackageName(), null);
        intent.setData(uri);

        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY);
        intent.addFlags(Intent.FLAG_ACTIVITY_EXCLUDE_FROM_RECENTS);

        startActivityForResult(intent, 1200);
    }

    /**
     * The common end of every permission path that succeeds: the settings return, a granted
     * request, or permission already held.
     */
    protected void RequestSuccess() {
        DirectoryDeviceActivity.startUp(LoginActivity.this);
    }
}
