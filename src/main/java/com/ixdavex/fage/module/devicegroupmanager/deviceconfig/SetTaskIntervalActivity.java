/*
 * Lets the user choose a task interval in hours, minutes and seconds on three wheels, and sends it
 * to the current device. onCreate fills the wheels and wires the back and button_cancel views,
 * then calls getInitData. getInitData fetches the stored interval on a worker thread and moves the
 * wheels to it. The button_cancel handler rejects totals under ten seconds and asks for
 * confirmation, then a worker thread reads the wheels again and sends the total. The three int
 * index fields are written by worker threads and read on the UI thread, and the reverse.
 */
package com.ixdavex.fage.module.devicegroupmanager.deviceconfig;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.TextView;

import com.ixdavex.fage.R;
import com.ixdavex.fage.base.FFSingleDevListManage;
import com.ixdavex.fage.base.FFSingleUserManage;
import com.ixdavex.fage.base.MobileBaseActivity;
import com.ixdavex.fage.base.Operate_Status;
import com.ixdavex.fage.utils.WheelView;
import com.ixdavex.fage.widge.LoadingDialog;

import java.nio.ByteBuffer;
import java.nio.charset.Charset;
import java.util.Arrays;

import org.json.JSONException;
import org.json.JSONObject;

public class SetTaskIntervalActivity extends MobileBaseActivity {

    private WheelView mhourView;
    private WheelView mMinuteView;
    private WheelView mSecondView;

    private LoadingDialog loadingDialog;

    /**
     * Hour, minute and second wheel indices, which are also the values shown, because item i on
     * each wheel reads i followed by a unit.
     */
    private int mHour=0;
    private int mMimute=0;
    private int mSecond=0;


