/*
 * Lets a user reset a forgotten password by phone number: the user picks a dialing zone, requests
 * a verification code, then submits the code with a new password. Tapping the countdown view
 * checks the number and opens a slider check. When that check succeeds, mRunnableGeCode starts on
 * a new thread. The confirm button runs mRunnableChangePassword, which checks the fields on the
 * calling thread and then sends the change from a worker thread. Both requests read the shared
 * mZeonString, which starts from the stored user zone and is replaced when SelectZoneActivity
 * returns a choice under request code 10.
 */
package com.ixdavex.fage.module.forgotpassword;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.ixdavex.fage.R;
import com.ixdavex.fage.base.FFSingleUserManage;
import com.ixdavex.fage.base.MobileBaseActivity;
import com.ixdavex.fage.base.Operate_Status;
import com.ixdavex.fage.base.UserBaseClass;
import com.ixdavex.fage.utils.SelectZoneActivity;
import com.ixdavex.fage.widge.CountDownTextView;
import com.ixdavex.fage.widge.LoadingDialog;
import com.ixdavex.fage.widge.ScrollVerifyView;
import com.ixdavex.fage.widge.VerifyDialogFragment;
import com.garbemex.common.utils.KeyBoardUtils;
import com.garbemex.common.utils.PreferencesUtils;

public class ForgotPasswordActivity extends MobileBaseActivity {

    /**
     * Starts the screen from any Context with no extras, since the starting zone is read from
     * FFSingleUserManage in initView.
     */
    public static void startUp(Context context) {
        Intent intent = new Intent(context, ForgotPasswordActivity.class);
        context.startActivity(intent);
    }

