/*
 * Shows the user settings screen, with a language switch, gesture-password entries and account
 * removal. Which password entries show depends on whether the stored "gesture_password" preference
 * holds text, and onCreate and onStart both apply that rule. Removing the account asks for the
 * password in a dialog, stores it in inputPasswordString, shows the loading dialog and runs
 * IAsyncTask. On success the task stops every device service, clears the device list and the
 * user's server session, blanks the cached user fields and saved login keys, and opens the login
 * screen.
 */
package com.ixdavex.fage.module.devicegroupmanager.usermanage.userconfig;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.ixdavex.fage.R;
import com.ixdavex.fage.base.FFSingleDevListManage;
import com.ixdavex.fage.base.FFSingleUserManage;
import com.ixdavex.fage.base.MobileBaseActivity;
import com.ixdavex.fage.base.Operate_Status;
import com.ixdavex.fage.bean.DeviceManageBean;
import com.ixdavex.fage.module.gesturepassword.DeletePasswordActivity;
import com.ixdavex.fage.module.gesturepassword.SettingPasswordActivity;
import com.ixdavex.fage.module.gesturepassword.UpdatePasswordActivity;
import com.ixdavex.fage.module.login.LoginActivity;
import com.ixdavex.fage.widge.LoadingDialog;
import com.garbemex.common.utils.PreferencesUtils;

import java.util.List;

public class UserConfigActive extends MobileBaseActivity {

    private EditText mSelectLanguage;
    private EditText mSetPassword, mUpdatePassword, mDeletePassword;
    /**
     * Built in onCreate, shown before the delete task starts and dismissed in onPostExecute or by
     * mHandler.
     */
    private LoadingDialog loadingDialog = null;
    /**
     * Created lazily by showProgressDialog and reused after that, so repeated calls only change
     * its message.
     */
    private ProgressDialog progressDialog=null;
    /**
     * Set from the dialog just before the task starts and read later by doInBackground on the
     * worker thread, so it must be assigned before execute.
     */
    private String inputPasswordString = "";
    
