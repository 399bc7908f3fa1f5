/*
 * Lets the user change the feed count of the current device and send it to the server. onCreate
 * fills the title and device id from the current device in FFSingleDevListManage, builds a wheel
 * of 100 counts preselected from the stored value, and wires the setting button. A click checks
 * that the device is online and the count is not zero. It then runs UpdateDeviceWithdevID on a
 * worker thread behind the loading dialog; on success the new count is written back to the current
 * device and the activity closes. showProgressDialog and dismissProgressDialog manage a separate
 * spinner dialog that is created on first use.
 */
package com.ixdavex.fage.module.devicegroupmanager.devicemanage.devicedetail.setting;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.ixdavex.fage.R;
import com.ixdavex.fage.base.FFSingleDevListManage;
import com.ixdavex.fage.base.FFSingleUserManage;
import com.ixdavex.fage.base.MobileBaseActivity;
import com.ixdavex.fage.base.Operate_Status;
import com.ixdavex.fage.utils.WheelView;
import com.ixdavex.fage.widge.LoadingDialog;

import java.util.Arrays;

public class SettingActivity extends MobileBaseActivity {
    /**
     * Wheel of counts whose selected index is the feed count that gets sent, so item i must stay
     * the text for count i.
     */
    private WheelView mFeedCountView;
    /**
     * Created at the end of onCreate; the setting button's listener can still use it because
     * clicks only arrive after onCreate has returned.
     */
    private LoadingDialog loadingDialog;

    /**
     * Created on the first showProgressDialog call and reused on every later call.
     */
    private ProgressDialog progressDialog;

    /**
     * Its handleMessage only calls super; the update below runs on a worker thread, not through
     * this handler.
     */
    Handler mHandler=new Handler(){
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
        }
    };

    public static void startUp(Context context) {
        Intent intent = new Intent(context, SettingActivity.class);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_setting);

        TextView textTitle = findViewById(R.id.text_title);

        textTitle.setText(FFSingleDevListManage.getInstance().getCurrentDevice().getName());

        findViewById(R.id.image_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });

        final EditText editDeviceId = findViewById(R.id.edit_user_device_id);
        editDeviceId.setText(FFSingleDevListManage.getInstance().getCurrentDevice().getDeviceId());

        // Item i reads as i followed by the weight label, e.g. index 5 shows "5 " plus that label,
        // so the wheel covers counts 0 to 99.
        String[] feedCounts = new String[100];
        for (int i = 0; i < 100; i++) {
            feedCounts[i] = i + " " + getString(R.string.weight_text);
        }
        mFeedCountView = findViewById(R.id.wheel_feedcount);
        mFeedCountView.setOffset(1);
        mFeedCountView.setItems(Arrays.asList(feedCounts));
        // Index 1 stays the default when the stored count falls outside 0 to 99, e.g. a negative
        // value.
        mFeedCountView.setSeletion(1);

        int feedCount = FFSingleDevListManage.getInstance().getCurrentDevice().getFeedCount();
        // A stored count of 0 is also selected here, and the button then refuses to save until
        // another value is picked.
        if (feedCount >= 0 && feedCount < 100) {
            mFeedCountView.setSeletion(feedCount);
        }

        findViewById(R.id.button_setting).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                if (FFSingleDevListManage.getInstance().getCurrentDevice().isOnline() == false) {
                    showSnackBar(getString(R.string.Device_Off_Operate_falie));
                    return;
                }
                // Index 0 is a count of zero, which the setting button does not accept.
                if(mFeedCountView.getSeletedIndex() == 0){
                    showSnackBar(getString(R.string.feed_count_error));
                    return;
                }

                loadingDialog.show();
                // The update waits for the server, so it runs on a worker thread and the loading
                // dialog stays live meanwhile.
                new Thread(new Runnable(){
                    public void run() {

                        // The user id sent is the zone string joined directly to the phone string.
                        // Name and time zone are resent unchanged from the current device, and
                        // only the feed count comes from the wheel.
                        int result=FFSingleUserManage.getInstance().UpdateDeviceWithdevID(
                                FFSingleUserManage.getInstance().getUserZone()+FFSingleUserManage.getInstance().getUserPhone(),
                                FFSingleDevListManage.getInstance().getCurrentDevice().getDeviceId(),
                                FFSingleDevListManage.getInstance().getCurrentDevice().getName(),
                                mFeedCountView.getSeletedIndex(),
                                FFSingleDevListManage.getInstance().getCurrentDevice().getDevTimeZone()
                        );

                        loadingDialog.dismiss();
                        // The local copy of the count changes only after the server reports
                        // success, so a failed request leaves the stored value and keeps the
                        // screen open.
                        if(result==Operate_Status.REQUEST_SUCCESS)
                        {
                            FFSingleDevListManage.getInstance().getCurrentDevice().setFeedCount(mFeedCountView.getSeletedIndex());
                            showSnackBar(getString(R.string.change_dev_success));
                            finish();
                        }
                        else
                        {
                            showSnackBar(getString(R.string.change_dev_faile));
                        }
                    }
                }).start();
            }
        });

        loadingDialog = new LoadingDialog(this, getString(R.string.changing_dev),
                R.mipmap.ic_dialog_loading);
    }
    public  void showProgressDialog(final Context context, String message) {
        // The dialog and its stop button are built once; later calls only change the message and
        // show it again.
        if (progressDialog == null) {
            progressDialog = new ProgressDialog(context);
            progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
            progressDialog.setButton(ProgressDialog.BUTTON_POSITIVE,getString(R.string.stop_connect_dev) , new DialogInterface.OnClickListener() {

                @Override
                public void onClick(DialogInterface dialog, int which) {
                    dialog.cancel();
                    return;
                }

            });//实例化
        }
        progressDialog.setMessage(message);

        // Back presses do not close it, so the stop button or dismissProgressDialog is what hides
        // it.
        progressDialog.setCancelable(false);
        progressDialog.show(); // 显示
    }

    /**
     * Returns true only when a dialog existed and was showing at the time of the call, false
     * otherwise.
     */
    public Boolean dismissProgressDialog() {
        if (progressDialog!=null && progressDialog.isShowing()) {
            progressDialog.dismiss();
            return true;
        } else {
            return false;
        }
    }
}
