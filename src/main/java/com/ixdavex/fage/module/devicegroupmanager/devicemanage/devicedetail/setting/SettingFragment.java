/*
 * initViews shows the current device's id and fills a portion wheel from 0 to 99, preset to the
 * stored count. The setting button checks that the device is online and that a non-zero count is
 * chosen, then sends the update on a worker thread behind a loading dialog. The local device
 * object takes the new count only after the server reports success.
 */
package com.ixdavex.fage.module.devicegroupmanager.devicemanage.devicedetail.setting;

import android.os.Handler;
import android.view.View;
import android.widget.EditText;

import com.ixdavex.fage.R;
import com.ixdavex.fage.base.FFSingleDevListManage;
import com.ixdavex.fage.base.FFSingleUserManage;
import com.ixdavex.fage.base.MobileBaseFragment;
import com.ixdavex.fage.base.Operate_Status;
import com.ixdavex.fage.bean.DeviceManageBean;
import com.ixdavex.fage.utils.WheelView;
import com.ixdavex.fage.widge.LoadingDialog;

import java.util.Arrays;

/**
 * The setting tab of DeviceDetailActivity: the fragment form of SettingActivity, showing the current
 * device's default portion and sending a change to the server.
 */
public class SettingFragment extends MobileBaseFragment {
    private WheelView mFeedCountView;
    private View mButtonSetting;
    private LoadingDialog loadingDialog;
    private Handler mHandler = new Handler();

    public static SettingFragment newInstance() {
        return new SettingFragment();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_setting;
    }

    @Override
    protected void initViews(View root) {
        // The device is read from the FFSingleDevListManage singleton; this fragment takes no
        // arguments.
        DeviceManageBean device = FFSingleDevListManage.getInstance().getCurrentDevice();
        ((EditText) root.findViewById(R.id.edit_user_device_id)).setText(device.getDeviceId());

        // 100 labels, so a wheel index equals the feed count it shows.
        String[] feedCounts = new String[100];
        for (int i = 0; i < 100; i++) {
            feedCounts[i] = i + " " + getString(R.string.weight_text);
        }
        mFeedCountView = root.findViewById(R.id.wheel_feedcount);
        mFeedCountView.setOffset(1);
        mFeedCountView.setItems(Arrays.asList(feedCounts));
        // Defaults to index 1, a portion of one, when the stored count is outside 0 to 99; a
        // stored 12, for example, selects index 12.
        mFeedCountView.setSeletion(1);
        if (device.getFeedCount() >= 0 && device.getFeedCount() < 100) {
            mFeedCountView.setSeletion(device.getFeedCount());
        }
        mButtonSetting = root.findViewById(R.id.button_setting);
        // Built once per view and reused by every setting click.
        loadingDialog = new LoadingDialog(getActivity(), getString(R.string.changing_dev), R.mipmap.ic_dialog_loading);
    }

    @Override
    protected void initListeners() {
        mButtonSetting.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Read again on each click and captured as final, so the worker thread updates
                // this same device object even if the current device changes in the meantime.
                final DeviceManageBean device = FFSingleDevListManage.getInstance().getCurrentDevice();
                if (!device.isOnline()) {
                    showSnackBar(getString(R.string.Device_Off_Operate_falie));
                    return;
                }
                // Index 0 is the zero-portion label, which is refused before any request is made.
                if (mFeedCountView.getSeletedIndex() == 0) {
                    showSnackBar(getString(R.string.feed_count_error));
                    return;
                }
                loadingDialog.show();
                // The update waits for the server, so it runs on a worker thread.
                new Thread(new Runnable() {
                    public void run() {
                        // The user id is the zone followed by the phone, and the count sent is the
                        // wheel index, which equals the portion.
                        int result = FFSingleUserManage.getInstance().UpdateDeviceWithdevID(
                                FFSingleUserManage.getInstance().getUserZone() + FFSingleUserManage.getInstance().getUserPhone(),
                                device.getDeviceId(), device.getName(), mFeedCountView.getSeletedIndex(),
                                device.getDevTimeZone());
                        loadingDialog.dismiss();
                        if (result == Operate_Status.REQUEST_SUCCESS) {
                            // Only a successful result changes the local device, so a failed
                            // update keeps the old count.
                            device.setFeedCount(mFeedCountView.getSeletedIndex());
                            showSnackBar(getString(R.string.change_dev_success));
                        } else {
                            showSnackBar(getString(R.string.change_dev_faile));
                        }
                    }
                }).start();
            }
        });
    }

    @Override
    protected void initData() {
    }
}
