/*
 * Completes adding a device from its ID, a name, a feed count and a time zone code. The ID comes
 * from the one stored by the device search, and the name defaults to a numbered label. The
 * complete button checks the fields, shows a loading dialog and calls
 * addDeviceWithdevIDAndNotGroup on a worker thread, using the user's zone plus phone as the
 * account. On success a progress dialog stays up for eight seconds; then the device list is
 * flagged for refresh and DeviceGroupManagerActivity is opened. An ID already bound to another
 * user gets an alert, and other failures a snack bar. The time zone comes back from
 * SelectTimeZoneActivity through onActivityResult.
 */
package com.ixdavex.fage.module.devicegroupmanager.devicemanage.add;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.ixdavex.fage.R;
import com.ixdavex.fage.base.FFSingleDevListManage;
import com.ixdavex.fage.base.FFSingleUserManage;
import com.ixdavex.fage.base.MobileBaseActivity;
import com.ixdavex.fage.base.Operate_Status;
import com.ixdavex.fage.bean.DeviceManageBean;
import com.ixdavex.fage.module.devicegroupmanager.DeviceGroupManagerActivity;
import com.ixdavex.fage.utils.SelectTimeZoneActivity;
import com.ixdavex.fage.utils.WheelView;
import com.ixdavex.fage.widge.LoadingDialog;

import java.util.Arrays;

public class GsmAddDevActive extends MobileBaseActivity {

    private LoadingDialog loadingDialog = null;
    private ProgressDialog mProgressDialog = null;

    private EditText mDeviceID;
    private EditText mDeviceName;
    private EditText mDeviceZoen;
    private WheelView mDeviceFeedCount;

    private LinearLayout mEditTextIDImg;
    private LinearLayout mEditTextNameImg;
    private LinearLayout mEditTextZoneImg;

    /**
     * Time zone code sent with the add request; the picker result replaces it.
     */
    private int mZone = 8;
    private String qcString = "";

