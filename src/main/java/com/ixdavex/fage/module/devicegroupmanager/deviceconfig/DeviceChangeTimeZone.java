/*
 * Lets the user change the time zone of the current device. The zone field opens
 * SelectTimeZoneActivity, and onActivityResult stores the chosen code in zoneCode and shows its
 * name through DeviceManageBean.getTimeZoneName. Once the device is online, the send button calls
 * UpdateDeviceWithdevID on a worker thread with the device's stored name and feed count plus
 * zoneCode. It writes zoneCode back to the shared current device only on REQUEST_SUCCESS. zoneCode
 * starts as the device's current zone, so sending without picking resends the same zone.
 */
package com.ixdavex.fage.module.devicegroupmanager.deviceconfig;

import android.content.Context;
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
import com.ixdavex.fage.bean.DeviceManageBean;
import com.ixdavex.fage.utils.SelectTimeZoneActivity;
import com.ixdavex.fage.widge.LoadingDialog;

public class DeviceChangeTimeZone extends MobileBaseActivity
{

    public static void startUp(Context c)
    {
        Intent it = new Intent(c, DeviceChangeTimeZone.class);
        c.startActivity(it);
    }

    private EditText mEditDeviceID;
    private EditText mEditDeviceName;
    private EditText mEditDeviceTimeZone;

    /**
     * Zone to be sent; starts as the device's own zone and is replaced by each picker result that
     * carries data.
     */
    private int zoneCode;
    private LoadingDialog loadingDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_device_change_time_zone);

        TextView titleView = (TextView) findViewById(R.id.text_title);
        titleView.setText(FFSingleDevListManage.getInstance().getCurrentDevice().getName());
        findViewById(R.id.image_back).setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                DeviceChangeTimeZone.this.onBackPressed();
            }
        });


        mEditDeviceID = (EditText) findViewById(R.id.edit_user_device_id);
        mEditDeviceID.setText(FFSingleDevListManage.getInstance().getCurrentDevice().getDeviceId());
        mEditDeviceName = (EditText) findViewById(R.id.edit_user_device_Name);
        mEditDeviceName.setText(FFSingleDevListManage.getInstance().getCurrentDevice().getName());


        zoneCode = FFSingleDevListManage.getInstance().getCurrentDevice().getDevTimeZone();
        mEditDeviceTimeZone = (EditText) findViewById(R.id.edit_user_device_zone);
        mEditDeviceTimeZone.setText(DeviceManageBean.getTimeZoneName(FFSingleDevListManage.getInstance().getCurrentDevice().getDevTimeZone()));
        mEditDeviceTimeZone.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                Intent it = new Intent(DeviceChangeTimeZone.this , SelectTimeZoneActivity.class);
                // Request code 10; onActivityResult does not check it, so any returned result with
                // data is read as a zone.
                startActivityForResult(it , 10);
            }
        });

        findViewById(R.id.button_setting).setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {

                // Sending proceeds only while the feeder is online. Otherwise the
                // Device_Off_Operate message is shown.
                if(!FFSingleDevListManage.getInstance().getCurrentDevice().isOnline())
                {
                    showSnackBar(getString(R.string.Device_Off_Operate_falie));
                    return;
                }

                loadingDialog.show();
                // The update call waits for the server, so it runs on a worker thread and the
                // dialog stays live meanwhile.
                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        // The name and feed count come from the stored device, not from the two
                        // text fields, so this update changes only the zone.
                        int result = FFSingleUserManage.getInstance().UpdateDeviceWithdevID(FFSingleUserManage.getInstance().getUserZone()+FFSingleUserManage.getInstance().getUserPhone(), FFSingleDevListManage.getInstance().getCurrentDevice().getDeviceId(), FFSingleDevListManage.getInstance().getCurrentDevice().getName(), FFSingleDevListManage.getInstance().getCurrentDevice().getFeedCount(), zoneCode);
                        loadingDialog.dismiss();
                        if(result==Operate_Status.REQUEST_SUCCESS)
                        {
                            // The local zone is written only after the server accepts, so
                            // DeviceConfigActivity shows the new zone name when onRestart runs.
                            FFSingleDevListManage.getInstance().getCurrentDevice().setDevTimeZone(zoneCode);
                            showSnackBar(getString(R.string.change_zone_success));
                            finish();
                        }
                        else
                        {
                            showSnackBar(getString(R.string.change_zone_faile));
                        }
                    }
                }).start();

            }
        });

        // Built at the end of onCreate, before any click can reach the send listener.
        loadingDialog = new LoadingDialog(this, this.getString(R.string.changing_zone) , R.mipmap.ic_dialog_loading);
    }
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data)
    {
        super.onActivityResult(requestCode, resultCode, data);
        // A null Intent, as when the picker closes without setting a result, leaves zoneCode and
        // the field as they were.
        if(data==null) return;
        String strZoneCode = data.getStringExtra("zoneCode");
        data.getStringExtra("zoneName");
        // The code comes back as a string extra; parseInt throws if it is missing or not a number.
        zoneCode = Integer.parseInt(strZoneCode);
        mEditDeviceTimeZone.setText(DeviceManageBean.getTimeZoneName(zoneCode));
    }
    Handler mHandler = new Handler() {
        //创建Handler并且重写handleMessage()方法
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
        }
    };
}
