/*
 * Runs account registration by phone number. The zone code in mZeonString starts from
 * FFSingleUserManage and is changed by the zone picker result. The verify-code button checks the
 * phone field and shows a slider dialog; passing it starts a thread that asks the server to send
 * an SMS code. The register button checks the form on the UI thread, then a worker thread sends
 * zone plus phone, password, nickname and code. Both server calls follow one pattern on
 * UserBaseClass: get a handle, set address and port, start, call, stop, delete. The returned
 * status is mapped to a snackbar, and only a successful register closes the screen.
 */
package com.ixdavex.fage.module.register;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.ixdavex.fage.R;
import com.ixdavex.fage.base.FFSingleUserManage;
import com.ixdavex.fage.base.MobileBaseActivity;
import com.ixdavex.fage.base.Operate_Status;
import com.ixdavex.fage.base.UserBaseClass;
import com.ixdavex.fage.utils.LimitTextWatcher;
import com.ixdavex.fage.utils.SelectZoneActivity;
import com.ixdavex.fage.widge.CountDownTextView;
import com.ixdavex.fage.widge.LoadingDialog;
import com.ixdavex.fage.widge.ScrollVerifyView;
import com.ixdavex.fage.widge.VerifyDialogFragment;
import com.garbemex.common.utils.KeyBoardUtils;
import com.garbemex.common.utils.PreferencesUtils;

public class RegisterActivity extends MobileBaseActivity {

    private EditText mEditName;
    private EditText mEditNickName;
    private EditText mEditPassword;
    private EditText mEditConfirmPassword;
    private EditText mEditVerifyCode;
    private CountDownTextView mCountDownTextView;
    private EditText mEditZone;
    /**
     * Dialling zone code without "+"; replaced in initView from FFSingleUserManage and again when
     * a zone is picked.
     */
    private String mZeonString="86";
    //网络访问变量
    private LoadingDialog loadingDialog;

