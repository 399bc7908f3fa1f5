/*
 * Third step of adding a device: a form with the device id taken from the user session, a default
 * name, a feed-count wheel and a time zone. The zone comes from SelectTimeZoneActivity through
 * updateView. The complete button checks the name and the count, shows a loading dialog, then
 * calls addDeviceWithdevIDAndNotGroup on a worker thread. On success, a progress dialog waits 8000
 * ms, then the device list is marked for refresh and DeviceGroupManagerActivity opens. An
 * already-bound device gets an alert, and any other result gets a failure snackbar. mZone is
 * shared between updateView and the request.
 */
package com.ixdavex.fage.module.devicegroupmanager.devicemanage.add;

import android.app.AlertDialog;
import android.app.Fragment;
import android.app.ProgressDialog;
import android.content.Intent;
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
import com.ixdavex.fage.base.MobileBaseFragment;
import com.ixdavex.fage.base.Operate_Status;
import com.ixdavex.fage.module.devicegroupmanager.DeviceGroupManagerActivity;
import com.ixdavex.fage.utils.SelectTimeZoneActivity;
import com.ixdavex.fage.utils.WheelView;
import com.ixdavex.fage.widge.LoadingDialog;

import java.util.Arrays;

public class Step3Fragment extends MobileBaseFragment {

    private WheelView mDeviceFeedCount;
    private EditText mDeviceID;
    private EditText mDeviceName;
    private EditText mDeviceZoen;
    /**
     * Starts at 8 and is replaced only by updateView; the request sends it as the zone argument.
     */
    private int mZone = 8;
    private LinearLayout mEditTextNameImg;
    private LinearLayout mEditTextZoneImg;
    private ProgressDialog mProgressDialog = null;
    private LoadingDialog  loadingDialog = null;
    public Step3Fragment() {
    }

    /**
     * Any message sent here dismisses the loading dialog. Runnables that the worker thread posts
     * through this handler run on its looper without passing through handleMessage.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            if (loadingDialog != null) {
                loadingDialog.dismiss();
            }
        }
    };

    public static Step3Fragment newInstance() {
        Step3Fragment fragment = new Step3Fragment();
        return fragment;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_step3;
    }

    /**
     * Walks getParentFragment upward to the topmost fragment; it starts from the parent, so this
     * fragment must be nested.
     */
    private Fragment getRootFragment() {
        Fragment fragment = getParentFragment();
        while (fragment.getParentFragment() != null) {
            fragment = fragment.getParentFragment();
        }
        return fragment;
    }

