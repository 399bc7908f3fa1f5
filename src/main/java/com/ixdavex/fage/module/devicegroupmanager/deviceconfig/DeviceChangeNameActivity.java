/*
 * Lets the user rename the current device and pick its feed count, then sends both to the server.
 * onCreate fills the fields from the device held by FFSingleDevListManage. The save button checks
 * three things in order: the device is online, the name is not empty and the wheel index is not 0.
 * Only then does it start a worker thread that calls UpdateDeviceWithdevID. Only on
 * REQUEST_SUCCESS does that thread copy the new name and count into the shared current device and
 * finish the screen.
 */
package com.ixdavex.fage.module.devicegroupmanager.deviceconfig;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.view.WindowManager;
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

public class DeviceChangeNameActivity extends MobileBaseActivity
{
    private EditText mDeviceID;
    private EditText mDeviceName;
    /**
     * Wheel of 100 feed-count labels; the index selected on it is the count that gets saved.
     */
    private WheelView mFeedCountView;
    private ProgressDialog progressDialog;
    private LoadingDialog loadingDialog;

    public static void startUp(Context c)
    {
        Intent it = new Intent(c, DeviceChangeNameActivity.class);
        c.startActivity(it);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_device_change_name);

        // Keeps the keyboard closed when the screen opens, even though the name field is editable.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);

        TextView titleView = (TextView) findViewById(R.id.text_title);
        titleView.setText(FFSingleDevListManage.getInstance().getCurrentDevice().getName());

        findViewById(R.id.image_back).setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                DeviceChangeNameActivity.this.onBackPressed();
            }
        });

        // Label i is the number i followed by the weight word, so index and count match: index 5
        // reads "5 " plus R.string.weight_text.
        String[] dataset = new String[100];
        for(int i=0 ; i<100 ; i++)
        {
            dataset[i] = i+" "+ getString(R.string.weight_text);
        }

        mFeedCountView = (WheelView) findViewById(R.id.wheel_feedcount);
        mFeedCountView.setOffset(1);
        mFeedCountView.setItems(Arrays.asList(dataset));
        // Only counts 0 to 99 have a label; any other stored count leaves the wheel at its default
        // position.
        int feedCount = FFSingleDevListManage.getInstance().getCurrentDevice().getFeedCount();
        if(feedCount>=0 && feedCount<100)
            mFeedCountView.setSeletion(feedCount);

        mDeviceID = (EditText) findViewById(R.id.edit_user_device_id);
        mDeviceID.setText(FFSingleDevListManage.getInstance().getCurrentDevice().getDeviceId());
        mDeviceName = (EditText) findViewById(R.id.edit_user_device_Name);
        mDeviceName.setText(FFSingleDevListManage.getInstance().getCurrentDevice().getName());

        findViewById(R.id.button_setting).setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                // Saving goes ahead only while the feeder is online. Otherwise the user gets
                // the Device_Off_Operate message and nothing is sent.
                if(!FFSingleDevListManage.getInstance().getCurrentDevice().isOnline())
                {
                    showSnackBar(getString(R.string.Device_Off_Operate_falie));
                    return;
                }

                if(TextUtils.isEmpty(mDeviceName.getText()))
                {
                    showSnackBar(getString(R.string.input_dev_name));
                    return;
                }

                // Index 0 is refused, so a saved feed count is from 1 to 99.
                if(mFeedCountView.getSeletedIndex()==0)
                {
                    showSnackBar(getString(R.string.feed_count_error));
                    return;
                }

                // The update waits for the server, so it runs on a worker thread and the loading
                // dialog stays live meanwhile.
                loadingDialog.show();
                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        // The account key is the user's zone string joined to the phone number.
                        // The device's existing time zone is sent unchanged, so only the name and
                        // count change.
                        int result = FFSingleUserManage.getInstance().UpdateDeviceWithdevID(FFSingleUserManage.getInstance().getUserZone()+FFSingleUserManage.getInstance().getUserPhone(), FFSingleDevListManage.getInstance().getCurrentDevice().getDeviceId(), mDeviceName.getText().toString(), mFeedCountView.getSeletedIndex(), FFSingleDevListManage.getInstance().getCurrentDevice().getDevTimeZone());
                        loadingDialog.dismiss();
                        if(result==Operate_Status.REQUEST_SUCCESS)
                        {
                            // The local copy is updated only after the server accepts, so
                            // DeviceConfigActivity shows the new name when onRestart runs.
                            FFSingleDevListManage.getInstance().getCurrentDevice().setName(mDeviceName.getText().toString());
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


        // Built last in onCreate; the save listener reads it only when clicked, which is after
        // onCreate has returned.
        loadingDialog = new LoadingDialog(this, this.getString(R.string.changing_dev) , R.mipmap.ic_dialog_loading);
    }
    /**
     * Closes the progress dialog and returns true only when it exists and is showing; otherwise
     * returns false and does nothing.
     */
    public Boolean dismissProgressDialog() {
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
            return true;
        }
        return false;
    }

    /**
     * Adds nothing to message handling; the save button runs its update on a worker thread.
     */
    Handler mHandler = new Handler() {
        //创建Handler并且重写handleMessage()方法
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
        }
    };

    /**
     * Creates the spinner dialog once and reuses it; later calls only swap the message and show it
     * again.
     */
    public void showProgressDialog(Context context, String message) {
        if (progressDialog == null) {
            progressDialog = new ProgressDialog(context);
            progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
            // The positive button cancels the dialog, since setCancelable(false) keeps the back
            // key from closing it.
            progressDialog.setButton(DialogInterface.BUTTON_POSITIVE,
                    getString(R.string.stop_connect_dev),
                    new DialogInterface.OnClickListener() {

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
}
