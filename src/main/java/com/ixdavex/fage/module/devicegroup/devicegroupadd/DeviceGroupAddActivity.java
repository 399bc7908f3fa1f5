/*
 * Collects one line of text and returns it to the caller as an activity result. startUp opens the
 * screen with startActivityForResult; the confirm button sends the text back under
 * KEY_CONTENT_NAME with RESULT_OK and finishes, and the back image leaves through onBackPressed.
 */
package com.ixdavex.fage.module.devicegroup.devicegroupadd;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;

import androidx.drawerlayout.widget.DrawerLayout;

import com.ixdavex.fage.R;
import com.ixdavex.fage.base.MobileBaseActivity;

public class DeviceGroupAddActivity extends MobileBaseActivity {
	private DrawerLayout mDrawerLayout;
	private EditText mEditContent;
	/**
	 * The caller reads the entered text from the result intent under this extra key.
	 */
	public static final  String KEY_CONTENT_NAME = "meterName";
	public static void startUp(Activity activity,int requestCode) {
		Intent i = new Intent(activity, DeviceGroupAddActivity.class);
		activity.startActivityForResult(i, requestCode);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.activity_device_group_add);

		initView();
		initEvent();

		initData();
	}


	private void initView() {
		findViewById(R.id.image_back).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				onBackPressed();
			}
		});
		mEditContent =(EditText)findViewById(R.id.edit_content);
	}
	
	private void initEvent() {
		findViewById(R.id.button_confirm).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				Intent intent = new Intent();
				// An empty field still returns RESULT_OK, carrying an empty string.
				intent.putExtra(KEY_CONTENT_NAME,mEditContent.getText().toString());
				setResult(Activity.RESULT_OK,intent);
				finish();
			}
		});
	}

	private void initData() {

	}
	


	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Consuming the hardware back key means only the back image or the confirm button can
		// close the screen, because calling onBackPressed directly does not go through onKeyDown.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
	        return true;
	    }else{
	    	return super.onKeyDown(keyCode, event);
	    }
		
	}
}