    public static void startUp(Context context) {
        context.startActivity(new Intent(context, RegisterActivity.class));
    }

    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {

            }
        }
    };


    /**
     *  获取短信验证码
     */
    Runnable mRunnableGeCode = new Runnable() {
        @Override
        public void run() {
            // This runnable is started on its own thread by the slider dialog's success callback,
            // not run on the UI thread.
            loadingDialog.show();
            UserBaseClass ubc = new UserBaseClass();
            // The handle from GetUserConSocket is passed to every later UserBaseClass call and
            // released with DeleteUserConSocket on both branches.
            long hClient = ubc.GetUserConSocket();
            ubc.SetServerParam(hClient,UserBaseClass.UserAddress,UserBaseClass.Port);
            int iRet = ubc.StartBlockServer(hClient);
            // Any negative result or Obj_Empty from StartBlockServer counts as not connected, and
            // the request is skipped.
            if(iRet!=UserBaseClass.Obj_Empty&&iRet>=0){
                // The phone number and zone code go as separate arguments here, while registration
                // joins them into one string.
                int iRet_Code = ubc.requestVertifuCodeWithUserID(hClient,mEditName.getText().toString(),mZeonString,1);
                // Stop and delete come right after the request, before its status is read, so
                // every outcome below has already released the handle.
                ubc.StopServer(hClient);
                ubc.DeleteUserConSocket(hClient);
                // Each server status has its own message; any status not listed falls to a generic
                // failure message.
                if(iRet_Code==Operate_Status.REQUEST_SUCCESS){
                    showSnackBar(getString(R.string.message_send_vercode));
                }else if(iRet_Code==Operate_Status.VER_CODE_ALIYUN_ERROR){
                    showSnackBar(getString(R.string.message_send_faile_vercode));
                }else if(iRet_Code==Operate_Status.UNVALID_PARAM){
                    showSnackBar(getString(R.string.getcode_faile_error_param));
                }else{
                    showSnackBar(getString(R.string.getcode_faile_text));
                }
                loadingDialog.dismiss();
                return;
            }else{
                ubc.StopServer(hClient);
                ubc.DeleteUserConSocket(hClient);
                showSnackBar(getString(R.string.getcode_faile_unconnected));
                loadingDialog.dismiss();
                return;
            }

        }
    };

    /**
     *  注册账号
     */
    Runnable mRunnableRegister = new Runnable() {
        @Override
        public void run() {
            // The keyboard is closed first so the snackbar messages below are not hidden by it.
            KeyBoardUtils.closeKeyBoard(getCurrentFocus(), mContext);
            // Checks run in form order and stop at the first problem, so only one message shows at
            // a time; the confirm field is compared but never focused.
            if (TextUtils.isEmpty(mEditName.getText())) {
                showSnackBar(R.string.please_input_phone);
                mEditName.requestFocus();
                return;
            }
            if (TextUtils.isEmpty(mEditNickName.getText())) {
                showSnackBar(R.string.please_input_address);
                mEditNickName.requestFocus();
                return;
            }
            if (TextUtils.isEmpty(mEditPassword.getText())) {
                showSnackBar(R.string.please_input_password);
                mEditPassword.requestFocus();
                return;
            }
            // TextUtils.equals compares the field contents, so two empty fields would pass here,
            // but the empty-password check above has already stopped that case.
            if (!TextUtils.equals(mEditPassword.getText(), mEditConfirmPassword.getText())) {
                showSnackBar(R.string.password_not_equal);
                return;
            }
            if (TextUtils.isEmpty(mEditVerifyCode.getText())) {
                showSnackBar(R.string.please_input_verify_code);
                mEditVerifyCode.requestFocus();
                return;
            }
            //注册
            loadingDialog.show();
            // The blocking registration runs on a worker thread, so the UI stays responsive while the
            // loading dialog shows.
            new Thread(new Runnable() {
                @Override
                public void run() {
                    UserBaseClass ubc = new UserBaseClass();
                    long hClient = ubc.GetUserConSocket();
                    ubc.SetServerParam(hClient,UserBaseClass.UserAddress,UserBaseClass.Port);
                    int iRet = ubc.StartBlockServer(hClient);
                    if(iRet!=UserBaseClass.Obj_Empty&&iRet>=0){
                        // Zone and phone are joined with no separator, so zone "86" with phone
                        // "1234" sends user ID "861234".
                        int iRet_Register =ubc.RegisterUser(hClient,mZeonString+mEditName.getText().toString(),
                                mEditPassword.getText().toString(),
                                mEditNickName.getText().toString(),
                                mEditVerifyCode.getText().toString());
                        ubc.StopServer(hClient);
                        ubc.DeleteUserConSocket(hClient);
                        // Only success closes the screen; every other status leaves the form
                        // filled so the user can fix it and try again.
                        if(iRet_Register==Operate_Status.REQUEST_SUCCESS){
                            showSnackBar(getString(R.string.register_success));
                            finish();
                        }else if(iRet_Register==Operate_Status.USERID_HAS_REGISTER){
                            showSnackBar(getString(R.string.register_again_faile));
                        }else if(iRet_Register==Operate_Status.UNVALID_PARAM){
                            showSnackBar(getString(R.string.register_faile_error_username));
                        }else if(iRet_Register==Operate_Status.VER_CODE_ERROR){
                            showSnackBar(getString(R.string.register_faile_error_vercode));
                        }else{
                            showSnackBar(getString(R.string.register_faile_unconnected));
                        }
                        loadingDialog.dismiss();
                    }else{
                        // The handle is released even when the connection failed, the same as on
                        // the success path.
                        ubc.StopServer(hClient);
                        ubc.DeleteUserConSocket(hClient);
                        showSnackBar(getString(R.string.register_faile_unconnected));
                        loadingDialog.dismiss();
                        return;
                    }
                }
            }).start();
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_register);
        initView();
        initEvent();
        initData();

        // Created after the views are set up; it is shown and dismissed only by the two network
        // runnables.
        loadingDialog= new LoadingDialog(this,getString(R.string.loading_network_data),R.mipmap.ic_dialog_loading);
    }

    /**
     * Finds the form fields and fills the zone field from FFSingleUserManage, so mZeonString holds
     * the saved zone before any network call.
     */
    private void initView() {
        TextView mTextTitle = findViewById(R.id.text_title);
        mTextTitle.setText(R.string.register);
        findViewById(R.id.image_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        mEditName = (EditText) findViewById(R.id.edit_name);
        mEditNickName = (EditText) findViewById(R.id.edit_nick_name);
        mEditPassword = (EditText) findViewById(R.id.edit_password);
        mEditConfirmPassword = (EditText) findViewById(R.id.edit_confirm_password);
        mEditVerifyCode = (EditText) findViewById(R.id.edit_verify_code);
        mCountDownTextView = (CountDownTextView) findViewById(R.id.text_verify_code);
        mEditZone=(EditText)findViewById(R.id.edit_register_zone);
        // Shown as name then "(+code)", so zone name X with code 86 reads "X（+86)"; the same
        // format is rebuilt in onActivityResult.
        mEditZone.setText(FFSingleUserManage.getInstance().getUserZoneName()+"（+"+FFSingleUserManage.getInstance().getUserZone()+")");
        mZeonString=FFSingleUserManage.getInstance().getUserZone();
        mEditZone.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                KeyBoardUtils.closeKeyBoard(getCurrentFocus(), mContext);
                Intent intent=new Intent(RegisterActivity.this, SelectZoneActivity.class);
                // Request code 10 is the value onActivityResult checks to read back the picked
                // zone.
                startActivityForResult(intent,10);
            }
        });
    }

    /**
     * Wires the verify-code button, the input length watchers and the register button.
     */
    private void initEvent() {
        mCountDownTextView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                KeyBoardUtils.closeKeyBoard(getCurrentFocus(), mContext);
                // A code cannot be requested without a phone number, since that number is the
                // request's user ID.
                if (TextUtils.isEmpty(mEditName.getText())) {
                    showSnackBar(R.string.please_input_phone);
                    mEditName.requestFocus();
                    return;
                }
                //加入区域短信限制
                if(mZeonString.equals("86")){
                    // Only zone 86 checks length, needing exactly 11 digits; other zones send any
                    // non-empty number.
                    if(mEditName.getText().length()!=11){
                        showSnackBar(R.string.zend_zone_code);
                        return;
                    }
                }
                // The code request starts only from the slider's success callback; a failed slide
                // does nothing.
                VerifyDialogFragment verifyDialogFragment = new VerifyDialogFragment();
                verifyDialogFragment.setOnVerifyListener(new ScrollVerifyView.OnVerifyListener() {
                    @Override
                    public void success() {
                        new Thread(mRunnableGeCode).start();
                    }

                    @Override
                    public void fail() {

                    }
                });
                verifyDialogFragment.show(getSupportFragmentManager(), "dialog");
            }
        });
        // Each field gets a LimitTextWatcher with its own bound: 20 for phone, password and
        // confirm, 50 for the nickname.
        mEditName.addTextChangedListener(new LimitTextWatcher(mEditName, 20));
        mEditNickName.addTextChangedListener(new LimitTextWatcher(mEditNickName, 50));
        mEditPassword.addTextChangedListener(new LimitTextWatcher(mEditPassword, 20));
        mEditConfirmPassword.addTextChangedListener(new LimitTextWatcher(mEditConfirmPassword, 20));
        findViewById(R.id.button_register).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Run directly on the UI thread, so validation and its snackbars happen here and
                // only the network call moves to a worker thread.
                mRunnableRegister.run();
            }
        });

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Guards against a cancelled picker that returns no Intent, which would leave the zone
        // unchanged.
        if(data==null){
            return;
        }
        if (requestCode==10) {
            String zoneCode = data.getStringExtra("zoneCode");
            String zonename=data.getStringExtra("zoneName");
            // Integer.parseInt throws NumberFormatException if the zoneIndex extra is missing or
            // not a number, so the picker must always send it.
            int index=Integer.parseInt(data.getStringExtra("zoneIndex"));
            // The picked index is written both to preferences and to FFSingleUserManage.
            PreferencesUtils.putInt(mContext,"user_ZONE",index);
            FFSingleUserManage.getInstance().setZoneIndex(index);
            // Updating mZeonString here changes the zone used by the next code request and
            // registration, and whether the 11-digit check applies.
            mZeonString = zoneCode;
            mEditZone.setText(zonename + "(+" + zoneCode + ")");

        }
    }


    private void initData() {

    }
}