    @Override
    protected void initViews(View rootView) {
        // Made once per initViews and shown again on each press of the complete button.
        loadingDialog = new LoadingDialog(getActivity(), getString(R.string.adding_dev), R.mipmap.ic_dialog_loading);
        rootView.findViewById(R.id.button_complete_add).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The checks run in order: an empty name is refused first and focus moves to it,
                // then a selected wheel index of 0 is refused; the wheel starts on index 1.
                if (TextUtils.isEmpty(mDeviceName.getText())) {
                    Step3Fragment.this.showSnackBar(getString(R.string.dev_name_enpty));
                    mDeviceName.requestFocus();
                    return;
                }
                if (mDeviceFeedCount.getSeletedIndex() == 0) {
                    Step3Fragment.this.showSnackBar(getString(R.string.feed_count_error));
                    return;
                }
                loadingDialog.show();
                // The server call waits for the cloud, so it runs on a worker thread and the dialog
                // stays live meanwhile; the dialogs that follow are made on the UI thread.
                new Thread(new Runnable() {
                    public void run() {
                        // 添加设备到服务器
                        int result = FFSingleUserManage.getInstance().addDeviceWithdevIDAndNotGroup(FFSingleUserManage.getInstance().getUserZone() + FFSingleUserManage.getInstance().getUserPhone(), mDeviceID.getText().toString(), mDeviceName.getText().toString(), mDeviceFeedCount.getSeletedIndex(), 0, mZone, 0);
                        loadingDialog.dismiss();
                        // The user key is the session zone followed by the phone, and the count
                        // sent is the wheel's selected index.
                        if (result == Operate_Status.REQUEST_SUCCESS) {
                            loadingDialog.dismiss();
                            mHandler.post(new Runnable() {
                                public void run() {
                                    // The dialog is built and shown only while the field is still
                                    // null, so one dialog is made per fragment instance.
                                    if (mProgressDialog == null) {
                                        mProgressDialog = new ProgressDialog(getActivity());
                                        mProgressDialog.setMessage(FFSingleUserManage.getInstance().getString(R.string.wait_for_config));
                                        mProgressDialog.setCanceledOnTouchOutside(false);
                                        mProgressDialog.show();
                                    }
                                }
                            });
                            (new Handler(Looper.getMainLooper())).postDelayed(new Runnable() {
                                public void run() {
                                    mProgressDialog.dismiss();
                                    // Set before the isAdded check, so the list is marked for
                                    // refresh even when the user has left.
                                    FFSingleDevListManage.getInstance().isNeedRefrsh = true;
                                    // If the user has left the screen meanwhile, nothing more is
                                    // shown or opened.
                                    if (!isAdded()) {
                                        return;
                                    }
                                    Step3Fragment.this.showSnackBar(getString(R.string.add_dev_success));
                                    DeviceGroupManagerActivity.startUp(getActivity());
                                }
                            }, 8000);
                        } else if (result == Operate_Status.DEV_HAS_EXIST_USER) {
                            mHandler.post(new Runnable() {
                                public void run() {
                                    // The single OK button only closes the dialog. The message is
                                    // the device title, the id in parentheses, then the
                                    // bind-failure text.
                                    AlertDialog dialog = (new AlertDialog.Builder(getActivity())).setPositiveButton(android.R.string.ok, null).create();
                                    dialog.setCanceledOnTouchOutside(false);
                                    dialog.setMessage(getString(R.string.dev_title) + "(" + mDeviceID.getText().toString() + ")" + getString(R.string.bing_dev_faile));
                                    dialog.show();
                                }
                            });
                        } else {
                            // Every result code other than success and already-bound ends here.
                            Step3Fragment.this.showSnackBar(getString(R.string.add_dev_faile));
                        }

                    }
                }).start();
                return;
            }
        });
        mDeviceID = (EditText) rootView.findViewById(R.id.edit_device_id);
        mDeviceID.setText(FFSingleUserManage.getInstance().getCureSearchDevID());
        mDeviceName = (EditText) rootView.findViewById(R.id.edit_device_name);
        // The default name is the list size plus one, padded to two digits: with 3 devices it is
        // "EVNICE 04", and with 99 it is "EVNICE 100", since %02d only pads and never cuts.
        mDeviceName.setText("EVNICE " + String.format("%02d", FFSingleDevListManage.getInstance().size() + 1));
        mDeviceZoen = (EditText) rootView.findViewById(R.id.edit_device_timezone);
        mEditTextNameImg = (LinearLayout) rootView.findViewById(R.id.edit_text_device_name_img);
        mEditTextNameImg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mDeviceName.requestFocus();
            }
        });
        mEditTextZoneImg = (LinearLayout) rootView.findViewById(R.id.edit_device_zone_img);
        mEditTextZoneImg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getActivity(), SelectTimeZoneActivity.class);
                // Started through the activity with request code 10, so the result goes to the
                // activity rather than to this fragment.
                getActivity().startActivityForResult(intent, 10);
            }
        });

        // Builds 100 labels, "0 <unit>" through "99 <unit>", where the unit comes from a string
        // resource.
        String[] feedCountItems = new String[100];
        for (int i = 0; i < feedCountItems.length; i++) {
            feedCountItems[i] = i + " " + getString(R.string.weight_text);
        }
        mDeviceFeedCount = (WheelView) rootView.findViewById(R.id.wheel_feedcount);
        mDeviceFeedCount.setOffset(1);
        mDeviceFeedCount.setItems(Arrays.asList(feedCountItems));
        // The selection is set after the items and starts on index 1, which the complete button
        // accepts.
        mDeviceFeedCount.setSeletion(1);
    }

    /**
     * Shows the zone name, then parses id into mZone. A non-numeric id throws
     * NumberFormatException after the text has already changed.
     */
    public void updateView(String Zonename, String id) {
        mDeviceZoen.setText(Zonename);
        mZone = Integer.parseInt(id);
    }

    @Override
    protected void initListeners() {


    }

    @Override
    protected void initData() {
    }
}