    private EditText mEditZone;
    private EditText mEditAccount;
    /**
     * Dialing zone code without the plus sign. "86" is only a default until initView overwrites it
     * with the stored zone, and the 11-digit length rule applies only while it equals "86".
     */
    private String mZeonString = "86";
    private EditText mEditNewPassword;
    private EditText mEditConfirmPassword;
    private EditText mEditVerifyCode;
    private CountDownTextView mCountDownTextView;
    /**
     * Created once in initView; both network requests show and dismiss this same dialog.
     */
    private LoadingDialog loadingDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_forgot_password);
        // initView must run first, because initEvent attaches listeners to the views that initView
        // looks up.
        initView();
        initEvent();
        initData();
    }

    private void initView() {
        ((TextView) findViewById(R.id.text_title)).setText(R.string.forgot_password);
        findViewById(R.id.image_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        mEditZone = (EditText) findViewById(R.id.edit_password_zone);
        mEditAccount = (EditText) findViewById(R.id.edit_account);
        mEditNewPassword = (EditText) findViewById(R.id.edit_new_password);
        mEditConfirmPassword = (EditText) findViewById(R.id.edit_confirm_password);
        mEditVerifyCode = (EditText) findViewById(R.id.edit_verify_code);
        mCountDownTextView = (CountDownTextView) findViewById(R.id.text_verify_code);
        // Shows the stored zone name followed by its code in brackets, e.g. a code of 86 gives the
        // name plus "（+86)". The field is only a display, and the code itself is kept in
        // mZeonString.
        mEditZone.setText(FFSingleUserManage.getInstance().getUserZoneName() + "（+" + FFSingleUserManage.getInstance().getUserZone() + ")");
        mZeonString = FFSingleUserManage.getInstance().getUserZone();
        loadingDialog = new LoadingDialog(this, getString(R.string.loading_network_data), R.mipmap.ic_dialog_loading);
    }

    private void initEvent() {
        mCountDownTextView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The keyboard is hidden only when some view has focus, because closeKeyBoard is
                // given that focused view.
                if (getCurrentFocus() != null) {
                    KeyBoardUtils.closeKeyBoard(getCurrentFocus(), mContext);
                }
                if (TextUtils.isEmpty(mEditAccount.getText())) {
                    showSnackBar(R.string.please_input_phone);
                    mEditAccount.requestFocus();
                    return;
                }
                // Only zone 86 has a length check, so a 10-digit account like 1380000000 is
                // stopped here. Numbers in other zones only need to be non-empty.
                if (mZeonString.equals("86")) {
                    if (mEditAccount.getText().length() != 11) {
                        showSnackBar(R.string.zend_zone_code);
                        return;
                    }
                }
                // The code request is not sent directly. It waits for the slider check in this
                // dialog to succeed, and a failed slide does nothing.
                VerifyDialogFragment verifyDialogFragment = new VerifyDialogFragment();
                verifyDialogFragment.setOnVerifyListener(new ScrollVerifyView.OnVerifyListener() {
                    @Override
                    public void success() {
                        // The request blocks on the network, so it runs on a new thread instead of
                        // the click's thread.
                        new Thread(mRunnableGeCode).start();
                    }

                    @Override
                    public void fail() {

                    }
                });
                verifyDialogFragment.show(getSupportFragmentManager(), "dialog");
            }
        });

        mEditZone.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (getCurrentFocus() != null) {
                    KeyBoardUtils.closeKeyBoard(getCurrentFocus(), mContext);
                }
                Intent intent = new Intent(ForgotPasswordActivity.this, SelectZoneActivity.class);
                // onActivityResult matches request code 10 to read the chosen zone back.
                startActivityForResult(intent, 10);
            }
        });

        findViewById(R.id.button_confirm_modify).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mRunnableChangePassword.run();
            }
        });
    }

    private void initData() {
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // With no returned Intent, the zone and the field stay as they were.
        if (data == null) {
            return;
        }

        if (requestCode == 10) {
            String zeonString = data.getStringExtra("zoneCode");
            String nameString = data.getStringExtra("zoneName");
            // zoneIndex comes back as a String and is parsed to an int. The index is then stored
            // both in preferences under "user_ZONE" and in FFSingleUserManage.
            int index = Integer.parseInt(data.getStringExtra("zoneIndex"));

            PreferencesUtils.putInt(mContext, "user_ZONE", index);
            FFSingleUserManage.getInstance().setZoneIndex(index);
            mZeonString = zeonString;
            // mZeonString is replaced here, so the next code request and password change both use
            // the newly picked zone.
            mEditZone.setText(nameString + "(+" + zeonString + ")");
        }
    }

    /**
     * Requests a verification code over a blocking connection. The connection is stopped and
     * deleted on both paths before the result is shown. It runs on whatever thread calls run().
     * Here that is a worker thread, started by the slider dialog's success callback.
     */
    Runnable mRunnableGeCode = new Runnable() {
        @Override
        public void run() {
            loadingDialog.show();
            UserBaseClass userBaseClass = new UserBaseClass();
            long hClient = userBaseClass.GetUserConSocket();
            userBaseClass.SetServerParam(hClient, UserBaseClass.UserAddress, UserBaseClass.Port);
            int startserver = userBaseClass.StartBlockServer(hClient);
            // The connection counts as started only when StartBlockServer returns a non-negative
            // value other than Obj_Empty. Otherwise the else path stops and deletes the handle and
            // shows the unconnected message.
            if (startserver != UserBaseClass.Obj_Empty && startserver >= 0) {
                int result = userBaseClass.requestVertifuCodeWithUserID(hClient,
                        mEditAccount.getText().toString(), mZeonString, 2);
                userBaseClass.StopServer(hClient);
                userBaseClass.DeleteUserConSocket(hClient);
                // Each known status maps to its own message. Any other value gets the generic
                // failure text.
                if (result == Operate_Status.REQUEST_SUCCESS) {
                    showSnackBar(getString(R.string.message_send_vercode));
                } else if (result == Operate_Status.VER_CODE_ALIYUN_ERROR) {
                    showSnackBar(getString(R.string.message_send_faile_vercode));
                } else if (result == Operate_Status.UNVALID_PARAM) {
                    showSnackBar(getString(R.string.getcode_faile_error_param));
                } else {
                    showSnackBar(getString(R.string.getcode_faile_text));
                }
                loadingDialog.dismiss();
                return;
            }
            userBaseClass.StopServer(hClient);
            userBaseClass.DeleteUserConSocket(hClient);
            showSnackBar(getString(R.string.getcode_faile_unconnected));
            loadingDialog.dismiss();
        }
    };

    /**
     * Checks the form in order: account, new password, confirmation, match, then verification
     * code, stopping at the first problem. Only a fully valid form shows the loading dialog and
     * starts the network change.
     */
    Runnable mRunnableChangePassword = new Runnable() {
        @Override
        public void run() {

            if (getCurrentFocus() != null) {
                KeyBoardUtils.closeKeyBoard(getCurrentFocus(), mContext);
            }

            if (TextUtils.isEmpty(mEditAccount.getText())) {
                showSnackBar(R.string.please_input_phone);
                mEditAccount.requestFocus();
                return;
            }

            if (TextUtils.isEmpty(mEditNewPassword.getText())) {
                showSnackBar(R.string.please_input_password);
                mEditNewPassword.requestFocus();
                return;
            }

            if (TextUtils.isEmpty(mEditConfirmPassword.getText())) {
                showSnackBar(R.string.please_input_confirm_password);
                mEditConfirmPassword.requestFocus();
                return;
            }
            // TextUtils.equals compares the two texts by content, so "abc1" typed into both fields
            // matches even though they are separate Editable objects.
            if (!TextUtils.equals(mEditNewPassword.getText(), mEditConfirmPassword.getText())) {
                showSnackBar(R.string.password_not_equal);
                return;
            }
            if (TextUtils.isEmpty(mEditVerifyCode.getText())) {
                showSnackBar(R.string.please_input_verify_code);
                mEditVerifyCode.requestFocus();
                return;
            }

            // The dialog is shown on the calling thread before the worker starts, and the worker
            // dismisses it on every path.
            loadingDialog.show();
            // The blocking change runs on a worker thread, so the UI stays responsive while the
            // loading dialog shows.
            new Thread(new Runnable() {
                @Override
                public void run() {
                    UserBaseClass userBaseClass = new UserBaseClass();
                    long hClient = userBaseClass.GetUserConSocket();
                    userBaseClass.SetServerParam(hClient, UserBaseClass.UserAddress, UserBaseClass.Port);
                    int startserver = userBaseClass.StartBlockServer(hClient);
                    if (startserver != UserBaseClass.Obj_Empty && startserver >= 0) {
                        // Unlike the code request, the account is sent with the zone in front,
                        // e.g. zone 86 and account 13800000000 give 8613800000000. The
                        // confirmation text is sent as the new password, and the check above has
                        // already made it equal to the new-password field.
                        int result = userBaseClass.ChangeUserPassword(hClient,
                                mZeonString + mEditAccount.getText().toString(), mEditConfirmPassword.getText().toString(),
                                mEditVerifyCode.getText().toString());
                        userBaseClass.StopServer(hClient);
                        userBaseClass.DeleteUserConSocket(hClient);
                        if (result == Operate_Status.REQUEST_SUCCESS) {
                            showSnackBar(getString(R.string.change_password_success));
                            // On success the screen is finished, and the dismiss below still runs
                            // after finish.
                            finish();
                        } else if (result == Operate_Status.UNVALID_PARAM) {
                            showSnackBar(getString(R.string.change_faile_error_user));
                        } else if (result == Operate_Status.VER_CODE_ERROR) {
                            showSnackBar(getString(R.string.vercode_error_change_password));
                        } else {
                            // Any status not listed falls through to the same message as a failed
                            // connection.
                            showSnackBar(getString(R.string.change_password_faile_unconnected));
                        }
                        loadingDialog.dismiss();
                        return;
                    }
                    userBaseClass.StopServer(hClient);
                    userBaseClass.DeleteUserConSocket(hClient);
                    showSnackBar(getString(R.string.change_password_faile_unconnected));
                    loadingDialog.dismiss();
                }
            }).start();
        }
    };
}
