/*
 * Reads and sets a timed relay command on the current device, using a switch for the command
 * (cmdType 1 when checked, 0 when not) and three wheels for hours, minutes and seconds. On create,
 * getInitData fetches the stored setting through a blocking device call on a worker thread. It
 * parses the JSON reply and applies the values on the UI thread, and falls back to zeros with the
 * switch off when the call fails. The send button works only while the device is online; it sends
 * the chosen values with a user id and closes the screen on success. cmdType, mHour, mMimute and
 * mSecond are shared by the worker threads and the UI code.
 */
package com.ixdavex.fage.module.devicegroupmanager.deviceconfig;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Switch;
import android.widget.TextView;

import com.ixdavex.fage.R;
import com.ixdavex.fage.base.FFSingleDevListManage;
import com.ixdavex.fage.base.FFSingleUserManage;
import com.ixdavex.fage.base.MobileBaseActivity;
import com.ixdavex.fage.base.Operate_Status;
import com.ixdavex.fage.bean.DeviceManageBean;
import com.ixdavex.fage.utils.WheelView;
import com.ixdavex.fage.widge.LoadingDialog;

import java.nio.ByteBuffer;
import java.nio.charset.Charset;
import java.util.Arrays;

import org.json.JSONException;
import org.json.JSONObject;

public class ControlRelayerActivity extends MobileBaseActivity {
	private Switch Switch1;
	private LoadingDialog loadingDialog;
	private DeviceManageBean curtDev;
	private WheelView mhourView;
	private WheelView mMinuteView;
	private WheelView mSecondView;

