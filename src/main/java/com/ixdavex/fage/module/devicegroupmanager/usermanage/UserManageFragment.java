/*
 * Account tab that shows the user's nickname and zone-plus-phone, and opens a separate activity
 * from each settings row. Logout runs on a background thread that starts a stop for every device
 * in the FFSingleDevListManage list. It then posts the reset to the main thread: clearing the
 * device list, stopping the user server, blanking phone, password and nickname, removing the saved
 * "password" preference and starting the login screen. freshTaskData lets the host re-read the
 * nickname after it has changed.
 */
package com.ixdavex.fage.module.devicegroupmanager.usermanage;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ixdavex.fage.R;
import com.ixdavex.fage.base.FFSingleDevListManage;
import com.ixdavex.fage.base.FFSingleUserManage;
import com.ixdavex.fage.base.MobileBaseFragment;
import com.ixdavex.fage.bean.DeviceManageBean;
import com.ixdavex.fage.module.devicegroupmanager.DeviceGroupManagerActivity;
import com.ixdavex.fage.module.devicegroupmanager.usermanage.aboutyihualaisi.AboutyihualaisiActivity;
import com.ixdavex.fage.module.devicegroupmanager.usermanage.changeusername.ModifyNickNameActivity;
import com.ixdavex.fage.module.devicegroupmanager.usermanage.currentversion.AboutActivity;
import com.ixdavex.fage.module.devicegroupmanager.usermanage.questions.FAQActivity;
import com.ixdavex.fage.module.devicegroupmanager.usermanage.userconfig.UserConfigActive;
import com.ixdavex.fage.module.login.LoginActivity;
import com.garbemex.common.utils.PreferencesUtils;

import java.util.List;

public class UserManageFragment extends MobileBaseFragment {
    private TextView mUserName;
    private LinearLayout mChangeUsername;
    private EditText mChangeSuerConfig;
    private EditText mChangeUserVersion,mChangeUserQuestion,mChangeUserAbout;
    private Button mLogoutBton;
    @Override
    protected int getLayoutId() {
        return R.layout.fragment_user_manage;
    }

    public static UserManageFragment newInstance() {
        UserManageFragment fragment = new UserManageFragment();
        return fragment;

    }


    /**
     * The account page is a tab of DeviceGroupManagerActivity, so that activity is started.
     */
    public static void startUp(Context context) {
        Intent intent = new Intent(context, DeviceGroupManagerActivity.class);
        context.startActivity(intent);
    }

    @Override
    protected void initData() {
    }

    @Override
    protected void initListeners() {
    }

    @Override
    protected void initViews(View rootView) {

        // Views are looked up only in initViews, so these fields stay null until the layout is
        // built; freshTaskData checks for that.
        mUserName = (TextView) rootView.findViewById(R.id.edit_text_user_name);
        mUserName.setText(FFSingleUserManage.getInstance().getUserNickName());
        TextView mPhone = (TextView) rootView.findViewById(R.id.user_phone_edit);
        // The number is shown as the zone string followed directly by the phone string, with no
        // separator.
        mPhone.setText(FFSingleUserManage.getInstance().getUserZone()+
                FFSingleUserManage.getInstance().getUserPhone());
        mUserName.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ModifyNickNameActivity.startUp(mContext);
            }
        });

        // These rows are typed as EditText but used here only as click targets that start other
        // activities.
        mChangeSuerConfig=(EditText) rootView.findViewById(R.id.suer_config_layout);
        mChangeSuerConfig.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                UserConfigActive.startUp(mContext);
            }
        });

        mChangeUserQuestion=(EditText) rootView.findViewById(R.id.suer_question_layout);
        mChangeUserQuestion.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            FAQActivity.startUp(mContext);
            }
        });

        mChangeUserVersion=(EditText) rootView.findViewById(R.id.suer_version_layout);
        mChangeUserVersion.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AboutActivity.startup(mContext);
            }
        });


        mChangeUserAbout=(EditText) rootView.findViewById(R.id.suer_about_layout);
        mChangeUserAbout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AboutyihualaisiActivity.startUp(mContext);
            }
        });

        mLogoutBton=(Button) rootView.findViewById(R.id.button_logout);
        mLogoutBton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // The device loop runs off the main thread, and the reset is posted back to the
                // main looper so it runs on the same thread as the rest of this fragment's view
                // code.
                new Thread(() -> {
                    List<DeviceManageBean> deviceManageList=FFSingleDevListManage.getInstance().getList();
                    for(int i=0;i<deviceManageList.size();i++)
                    {
                        DeviceManageBean devManageObject= deviceManageList.get(i);
                        // closeDevice starts its own thread and returns at once, so this loop does
                        // not wait for any stopDevService call, and the reset posted below can run
                        // before the devices have stopped.
                        closeDevice(devManageObject);
                    }

                    new Handler(Looper.getMainLooper()).post(() -> {
                        // Each closeDevice thread already holds its own device reference, so
                        // clearing the list here does not take those devices away from them.
                        FFSingleDevListManage.getInstance().clearAllObjects();
                        FFSingleUserManage.getInstance().StopServer();
                        FFSingleUserManage.getInstance().setUserPhone("");
                        FFSingleUserManage.getInstance().setUserPassword("");
                        FFSingleUserManage.getInstance().setUserNickName("");
                        // Only the saved password entry is removed; other stored preferences are
                        // left as they are.
                        PreferencesUtils.remove(mContext, "password");
                        LoginActivity.startup(mContext);
                    });
                }).start();

            }
        });


    }

    /**
     * Calls stopDevService for one device on a new thread; the runnable it posts back to the main
     * thread is empty.
     */
    private void closeDevice(DeviceManageBean object)
    {
        new Thread(() -> {
            object.stopDevService();
            new Handler(Looper.getMainLooper()).post(() -> {

            });
        }).start();
    }

    /**
     * Updates the nickname label from FFSingleUserManage and does nothing if initViews has not yet
     * run.
     */
    public void freshTaskData() {
        if (mUserName!=null)
        mUserName.setText(FFSingleUserManage.getInstance().getUserNickName());

    }

}