    public static void startUp(Context context) {
        Intent intent = new Intent(context, GsmAddDevActive.class);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_gsm_add_dev_active);
        qcString = getIntent().getStringExtra("data_aty1");
        initView();
    }

    private void initView() {
        loadingDialog = new LoadingDialog(this, getString(R.string.adding_dev), R.mipmap.ic_dialog_loading);

        findViewById(R.id.button_complete_add).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Checks run in order: ID, then name, then feed count. The first empty field gets
                // focus and stops the add.
                if (TextUtils.isEmpty(mDeviceID.getText())) {
                    showSnackBar(getString(R.string.dev_ID_enpty));
                    mDeviceID.requestFocus();
                    return;
                }
                if (TextUtils.isEmpty(mDeviceName.getText())) {
                    showSnackBar(getString(R.string.dev_name_enpty));
                    mDeviceName.requestFocus();
                    return;
                }
                // A selected index of 0 is refused; the index itself is what is sent as the feed
                // count.
                if (mDeviceFeedCount.getSeletedIndex() == 0) {
                    showSnackBar(getString(R.string.feed_count_error));
                    return;
                }

                loadingDialog.show();
                // The add waits for the cloud, so it runs on a worker thread and the dialog stays
                // live meanwhile; the dialogs that follow are made on the UI thread.
                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        // The account string is the user's zone code followed by the phone number.
                        // The text fields are read on this worker thread at send time.
                        int flag = FFSingleUserManage.getInstance().addDeviceWithdevIDAndNotGroup(FFSingleUserManage.getInstance().getUserZone() + FFSingleUserManage.getInstance().getUserPhone(),
                                mDeviceID.getText().toString(), mDeviceName.getText().toString(),
                                mDeviceFeedCount.getSeletedIndex(), 0, mZone, 1);
                        loadingDialog.dismiss();
                        if (flag == Operate_Status.REQUEST_SUCCESS) {
                            loadingDialog.dismiss();
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    // The progress dialog is created and shown at most once for
                                    // the life of this activity.
                                    if (mProgressDialog == null) {
                                        mProgressDialog = new ProgressDialog(GsmAddDevActive.this);
                                        mProgressDialog.setMessage(FFSingleUserManage.getInstance().getString(R.string.wait_for_config));
                                        mProgressDialog.setCanceledOnTouchOutside(false);
                                        mProgressDialog.show();
                                    }
                                }
                            });
                            // Posted to the main looper eight seconds later. It therefore runs
                            // after the runOnUiThread block above, which is queued on the same
                            // looper without delay, so mProgressDialog is already set.
                            new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                                public void run() {
                                    mProgressDialog.dismiss();
                                    // Flags the shared device list for a refresh before the group
                                    // manager screen is opened.
                                    FFSingleDevListManage.getInstance().isNeedRefrsh = true;
                                    showSnackBar(getString(R.string.add_dev_success));
                                    DeviceGroupManagerActivity.startUp(GsmAddDevActive.this);
                                }
                            }, 8000);
                        } else {
                            // For an ID already bound to another user, the alert shows the ID in
                            // parentheses between two message strings.
                            if (flag == Operate_Status.DEV_HAS_EXIST_USER) {
                                runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        AlertDialog dialog = new AlertDialog.Builder(GsmAddDevActive.this)
                                                .setPositiveButton(android.R.string.ok, null)
                                                .create();
                                        dialog.setCanceledOnTouchOutside(false);
                                        dialog.setMessage(GsmAddDevActive.this.getString(R.string.dev_title) + "(" + mDeviceID.getText().toString() + ")" + GsmAddDevActive.this.getString(R.string.bing_dev_faile));
                                        dialog.show();
                                    }
                                });
                            } else {
                                showSnackBar(getString(R.string.add_dev_faile));
                            }
                        }
                    }
                }).start();
            }
        });


        mDeviceID = (EditText) findViewById(R.id.edit_device_id);
        // Prefilled with the device ID stored by the direct-add search step.
        mDeviceID.setText(FFSingleUserManage.getInstance().getCureSearchDevID());
        mDeviceName = (EditText) this.findViewById(R.id.edit_device_name);
        // Default name is a fixed prefix plus the device count plus one, padded to two digits:
        // with 3 devices the suffix is 04.
        mDeviceName.setText("EVNICE " + String.format("%02d", FFSingleDevListManage.getInstance().size() + 1));
        mDeviceZoen = (EditText) findViewById(R.id.edit_device_timezone);
        mEditTextNameImg = (LinearLayout) this.findViewById(R.id.edit_text_device_name_img);
        mEditTextNameImg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mDeviceName.requestFocus();
            }
        });

        mEditTextIDImg = (LinearLayout) this.findViewById(R.id.edit_text_device_ID_img);
        mEditTextIDImg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mDeviceID.requestFocus();
            }
        });

        mEditTextZoneImg = (LinearLayout) this.findViewById(R.id.edit_device_zone_img);
        mEditTextZoneImg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent mTimeZone = new Intent(GsmAddDevActive.this, SelectTimeZoneActivity.class);
                // Request code 10 is not checked in onActivityResult; any result with data is
                // taken as a time zone.
                startActivityForResult(mTimeZone, 10);
            }
        });

        // One hundred entries, where entry i reads i followed by the unit string, so entry 5 reads
        // "5 " plus the unit.
        String mFeedCountString[] = new String[100];

        for (int i = 0; i < 100; i++) {
            mFeedCountString[i] = i + " " + getString(R.string.weight_text);
        }

        mDeviceFeedCount = (WheelView) this.findViewById(R.id.wheel_feedcount);
        mDeviceFeedCount.setOffset(1);
        mDeviceFeedCount.setItems(Arrays.asList(mFeedCountString));
        // The initial selection is 1, not the 0 that the complete button refuses.
        mDeviceFeedCount.setSeletion(1);

        findViewById(R.id.image_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (data == null) return;
        // zoneCode must be a numeric string; if it is missing or not a number, Integer.parseInt
        // throws. The shown name is looked up from the parsed code.
        mZone = Integer.parseInt(data.getStringExtra("zoneCode"));
        mDeviceZoen.setText(DeviceManageBean.getTimeZoneName(mZone));
    }

    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            if (loadingDialog != null) {
                loadingDialog.dismiss();
            }
        }
    };
}