	private int cmdType=0;
	private int mHour=0;
	private int mMimute=0;
	private int mSecond=0;
	Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
        }
    };
	public static void startUp(Context context) {
		Intent intent = new Intent(context, ControlRelayerActivity.class);

		context.startActivity(intent);
	}
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.activity_control_relayer);
		((TextView)findViewById(R.id.text_title)).setText(FFSingleDevListManage.getInstance().getCurrentDevice().getName());
		findViewById(R.id.image_back).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				onBackPressed();
			}
		});
		loadingDialog = new LoadingDialog(this, this.getString(R.string.changing_zone), R.mipmap.ic_dialog_loading);
		Switch1 = (Switch)findViewById(R.id.switch1);
		// The cached device status sets the switch first; getInitData later overwrites it with the
		// device's reply.
		Switch1.setChecked(FFSingleDevListManage.getInstance().getCurrentDevice().ismRelayStatus());
		
		// A wheel's index equals its value. Index 0 is labelled "0" plus the hour unit and index
		// 23 is "23" plus the unit, so the selected index is used directly as the number of hours.
		String [] hours = new String[24];
		for(int i=0;i<=23;i++)
		{
			hours[i]=i+" "+getString(R.string.time_hour);
		}
		mhourView = (WheelView) findViewById(R.id.wheel_hour);
		mhourView.setOffset(1);
		mhourView.setItems(Arrays.asList(hours));
		// Every wheel starts at zero until getInitData replaces the selection.
		mhourView.setSeletion(0);
		
		String[] minute = new String[60];
		for(int i=0;i<=59;i++)
		{
			minute[i]=i+" "+getString(R.string.time_minute);
		}
		mMinuteView = (WheelView) findViewById(R.id.wheel_minute);
		mMinuteView.setOffset(1);
		mMinuteView.setItems(Arrays.asList(minute));
		mMinuteView.setSeletion(0);
		
		String[] second = new String[60];
		for(int i=0;i<=59;i++)
		{
			second[i]=i+" "+getString(R.string.Task_time_second_text);
		}
		mSecondView = (WheelView) findViewById(R.id.wheel_second);
		mSecondView.setOffset(1);
		mSecondView.setItems(Arrays.asList(second));
		mSecondView.setSeletion(0);
		
		findViewById(R.id.button_cancel).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				// The command is sent only while the feeder is online.
				if(!(FFSingleDevListManage.getInstance().getCurrentDevice().isOnline()))
				{
					showSnackBar(getString(R.string.Device_Off_Operate_falie));				
				}
				else {
					loadingDialog.show();
					// The device call blocks, so it runs on a worker thread and the loading dialog
					// stays live meanwhile.
					new Thread(new Runnable() {
						@Override
						public void run() {
							// For example, a checked switch with the wheels at 1, 30 and 0 sends
							// cmdType 1, hour 1, minute 30 and second 0.
							cmdType=0;
							if(Switch1.isChecked())
								cmdType=1;
							mHour = mhourView.getSeletedIndex();
							mMimute = mMinuteView.getSeletedIndex();
							mSecond = mSecondView.getSeletedIndex();
							// The user ID is the user zone followed by the phone number, joined
							// with no separator.
							String userId=FFSingleUserManage.getInstance().getUserZone()+FFSingleUserManage.getInstance().getUserPhone();
							int ret = FFSingleDevListManage.getInstance().getCurrentDevice().controlRelayerStatus(userId, cmdType, mHour, mMimute, mSecond);
							// The dialog is dismissed before the outcome is reported, on success
							// and on failure alike.
							loadingDialog.dismiss();
							if(ret == Operate_Status.REQUEST_SUCCESS)
							{
								showSnackBar(getString(R.string.Expand_Send_success));
								finish();
								
							}
							else
							{
								showSnackBar(getString(R.string.Expand_Send_faile));
							}
						}
					}).start();
				}
			}
		});
		// This dialog, with the sending text, replaces the one built above. It is the dialog that
		// both getInitData and the send button show.
		loadingDialog = new LoadingDialog(this, this.getString(R.string.Expand_Sending), R.mipmap.ic_dialog_loading);
		getInitData();
	}
	
	protected void getInitData(){
		loadingDialog.show();
		// The device call blocks, so it runs on a worker thread; the wheels and the switch are set
		// on the UI thread.
		new Thread(new Runnable() {
			@Override
			public void run() {
				// 50 KB direct buffer for the device reply; the call is synchronous.
				ByteBuffer replyBuffer = ByteBuffer.allocateDirect(50*1024);
				Charset charset = Charset.forName("utf-8");
				int ret = FFSingleDevListManage.getInstance().getCurrentDevice().getControlRelayerInfo(replyBuffer);
				loadingDialog.dismiss();
				if(ret == Operate_Status.REQUEST_SUCCESS)
				{
					// The reply is a JSON object with the integer keys "cmdType", "hour", "mimute"
					// and "second". For example, {"cmdType":1,"hour":2,"mimute":15,"second":0}
					// turns the switch on and sets the wheels to 2, 15 and 0. A missing key throws
					// JSONException, which is logged, and the UI keeps its current selection.
					String config = charset.decode(replyBuffer).toString();
					JSONObject jObject;
					try {
						jObject = new JSONObject(config);
						cmdType = jObject.getInt("cmdType");
						mHour = jObject.getInt("hour");
						mMimute = jObject.getInt("mimute");
						mSecond = jObject.getInt("second");

						// The wheels and the switch are views, so they are updated on the UI
						// thread.
						runOnUiThread(new Runnable() {
							@Override
							public void run() {
								mhourView.setSeletion(mHour);
								mMinuteView.setSeletion(mMimute);
								mSecondView.setSeletion(mSecond);
								// Any nonzero cmdType checks the switch.
								Switch1.setChecked((cmdType!=0)?true:false);
							}
						});
					} catch (JSONException e) {
						e.printStackTrace();
					}			
				}
				else
				{
					// A failed read resets all wheels to zero and turns the switch off.
					runOnUiThread(new Runnable() {
						@Override
						public void run() {
							mhourView.setSeletion(0);
							mMinuteView.setSeletion(0);
							mSecondView.setSeletion(0);
							Switch1.setChecked(false);
						}
					});
				}
			}
		}).start();
		
	}
}