    /**
     * Starts the screen with no extras, so FFSingleDevListManage must already hold a current
     * device, which supplies both the title and the device id.
     */
    public static void startUp(Context context) {
        Intent to = new Intent(context, SetTaskIntervalActivity.class);
        context.startActivity(to);
    }
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_set_task_interval);


        ((TextView) findViewById(R.id.text_title)).setText(FFSingleDevListManage.getInstance().getCurrentDevice().getName());

        findViewById(R.id.image_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });

        loadingDialog = new LoadingDialog(this, getString(R.string.changing_zone), R.mipmap.ic_dialog_loading);

        // The wheels offer 0 to 17 hours and 0 to 59 minutes and seconds, so getSeletedIndex can
        // be used directly as the value.
        String[] itemsHour = new String[18];
        for (int index=0;index<=17;index++) {
            itemsHour[index] = index + " " + getString(R.string.time_hour);
        }
        mhourView = findViewById(R.id.wheel_hour);
        mhourView.setOffset(1);
        mhourView.setItems(Arrays.asList(itemsHour));
        //设置默认选中选项
        mhourView.setSeletion(0);




        String[] itemsMinute = new String[60];
        for (int index=0;index<=59;index++) {
            itemsMinute[index] = index + " " + getString(R.string.time_minute);
        }

        mMinuteView = findViewById(R.id.wheel_minute);
        mMinuteView.setOffset(1);
        mMinuteView.setItems(Arrays.asList(itemsMinute));
        //设置默认选中选项
        mMinuteView.setSeletion(0);



        String[] itemsSecond = new String[60];
        for (int index=0;index<=59;index++) {
            itemsSecond[index] = index + " " + getString(R.string.Task_time_second_text);
        }

        mSecondView = findViewById(R.id.wheel_second);
        mSecondView.setOffset(1);
        mSecondView.setItems(Arrays.asList(itemsSecond));
        //设置默认选中选项
        mSecondView.setSeletion(0);


        findViewById(R.id.button_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mHour = mhourView.getSeletedIndex();
                mMimute = mMinuteView.getSeletedIndex();
                mSecond = mSecondView.getSeletedIndex();

                // Hours run 0..17, so the largest total is 17*3600+59*60+59 = 64799; it is checked
                // as an int and sent below as its 16 bits.
                int seconds = mHour*3600+mMimute*60+mSecond;

                // The all-zero default and any total from 1 to 9 seconds stop here with a message,
                // and no dialog opens; for example, 0 h 0 m 9 s is refused and 0 h 0 m 10 s
                // passes.
                if( seconds < 10 ) {
                    showSnackBar( getString(R.string.interval_setting_content) );
                    return;
                }

                new AlertDialog.Builder(SetTaskIntervalActivity.this).setTitle(getString(R.string.interval_config_title))
                        .setMessage(getString(R.string.interval_setting_content)+"?")
                        .setNegativeButton(getString(R.string.button_cancel_title), null)
                        .setPositiveButton(getString(R.string.button_comfirm_title), new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {

                                loadingDialog.show();

                                // The device call waits for the server, so it runs on a worker
                                // thread and the loading dialog stays live meanwhile.
                                new Thread(new Runnable() {
                                    @Override
                                    public void run() {
                                        mHour = mhourView.getSeletedIndex();
                                        mMimute = mMinuteView.getSeletedIndex();
                                        mSecond = mSecondView.getSeletedIndex();

                                        // The wheels are read again when the task runs, so the
                                        // value sent is whatever is selected at that moment, not
                                        // what was checked before the dialog.
                                        short seconds = (short)(mHour*3600+mMimute*60+mSecond);

                                        showSnackBar(""+seconds);

                                        // The account key is the user zone joined directly to the
                                        // phone number, and the interval goes to the current
                                        // device's id.
                                        int iRet = FFSingleUserManage.getInstance().ConfigTaskIntervalWitDevID(FFSingleUserManage.getInstance().getUserZone() + FFSingleUserManage.getInstance().getUserPhone(), FFSingleDevListManage.getInstance().getCurrentDevice().getDeviceId(),
                                                seconds );

                                        loadingDialog.dismiss();
                                        // Only a REQUEST_SUCCESS result closes the screen; any
                                        // other code shows a failure message and leaves the wheels
                                        // in place for another try.
                                        if (Operate_Status.REQUEST_SUCCESS == iRet) {
                                            showSnackBar(getString(R.string.interval_setting_success));
                                            finish();
                                        } else {
                                            showSnackBar(getString(R.string.device_modify_faile));
                                        }
                                    }
                                }).start();
                            }
                        }).setCancelable(true).show();
            }
        });


        // This assignment replaces the dialog built earlier in onCreate, so both the fetch and the
        // send show the Expand_Sending text.
        loadingDialog = new LoadingDialog(this, getString(R.string.Expand_Sending), R.mipmap.ic_dialog_loading);

        // Called last, after all three wheels exist, because its result is applied to them.
        getInitData();

    }


    Handler mHandler =new Handler(){
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
        }
    };

    /**
     * Fetches the stored interval into a direct buffer, decodes it as UTF-8 JSON and reads its
     * "seconds" field. It then splits the value into wheel indices and applies them on the UI
     * thread. A failed request resets the wheels to zero. Unparseable JSON only logs the error and
     * leaves the wheels as they were.
     */
    protected void getInitData()
    {
        loadingDialog.show();
        // The request waits for the server, so it runs on a worker thread; the wheels are set
        // on the UI thread.
        new Thread(new Runnable() {
            @Override
            public void run() {
                // The 50 KiB direct buffer is handed to RequestTaskIntervalSeconds, which fills it
                // with the reply.
                ByteBuffer data = ByteBuffer.allocateDirect(50 * 1024);
                Charset charset = Charset.forName("utf-8");

                int iRet = FFSingleUserManage.getInstance().RequestTaskIntervalSeconds(FFSingleUserManage.getInstance().getUserZone() + FFSingleUserManage.getInstance().getUserPhone(), FFSingleDevListManage.getInstance().getCurrentDevice().getDeviceId(), data);

                loadingDialog.dismiss();

                if (Operate_Status.REQUEST_SUCCESS == iRet) {

                    // decode reads the bytes from the buffer's position up to its limit.
                    final String receiveData = charset.decode(data).toString();
                    JSONObject jsonData = null;
                    try {
                        jsonData = new JSONObject(receiveData);
                        // The mask keeps the low 16 bits as an unsigned value: a stored -1 becomes
                        // 65535, and anything from 0 to 65535 is unchanged.
                        int seconds = jsonData.getInt("seconds") & 0xffff;

                        // Splits the stored seconds back into wheel indices, e.g. 3725 gives hour
                        // 1, minute 2, second 5.
                        mHour = seconds/3600;
                        mMimute = (seconds - mHour*3600)/60;
                        mSecond = seconds%60;



                        // The wheels are views, so their selection is changed on the UI thread;
                        // the worker only computes the indices.
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                mhourView.setSeletion(mHour);
                                mMinuteView.setSeletion(mMimute);
                                mSecondView.setSeletion(mSecond);
                            }
                        });

                    } catch (JSONException e) {
                        // The index fields are not assigned in this path, so the wheels keep the
                        // selections made in onCreate.
                        e.printStackTrace();
                    }
                } else {
                    // Any non-success code shows the interval as 0 h 0 m 0 s, which the
                    // button_cancel handler will refuse until it is changed.
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            mhourView.setSeletion(0);
                            mMinuteView.setSeletion(0);
                            mSecondView.setSeletion(0);
                        }
                    });
                }

            }
        }).start();


    }
}
