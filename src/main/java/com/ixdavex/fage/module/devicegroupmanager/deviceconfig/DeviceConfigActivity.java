/*
 * Shows the current device's settings as clickable rows and routes each row to its editor. Name
 * and time zone open their own activities. Type, relay and task interval open screens that a user
 * flag guards, and delete opens a confirmation dialog. While a flag in FFSingleUserManage is off,
 * clicks on its row feed the shared mHits time window, and five within DURATION set the flag and
 * add an arrow to the row. onRestart refreshes name, zone and type because the editors change the
 * current device held by FFSingleDevListManage.
 */
package com.ixdavex.fage.module.devicegroupmanager.deviceconfig;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.SystemClock;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.ixdavex.fage.R;
import com.ixdavex.fage.base.FFSingleDevListManage;
import com.ixdavex.fage.base.FFSingleUserManage;
import com.ixdavex.fage.base.MobileBaseActivity;
import com.ixdavex.fage.base.Operate_Status;
import com.ixdavex.fage.bean.DeviceManageBean;
import com.ixdavex.fage.module.devicegroupmanager.DeviceGroupManagerActivity;
import com.ixdavex.fage.widge.LoadingDialog;

public class DeviceConfigActivity extends MobileBaseActivity
{
    /**
     * Request code handed to DeviceChangeDevType when the type editor is opened.
     */
    public static final int REQUEST_CODE = 1;
    public static void startUp(Context c)
    {
        Intent it = new Intent(c, DeviceConfigActivity.class);
        c.startActivity(it);
    }

    private EditText mEditDeviceName;
    private EditText mEditDeviceTiemZone;
    private EditText mEditDevicetype;
    private EditText mEditDeviceID;
    private EditText mEditDeviceVersion;
    private EditText mControlRelayer;
    private EditText mControlIntervalr;
    private LoadingDialog loadingDialog;


