/*
 * Lets the signed-in user change their nickname. It shows the current nickname from the
 * FFSingleUserManage singleton and takes a new one under a LimitTextWatcher set to 20. The new
 * name is sent through ChangeUserName on a worker thread, with a server username built from the
 * stored zone and phone. Only a REQUEST_SUCCESS result copies the new nickname into the singleton
 * and closes the screen; any other result leaves the screen open with a failure message.
 */
package com.ixdavex.fage.module.devicegroupmanager.usermanage.changeusername;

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
import com.ixdavex.fage.utils.LimitTextWatcher;
import com.ixdavex.fage.widge.LoadingDialog;
import com.garbemex.common.utils.KeyBoardUtils;

public class ModifyNickNameActivity extends MobileBaseActivity {
    /**
     * Takes no extras, because the screen reads everything it shows from the user singleton.
     */
    public static void startUp(Context context) {
        Intent intent = new Intent(context, ModifyNickNameActivity.class);
        context.startActivity(intent);
    }

    private TextView mTextOldNickName;

    private EditText mEditNewNickName;
    private LoadingDialog loadingDialog = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_modify_nick_name);

        initView();
        initEvent();
        initData();
    }

    private void initView() {
        ((TextView) findViewById(R.id.text_title)).setText(R.string.modify_nick_name);
        findViewById(R.id.image_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });

        mTextOldNickName = (TextView) findViewById(R.id.edit_old_nick);
        mEditNewNickName = (EditText) findViewById(R.id.edit_new_nick);
        // The current nickname is read once, when the view is built, so this label does not follow
        // later changes while the screen stays open.
        mTextOldNickName.setText(FFSingleUserManage.getInstance().getUserNickName());

        loadingDialog = new LoadingDialog(ModifyNickNameActivity.this,
                getString(R.string.changing_user_nick), R.mipmap.ic_dialog_loading);
    }

    private void initEvent() {
        // The only length rule applied to the new nickname before it is sent is this
        // LimitTextWatcher with a limit of 20.
        mEditNewNickName.addTextChangedListener(new LimitTextWatcher(mEditNewNickName, 20));
        findViewById(R.id.button_confirm).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                KeyBoardUtils.closeKeyBoard(getCurrentFocus(), mContext);
                // isEmpty checks length only, so a name made of spaces passes this check and is
                // sent as typed.
                if (TextUtils.isEmpty(mEditNewNickName.getText())) {
                    showSnackBar(R.string.please_input_new_nick_name);
                    mEditNewNickName.requestFocus();
                    return;
                }
                loadingDialog.show();
                // ChangeUserName waits for the server, so it runs on a worker thread and the
                // screen and its loading dialog stay live meanwhile.
                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        // The server identifies the user by zone followed by phone, with no
                        // separator: zone "1" and phone "5550100" give "15550100".
                        String username = FFSingleUserManage.getInstance().getUserZone()
                                + FFSingleUserManage.getInstance().getUserPhone();

                        int result = FFSingleUserManage.getInstance().ChangeUserName(username, mEditNewNickName.getText().toString());
                        loadingDialog.dismiss();
                        // On success the singleton is updated, so later reads of getUserNickName
                        // return the new name without another request.
                        if (result == Operate_Status.REQUEST_SUCCESS)
                        {
                            FFSingleUserManage.getInstance().setUserNickName(mEditNewNickName.getText().toString());
                            showSnackBar(getString(R.string.change_nick_success));
                            finish();
                        }else
                        {
                            showSnackBar(getString(R.string.change_nick_faile));
                        }
                    }
                }).start();


            }
        });

    }


    private void initData() {

    }

    /**
     * Any message, whatever its contents, dismisses the loading dialog when one has been created.
     */
    private Handler mHandler = new Handler(){
        @Override
        public void handleMessage(Message msg) {
            if (loadingDialog != null) {
                loadingDialog.dismiss();
            }
        }
    };
}
