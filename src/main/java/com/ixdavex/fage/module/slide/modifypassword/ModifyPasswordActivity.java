/*
 * Screen for changing the signed-in user's password. When confirm is tapped, it checks the old,
 * new and confirmation fields in order. Only if all pass does it ask the user-manager singleton to
 * change the password. Success shows a message and closes the screen; every other status shows the
 * incorrect-password message and keeps the typed text.
 */
package com.ixdavex.fage.module.slide.modifypassword;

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
import com.ixdavex.fage.utils.LimitTextWatcher;
import com.garbemex.common.utils.KeyBoardUtils;

/**
 * 修改密码页面
 */
public class ModifyPasswordActivity extends MobileBaseActivity {

    private EditText mEditOldPassword;
    private EditText mEditNewPassword;
    private EditText mEditConfirmPassword;

    public static void startUp(Context context) {
        Intent intent = new Intent(context, ModifyPasswordActivity.class);
        context.startActivity(intent);

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_modify_password);
        // initView must run before initEvent, because initEvent attaches watchers and listeners to
        // the fields that initView looks up. With the order swapped, those fields would still be
        // null.
        initView();
        initEvent();
        initData();

    }

    private void initView() {
        ((TextView) findViewById(R.id.text_title)).setText(R.string.modify_password);
        findViewById(R.id.image_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });

        mEditOldPassword = (EditText) findViewById(R.id.edit_old_password);
        mEditNewPassword = (EditText) findViewById(R.id.edit_new_password);
        mEditConfirmPassword = (EditText) findViewById(R.id.edit_confirm_password);

    }

    private void initEvent() {

        // Only the new and confirmation fields get a LimitTextWatcher, both with the argument 20.
        // The old-password field gets none.
        mEditNewPassword.addTextChangedListener(new LimitTextWatcher(mEditNewPassword, 20));
        mEditConfirmPassword.addTextChangedListener(new LimitTextWatcher(mEditConfirmPassword, 20));

        findViewById(R.id.button_confirm_modify).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // getCurrentFocus returns null when no view holds focus, so the keyboard is closed
                // only from a focused view.
                if (getCurrentFocus() != null) {
                    KeyBoardUtils.closeKeyBoard(getCurrentFocus(), mContext);
                }
                // Checks stop at the first failure. An empty field shows its message and takes
                // focus, and later fields are not checked.
                if (TextUtils.isEmpty(mEditOldPassword.getText())) {
                    showSnackBar(R.string.please_input_account);
                    mEditOldPassword.requestFocus();
                } else if (TextUtils.isEmpty(mEditNewPassword.getText())) {
                    showSnackBar(R.string.please_input_password);
                    mEditNewPassword.requestFocus();
                } else if (TextUtils.isEmpty(mEditConfirmPassword.getText())) {
                    showSnackBar(R.string.please_input_confirm_password);
                    mEditConfirmPassword.requestFocus();
                } else if (!TextUtils.equals(mEditNewPassword.getText(), mEditConfirmPassword.getText())) {
                    showSnackBar(R.string.password_not_equal);
                } else {
                    // The account key is zone followed by phone with no separator, so zone "1" and
                    // phone "5550100" give "15550100".
                    int result = FFSingleUserManage.getInstance().ChangeUserPassword(
                            FFSingleUserManage.getInstance().getUserZone() + FFSingleUserManage.getInstance().getUserPhone(),
                            mEditOldPassword.getText().toString(), mEditNewPassword.getText().toString());
                    // Only REQUEST_SUCCESS counts as success; every other status code gets the
                    // same incorrect-password message.
                    if (result == Operate_Status.REQUEST_SUCCESS) {
                        showSnackBar(R.string.change_password_success);
                        finish();
                    } else {
                        showSnackBar(R.string.error_incorrect_password);
                    }
                }

            }
        });


    }

    private void initData() {

    }

}
