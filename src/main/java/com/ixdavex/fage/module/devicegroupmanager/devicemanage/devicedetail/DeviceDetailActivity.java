/*
 * Shows one device's detail screen: the title comes from the device bean passed in the launching
 * intent, and a radio group swaps two tabs into one container, a settings fragment and a type-1
 * operation log fragment. onCreate fixes the order of steps: the bean is read before the title
 * uses it, the listener is registered before any tab is checked, and both fragments exist before
 * the first check selects the settings tab. startUp launches the screen for a result, so the
 * calling fragment gets its request code back.
 */
package com.ixdavex.fage.module.devicegroupmanager.devicemanage.devicedetail;

import android.app.Fragment;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.ixdavex.fage.R;
import com.ixdavex.fage.base.MobileBaseActivity;
import com.ixdavex.fage.bean.DeviceManageBean;
import com.ixdavex.fage.module.devicegroupmanager.devicemanage.devicedetail.operationlog.OperationLogFragment;
import com.ixdavex.fage.module.devicegroupmanager.devicemanage.devicedetail.setting.SettingFragment;

public class DeviceDetailActivity extends MobileBaseActivity {

    private static final String KEY_BEAN = "bean";

    /**
     * The bean is put under KEY_BEAN only when it is non-null, and getArgument reads it back from
     * the same key.
     */
    public static void startUp(Fragment fragment, DeviceManageBean bean, int requestCode) {
        Intent intent = new Intent(fragment.getActivity(), DeviceDetailActivity.class);
        if (bean != null) {
            intent.putExtra(KEY_BEAN, bean);
        }
        fragment.startActivityForResult(intent, requestCode);
    }

    private DeviceManageBean mDeviceManageBean;
    private RadioGroup mRadioGroupTab;

    private SettingFragment mSettingFragment;
    private OperationLogFragment mOperationLogFragment;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_device_detail);
        getArgument();
        initView();
        initEvent();
        initData();
    }

    private void getArgument() {
        if (getIntent() != null) {
            Bundle bundle = getIntent().getExtras();
            if (bundle != null && bundle.containsKey(KEY_BEAN)) {
                mDeviceManageBean = bundle.getParcelable(KEY_BEAN);
            }
        }
    }

    private void initView() {
        TextView textTitle = findViewById(R.id.text_title);
        textTitle.setText(mDeviceManageBean.getName());

        findViewById(R.id.image_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });

        mRadioGroupTab = findViewById(R.id.radio_group_tab);
    }

    /**
     * Both tab fragments are created once in initData and reused, so switching tabs hands the same
     * instance to switchFragment each time.
     */
    final RadioGroup.OnCheckedChangeListener onCheckedChangeListener = new RadioGroup.OnCheckedChangeListener() {

        @Override
        public void onCheckedChanged(RadioGroup group, int checkedId) {
            int container = R.id.layout_content;

            if (checkedId == R.id.radio_tab_setting) {
                // 设置
                switchFragment(container, mSettingFragment);
            } else if (checkedId == R.id.radio_tab_operation_log) {
                // 操作记录
                switchFragment(container, mOperationLogFragment);
            }
        }

    };


    private void initEvent() {
        mRadioGroupTab.setOnCheckedChangeListener(onCheckedChangeListener);
    }

    private void initData() {
        mSettingFragment = SettingFragment.newInstance();
        mOperationLogFragment = OperationLogFragment.newInstance(1);

        // Checking a button fires the listener registered in initEvent, which passes the settings
        // fragment to switchFragment. The fragments are built just above, so neither is null at
        // that point.
        mRadioGroupTab.check(R.id.radio_tab_setting);
    }

}