    //保存最近几次单击时的系统开机时间（毫秒）
    long[] mHits = new long[COUNTS];
    //连续单击的次数
    static final int COUNTS = 5;
    //连续单击的时间窗口定义为1000毫秒，超过了这个时间则不作相应处理
    static final long DURATION = 1000;

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_device_config);

        TextView titleView = (TextView) findViewById(R.id.text_title);
        titleView.setText(FFSingleDevListManage.getInstance().getCurrentDevice().getName());

        findViewById(R.id.image_back).setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                DeviceConfigActivity.this.onBackPressed();
            }
        });

        mEditDeviceName = (EditText) findViewById(R.id.config_device_name);
        mEditDeviceName.setText(FFSingleDevListManage.getInstance().getCurrentDevice().getName());
        // Tapping opens the rename screen instead of editing in place; the new name shows up here
        // through onRestart.
        mEditDeviceName.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                DeviceChangeNameActivity.startUp(mContext);
            }
        });

        mEditDeviceTiemZone = (EditText) findViewById(R.id.config_device_timezone);
        mEditDeviceTiemZone.setText(DeviceManageBean.getTimeZoneName(FFSingleDevListManage.getInstance().getCurrentDevice().getDevTimeZone()));
        // Same pattern for the zone row, which shows the name getTimeZoneName returns for the
        // stored code.
        mEditDeviceTiemZone.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                DeviceChangeTimeZone.startUp(mContext);
            }
        });
        
        mEditDevicetype = (EditText) findViewById(R.id.config_device_type);
        // Type 0 shows "E5" and every other value shows "E2"; onRestart repeats this mapping.
        if(FFSingleDevListManage.getInstance().getCurrentDevice().getDevType()==0)
        {
            mEditDevicetype.setText("E5");
        }
        else
        {
            mEditDevicetype.setText("E2");
        }
        // The arrow marks the row as usable. It is drawn here when the flag is already set, and by
        // continuousClick once five quick clicks set it.
        if(FFSingleUserManage.getInstance().isShowChangeDevType())
        {
            Drawable rightDraw=getResources().getDrawable(R.drawable.ic_arrow_right);
            // setCompoundDrawables needs explicit bounds, so the arrow is sized to a 12dp square
            // through dip2px.
            rightDraw.setBounds(0, 0, dip2px(DeviceConfigActivity.this , 12), dip2px(DeviceConfigActivity.this , 12));
            mEditDevicetype.setCompoundDrawables(null, null, rightDraw, null);
        }
        mEditDevicetype.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                // With the flag set, an online device opens the type editor; without it, the click
                // only counts toward the five-click burst.
                if(FFSingleUserManage.getInstance().isShowChangeDevType() == true)
                {
                    if (!FFSingleDevListManage.getInstance().getCurrentDevice().isOnline())
                    {
                        showSnackBar(getString(R.string.Device_Off_Operate_falie));
                        return;
                    }
                    DeviceChangeDevType.startUp(DeviceConfigActivity.this, REQUEST_CODE);
                }
                else {
                    continuousClick(COUNTS, DURATION);
                }
            }
        });
        
        mEditDeviceID = (EditText) findViewById(R.id.config_device_id);
        mEditDeviceID.setText(FFSingleDevListManage.getInstance().getCurrentDevice().getDeviceId());
        mEditDeviceID.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v)
            {

            }
        });

        mEditDeviceVersion = (EditText) findViewById(R.id.config_device_version);
        // A non-zero net type gets the "GV" prefix and zero gets "V", so version 12 reads "( V12
        // )" or "( GV12 )".
        if(FFSingleDevListManage.getInstance().getCurrentDevice().getmNetType() != 0)
        {
            mEditDeviceVersion.setText(getString(R.string.update_firehard) + " ( GV" + FFSingleDevListManage.getInstance().getCurrentDevice().getVersion() + " )");
        }
        else
        {
            mEditDeviceVersion.setText(getString(R.string.update_firehard) + " ( V" + FFSingleDevListManage.getInstance().getCurrentDevice().getVersion() + " )");
        }
        // A click never starts an update; it only shows the last_version message.
        mEditDeviceVersion.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v)
            {
                showSnackBar(getString(R.string.last_version));
            }
        });

        mControlRelayer = (EditText) findViewById(R.id.config_device_relayer);
        if(FFSingleUserManage.getInstance().isShowConfigTuoZhan())
        {
            Drawable rightDraw=getResources().getDrawable(R.drawable.ic_arrow_right);
            rightDraw.setBounds(0, 0, dip2px(DeviceConfigActivity.this , 12), dip2px(DeviceConfigActivity.this , 12));
            mControlRelayer.setCompoundDrawables(null, null, rightDraw, null);
        }
        mControlRelayer.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                // With the flag on, the order is the online check, then the net-type check, then
                // the relay screen. With it off, the click counts toward the burst.
                if(FFSingleUserManage.getInstance().isShowConfigTuoZhan())
                {
                    if (!FFSingleDevListManage.getInstance().getCurrentDevice().isOnline())
                    {
                        showSnackBar(getString(R.string.Device_Off_Operate_falie));
                        return;
                    }

                    // Net type 0 is refused with Expand_Support_Notice, so the relay screen opens
                    // only for online devices with a non-zero net type.
                    if (FFSingleDevListManage.getInstance().getCurrentDevice().getmNetType() == 0) {
                        showSnackBar(getString(R.string.Expand_Support_Notice));
                        return;
                    }

                    ControlRelayerActivity.startUp(mContext);
                }
                else
                    continuousExpanedClick(COUNTS, DURATION);
            }
        });

        mControlIntervalr = (EditText) findViewById(R.id.config_task_interval);
        if(FFSingleUserManage.getInstance().isShowTimeInterval())
        {
            Drawable rightDraw=getResources().getDrawable(R.drawable.ic_arrow_right);
            rightDraw.setBounds(0, 0, dip2px(DeviceConfigActivity.this , 12), dip2px(DeviceConfigActivity.this , 12));
            mControlIntervalr.setCompoundDrawables(null, null, rightDraw, null);
        }
        mControlIntervalr.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v) {
                // Unlike the type and relay rows, this row has no online check; only the version
                // gates it.
                if(FFSingleUserManage.getInstance().isShowTimeInterval())
                {
                    // Devices with a version below 0x10 get interval_config_limit instead of the
                    // interval screen.
                    if(FFSingleDevListManage.getInstance().getCurrentDevice().getVersion() < 0x10)
                    {
                        showSnackBar(getString(R.string.interval_config_limit));
                        return;
                    }
                    SetTaskIntervalActivity.startUp(mContext);
                }
                else
                    continuousIntercvalClick(COUNTS, DURATION);
            }
        });


        findViewById(R.id.button_confirm_delete).setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                // Deletion needs confirmation; Cancel has no listener and only closes the dialog.
                AlertDialog.Builder alertDialog = new AlertDialog.Builder(DeviceConfigActivity.this);
                alertDialog.setTitle(DeviceConfigActivity.this.getString(R.string.delete_dev_notice));

                alertDialog.setPositiveButton(DeviceConfigActivity.this.getString(R.string.confirm_bton), new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which)
                    {
                        // Shown on the UI thread before the worker starts. The worker dismisses it
                        // once the call returns, whatever the result.
                        loadingDialog.show();
                        // The delete waits for the server, so it runs on a worker thread and the
                        // loading dialog stays live meanwhile. Success sets isNeedRefrsh and returns
                        // to the group list.
                        new Thread(new Runnable() {
                            @Override
                            public void run() {
                                // The same zone-plus-phone account key as the edit screens
                                // identifies the user; only the device id goes with it.
                                int result = FFSingleUserManage.getInstance().DeleteDeviceWithdevID(FFSingleUserManage.getInstance().getUserZone()+FFSingleUserManage.getInstance().getUserPhone(), FFSingleDevListManage.getInstance().getCurrentDevice().getDeviceId());
                                loadingDialog.dismiss();
                                if(result==Operate_Status.REQUEST_SUCCESS)
                                {
                                    showSnackBar(getString(R.string.delete_dev_success));
                                    // The refresh flag on the shared list manager is set before
                                    // DeviceGroupManagerActivity starts.
                                    FFSingleDevListManage.getInstance().isNeedRefrsh = true;
                                    DeviceGroupManagerActivity.startUp(mContext);
                                }
                                else
                                {
                                    showSnackBar(getString(R.string.delete_dev_faile));
                                }
                            }
                        }).start();

                    }
                });
                alertDialog.setNegativeButton(DeviceConfigActivity.this.getString(R.string.cancel),null);
                alertDialog.create().show();
            }
        });


        // Created with the deleting message at the end of onCreate, before any delete can be
        // confirmed.
        loadingDialog = new LoadingDialog(this, this.getString(R.string.deleteing_dev) , R.mipmap.ic_dialog_loading);
    }

    /*
 *1、连续点击五次显示隐藏菜单
 */
    private void continuousClick(int count, long time)
    {
        //将mHits数组整体左移1位，数组长度即需要的连续单击次数
        System.arraycopy(mHits, 1, mHits, 0, mHits.length - 1);
        //把最后一位设置成系统的开机时间
        mHits[mHits.length - 1] = SystemClock.uptimeMillis();
        //如果最早一次单击距现在不超过DURATION，则说明已经发生了一次连续单击
        if (mHits[0] >= (SystemClock.uptimeMillis() - DURATION)) {
            // Reached on a click when the oldest of the last five is no more than DURATION old.
            // For example, clicks at uptimes 10000, 10200, 10400, 10600 and 10800 give 10000 >=
            // 10800-1000 = 9800. A fresh array means the next burst needs five new clicks. While
            // fewer than five clicks are stored, mHits[0] is 0 and the test fails once uptime
            // passes DURATION.
            mHits = new long[COUNTS];

            // Adds the arrow right away so the row looks usable without reopening the screen.
            Drawable rightDraw=getResources().getDrawable(R.drawable.ic_arrow_right);
            rightDraw.setBounds(0, 0, dip2px(DeviceConfigActivity.this , 12), dip2px(DeviceConfigActivity.this , 12));
            mEditDevicetype.setCompoundDrawables(null, null, rightDraw, null);

            //一直连续单击
            FFSingleUserManage.getInstance().setShowChangeDevType(true);
        }
    }

    /*
*1、连续点击五次显示隐藏菜单
*/
    private void continuousIntercvalClick(int count, long time)
    {
        //将mHits数组整体左移1位，数组长度即需要的连续单击次数
        System.arraycopy(mHits, 1, mHits, 0, mHits.length - 1);
        //把最后一位设置成系统的开机时间
        mHits[mHits.length - 1] = SystemClock.uptimeMillis();
        //如果最早一次单击距现在不超过DURATION，则说明已经发生了一次连续单击
        if (mHits[0] >= (SystemClock.uptimeMillis() - DURATION)) {
            // Same test for the interval row; because mHits is shared, a burst counts clicks from
            // all three guarded rows.
            mHits = new long[COUNTS];

            Drawable rightDraw=getResources().getDrawable(R.drawable.ic_arrow_right);
            rightDraw.setBounds(0, 0, dip2px(DeviceConfigActivity.this , 12), dip2px(DeviceConfigActivity.this , 12));
            mControlIntervalr.setCompoundDrawables(null, null, rightDraw, null);

            //一直连续单击
            FFSingleUserManage.getInstance().setShowTimeInterval(true);
        }
    }

    /*
*1、连续点击五次显示隐藏菜单
*/
    private void continuousExpanedClick(int count, long time)
    {
        //将mHits数组整体左移1位，数组长度即需要的连续单击次数
        System.arraycopy(mHits, 1, mHits, 0, mHits.length - 1);
        //把最后一位设置成系统的开机时间
        mHits[mHits.length - 1] = SystemClock.uptimeMillis();
        //如果最早一次单击距现在不超过DURATION，则说明已经发生了一次连续单击
        if (mHits[0] >= (SystemClock.uptimeMillis() - DURATION)) {
            // Same burst rule for the relay row; success sets the ConfigTuoZhan flag that the
            // relay click handler checks.
            mHits = new long[COUNTS];

            Drawable rightDraw=getResources().getDrawable(R.drawable.ic_arrow_right);
            rightDraw.setBounds(0, 0, dip2px(DeviceConfigActivity.this , 12), dip2px(DeviceConfigActivity.this , 12));
            mControlRelayer.setCompoundDrawables(null, null, rightDraw, null);

            //一直连续单击
            FFSingleUserManage.getInstance().setShowConfigTuoZhan(true);
        }
    }

    Handler mHandler = new Handler() {
        //创建Handler并且重写handleMessage()方法
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
        }
    };

    @Override
    protected void onRestart() {
        // Runs when returning from an editor, so the name, zone and type rows show what the editor
        // saved into the current device; the version text and arrows are not redone here.
        super.onRestart();
        mEditDeviceName.setText(FFSingleDevListManage.getInstance().getCurrentDevice().getName());
        mEditDeviceTiemZone.setText(DeviceManageBean.getTimeZoneName(FFSingleDevListManage.getInstance().getCurrentDevice().getDevTimeZone()));
        if(FFSingleDevListManage.getInstance().getCurrentDevice().getDevType()==0)
        {
            mEditDevicetype.setText("E5");
        }
        else
        {
            mEditDevicetype.setText("E2");
        }
    }

    /**
     * Converts dp to whole pixels, rounding to the nearest: 12dp at density 2.0 gives 24.5 and
     * then 24, and at density 1.5 gives 18.5 and then 18.
     */
    public static int dip2px(Context context, float dpValue) {
        //px/dp = density;
        final float scale = context.getResources().getDisplayMetrics().density;
        return (int) (dpValue * scale + 0.5f);
    }

    //文本上下文菜单项的ID
    private static final int ID_COPY = android.R.id.copy;
    //文本上下文菜单项的ID
    private static final int ID_PASTE = android.R.id.paste;
    //文本上下文菜单项的ID
    private static final int ID_CUT = android.R.id.cut;
    //文本上下文菜单项的ID
    private static final int ID_SELECT_ALL = android.R.id.selectAll;
}