    public static void startUp(Context context) {
        Intent intent = new Intent(context, UserConfigActive.class);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_user_config_active);
        TextView titleText = (TextView) findViewById(R.id.text_title);
        titleText.setText(R.string.user_config);
        findViewById(R.id.image_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        }) ;
        loadingDialog = new LoadingDialog(this, "", R.mipmap.ic_dialog_loading);

        mSelectLanguage = findViewById(R.id.select_language_user);
        mSetPassword = findViewById(R.id.set_guester_password_user);
        mUpdatePassword = findViewById(R.id.update_guester_password_user);
        mDeletePassword = findViewById(R.id.delete_guester_password_user);

        mSelectLanguage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SwitchLanguageActivity.startup(mContext);
            }
        });
        // Stays null when the key is absent, so a missing key and an empty value both show only
        // the "set" entry.
        String password = null;
        if (PreferencesUtils.contains(mContext, "gesture_password")) {
            password = PreferencesUtils.getString(mContext, "gesture_password");
        }
        // With no stored gesture password only "set" is offered; with one, "update" and "delete"
        // replace it.
        if (password == null || password.length() <= 0) {
            mSetPassword.setVisibility(View.VISIBLE);
            mUpdatePassword.setVisibility(View.GONE);
            mDeletePassword.setVisibility(View.GONE);
        }else {
            mSetPassword.setVisibility(View.GONE);
            mUpdatePassword.setVisibility(View.VISIBLE);
            mDeletePassword.setVisibility(View.VISIBLE);
        }
        mSetPassword.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SettingPasswordActivity.startUp(mContext);
            }
        });
        mUpdatePassword.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                UpdatePasswordActivity.startUp(mContext);
            }
        });
        mDeletePassword.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                DeletePasswordActivity.startUp(mContext);
            }
        });

        findViewById(R.id.button_remove_user).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                final EditText inputPassword = new EditText(UserConfigActive.this);
                final AlertDialog alertDialog = new AlertDialog.Builder(UserConfigActive.this)
                                                        .setTitle(UserConfigActive.this.getString(R.string.input_user_password))//标题
                                                        .setMessage(UserConfigActive.this.getString(R.string.Delete_User_Message))//内容
                                                        .setView(inputPassword)
                                                        .setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
                                                            public void onClick(DialogInterface dialog, int which) {
                                                                dialog.dismiss();
                                                            }
                                                        })
                                                        .setPositiveButton("OK", null)
                                                        .setCancelable(true)
                                                        .create();
                // Must come before getButton, since an AlertDialog's buttons do not exist until it
                // is shown, and getButton would return null.
                alertDialog.show();

                //主要是在这里实现监听，然后做相应的操作
                alertDialog.getButton(AlertDialog.BUTTON_POSITIVE).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        inputPassword.getText().toString();
                        // Empty input shows an error and returns while the dialog stays up, so the
                        // user can retry without reopening it.
                        if (TextUtils.isEmpty(inputPassword.getText())) {
                            showSnackBar(R.string.msg_error_input_password);
                            return;
                        }
                        //点击确定后不会dismiss对话框，
                        //如果满足条件，则dismiss对话框
                        alertDialog.dismiss();
                        // Copied before the task runs, because the worker thread reads only this
                        // field and never the EditText.
                        inputPasswordString = inputPassword.getText().toString();
                        loadingDialog.show();
                        new IAsyncTask().execute() ;
                    }
                });
            }
        });

    }

    /**
     * Runs the account deletion off the main thread; its String parameters are not used, and its
     * result is only the status as text.
     */
    private class IAsyncTask extends AsyncTask<String, Integer, String>{

        @Override
        protected String doInBackground(String... params) {
            // The user ID is the zone and phone concatenated, e.g. zone "1" and phone "5550100"
            // give "15550100", sent with the typed password.
            int status = FFSingleUserManage.getInstance().DeleteUserWithUserID(FFSingleUserManage.getInstance().getUserZone() + FFSingleUserManage.getInstance().getUserPhone(), inputPasswordString) ;
            dismissProgressDialog();
            Log.i("devSatausNotiFunc", "  -----devSatausNotiFunc  0------status:" + status) ;
            if (status == Operate_Status.REQUEST_SUCCESS)
            {
                //删除成功
                List<DeviceManageBean> currentDevList = FFSingleDevListManage.getInstance().getList();
                // Each device's service is stopped before the list is cleared, so no device object
                // is dropped while its service still runs.
                for (int i = 0; i < currentDevList.size(); ++i)
                {
                    DeviceManageBean sig_dev = currentDevList.get(i) ;
                    sig_dev.stopDevService() ;
                }
                FFSingleDevListManage.getInstance().clearAllObjects() ;
                // Stops the user's server session before the cached phone, password and nickname
                // are set to empty strings.
                FFSingleUserManage.getInstance().StopServer() ;
                FFSingleUserManage.getInstance().setUserPhone("");
                FFSingleUserManage.getInstance().setUserPassword("");
                FFSingleUserManage.getInstance().setUserNickName("");


                // Removes the saved "user_name" and "password" preference keys.
                PreferencesUtils.remove(mContext, "user_name");
                PreferencesUtils.remove(mContext, "password");

                LoginActivity.startup(mContext);

            }else
            {
                showSnackBar(getString(R.string.delete_account_faile));
            }
            // The status is returned as decimal text, but onPostExecute ignores it and only
            // dismisses the loading dialog.
            return status+"";
        }

        @Override
        protected void onCancelled() {
            // 任务被取消时在主线程调用
        }

        @Override
        protected void onPostExecute(String s) {
            // 当doInBackground方法执行完毕并return时在主线程调用
            loadingDialog.dismiss();
        }

        @Override
        protected void onPreExecute() {
            //在主线程调用  ， 一般进行进度条的显示；
            loadingDialog.show();
        }

        @Override
        protected void onProgressUpdate(Integer... values) {
            //在主线程调用  ，在 doInBackground方法中的publishProgress(Integer progress)后执行；
        }
    }
    /**
     * Repeats the onCreate visibility rule so that returning from the set, update or delete
     * screens shows the entries that match the newly stored password.
     */
    @Override
    protected void onStart() {
        super.onStart();
        String password = null;
        if (PreferencesUtils.contains(mContext, "gesture_password")) {
            password = PreferencesUtils.getString(mContext, "gesture_password");
        }
        if (password == null || password.length() <= 0) {
            mSetPassword.setVisibility(View.VISIBLE);
            mUpdatePassword.setVisibility(View.GONE);
            mDeletePassword.setVisibility(View.GONE);
        }else {
            mSetPassword.setVisibility(View.GONE);
            mUpdatePassword.setVisibility(View.VISIBLE);
            mDeletePassword.setVisibility(View.VISIBLE);
        }
    }


    /**
     * Always non-cancelable; the spinner style is set only once, when the dialog is first created.
     */
    public void showProgressDialog(Context context, String message) {
        if(progressDialog == null){
            progressDialog = new ProgressDialog(context);
            progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        }
        progressDialog.setMessage(message);
        progressDialog.setCancelable(false);
        progressDialog.show();
    }
    /**
     * Returns true only if the dialog existed and was showing; otherwise it does nothing and
     * returns false.
     */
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
     * Any message, whatever its what value, only dismisses the loading dialog if it exists.
     */
    private Handler mHandler = new Handler(){

        @Override
        public void handleMessage(Message msg) {
            if(loadingDialog!=null) {
                loadingDialog.dismiss();
            }
        }
    };
}
