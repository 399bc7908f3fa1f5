/*
 * Hosts two tabs, device management and user management, and swaps their fragments into one
 * container as the radio group changes. The title and the add-device icon follow the selected tab.
 * The hardware back key sends the task to the background instead of closing the screen. A coarse
 * location permission flow records a permanent denial in preferences under "user_PERMISS" and
 * opens the device add screen once the permission is granted.
 */
package com.ixdavex.fage.module.devicegroupmanager;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.core.app.ActivityCompat;

import com.ixdavex.fage.R;
import com.ixdavex.fage.base.MobileBaseActivity;
import com.ixdavex.fage.module.devicegroupmanager.devicemanage.DeviceManageFragment;
import com.ixdavex.fage.module.devicegroupmanager.devicemanage.add.DeviceAddActivity;
import com.ixdavex.fage.module.devicegroupmanager.devicemanage.add.commonAddDeviceActive;
import com.ixdavex.fage.module.devicegroupmanager.usermanage.UserManageFragment;
import com.garbemex.common.utils.PreferencesUtils;

public class DeviceGroupManagerActivity extends MobileBaseActivity {
	private RadioGroup mRadioGroupTab;
	private DeviceManageFragment mDeviceManageFragment;
	private UserManageFragment mUserManageFragment;
	public static void startUp(Context context) {
		Intent intent = new Intent(context, DeviceGroupManagerActivity.class);
		context.startActivity(intent);
	}
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.activity_device_group_manager);

		initView();
		initEvent();
		initData();
	}

	private void initView() {
		((TextView)findViewById(R.id.text_title)).setText(R.string.my_devices);

		// The add icon opens commonAddDeviceActive; it is hidden while the user tab is shown.
		findViewById(R.id.image_right_action).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				commonAddDeviceActive.startUp(mContext);
				
			}
		});
		mRadioGroupTab = (RadioGroup)findViewById(R.id.radio_group_tab);
	}

	private void initEvent() {
		mRadioGroupTab.setOnCheckedChangeListener(onCheckedChangeListener);
	}

	private void initData() {
		mDeviceManageFragment = DeviceManageFragment.newInstance();
		mUserManageFragment = UserManageFragment.newInstance();
		// check fires the listener, which shows the device tab, so both fragments must already
		// exist at this point.
		mRadioGroupTab.check(R.id.radio_tab_device_manage);

	}

	final RadioGroup.OnCheckedChangeListener onCheckedChangeListener = new RadioGroup.OnCheckedChangeListener() {
		@Override
		public void onCheckedChanged(RadioGroup radioGroup, int checkedId) {
			// Both tabs share the same container, so each switch replaces whatever fragment the
			// other tab put there.
			int containerId = R.id.layout_content;
			if (checkedId == R.id.radio_tab_device_manage) {
				((TextView)findViewById(R.id.text_title)).setText(R.string. my_devices);
				switchFragment(containerId, mDeviceManageFragment);
				findViewById(R.id.image_right_action).setVisibility(View.VISIBLE);
			} else if (checkedId == R.id.radio_tab_task_manage) {
				((TextView)findViewById(R.id.text_title)).setText(R.string. users_manage);
				switchFragment(containerId, mUserManageFragment);
				findViewById(R.id.image_right_action).setVisibility(View.GONE);
			}
		}
	};
	

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			// moveTaskToBack keeps this activity alive in the background, and returning true stops
			// the default back handling from finishing it.
			mActivity.moveTaskToBack(true);
	        return true;
	    }else{
	    	return super.onKeyDown(keyCode, event);
	    }
	}
	
	@Override
	protected void onRestart() {
		
		super.onRestart();
		// Coming back to this screen refreshes the user tab's task data.
		if(mUserManageFragment!=null)
			mUserManageFragment.freshTaskData();
	}

	void Request()
	{
		// Runtime permission requests exist only from API 23 on. Request code 1 links this request
		// to the check in onRequestPermissionsResult.
		if(Build.VERSION.SDK_INT>=Build.VERSION_CODES.M) {
			if (checkSelfPermission(Manifest.permission.ACCESS_COARSE_LOCATION)
					!= PackageManager.PERMISSION_GRANTED) {
				ActivityCompat.requestPermissions(this,
						new String[]{Manifest.permission.ACCESS_COARSE_LOCATION},
						1);
			}
		}
	}
	@Override
	public void onRequestPermissionsResult(int requestCode, String permissions[], int[] grantResults) {
		super.onRequestPermissionsResult(requestCode, permissions, grantResults);
		// The flag is cleared on every result, so it reflects only the latest answer.
		if(PreferencesUtils.contains(mContext, "user_PERMISS"))
			PreferencesUtils.remove(mContext, "user_PERMISS");
		
		// Any outcome other than a grant of the first permission under request code 1 counts as a
		// denial, including an empty result array.
		if (requestCode != 1 || grantResults.length == 0 || grantResults[0] != PackageManager.PERMISSION_GRANTED) {
			for (String permission : permissions) {
				// A false rationale answer after a denial is treated as a permanent denial, and
				// the flag is stored as true.
				if (!ActivityCompat.shouldShowRequestPermissionRationale(this, permission)) {
					// Denied and don't ask again
					PreferencesUtils.putBoolean(mContext, "user_PERMISS", true);
				}
			}
		}
		else
		{
			// The add screen opens only after the location permission has been granted.
			DeviceAddActivity.startUp(mContext);
		}
	}
}
