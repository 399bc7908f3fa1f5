/*
 * Variant of the last add step that logs back into the server until that succeeds, then adds the
 * device with a feed count of 1. initViews shows a wait dialog, starts a spinner and, after 100 ms
 * on a Timer, calls reLoginServer(0). reLoginServer registers mHandler with the user manager and
 * restarts the server on a worker thread. mHandler then reacts to message codes: 0 leads to
 * addDeviceToServer, -100 shows a failure, and any other code retries until maxReloginCount is
 * passed. The back button and the back key both queue mRestoreLogin, which restarts the normal
 * login and unregisters mHandler.
 */
package com.ixdavex.fage.module.devicegroupmanager.devicemanage.add;

import android.app.Fragment;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.KeyEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TableLayout;
import android.widget.TextView;

import com.ixdavex.fage.R;
import com.ixdavex.fage.base.FFSingleDevListManage;
import com.ixdavex.fage.base.FFSingleUserManage;
import com.ixdavex.fage.base.MobileBaseFragment;
import com.ixdavex.fage.base.Operate_Status;
import com.ixdavex.fage.module.devicegroupmanager.DeviceGroupManagerActivity;
import com.ixdavex.fage.widge.LoadingDialog;

import java.util.Timer;
import java.util.TimerTask;

public class Step4Fragment extends MobileBaseFragment {

    private EditText mDeviceID;
    private EditText mDeviceName;
    private EditText mDeviceZoen;
    private int mZone = 8;
    private Animation mRotateAnimation;
    private ImageView loadImageView;
    private LoadingDialog loadingDialog = null;
    private TextView mFaileTextView;
    private Button backButton;
    private Timer timer = null;

    /**
     * With 12, retries use autoConnect 0 for counts 1 to 11 and 1 at count 12, and the fragment
     * gives up at count 13.
     */
    private final int maxReloginCount = 12;
    /**
     * Counts the messages that are neither 0 nor -100 since the last 0; a 0 resets it.
     */
    private int connectCount = 0;
    private LoadingDialog processDialog = null;

    public Step4Fragment() {

    }

    public static Step4Fragment newInstance() {
        Step4Fragment fragment = new Step4Fragment();
        return fragment;
    }

    /**
     * Bound to the creating thread's looper. reLoginServer hands it to the user manager, so status
     * messages from the server arrive here as well as the -100 that reLoginServer sends itself.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            // -100 is sent by reLoginServer when StartServer returns Obj_Empty; it shows the same
            // text as the already-bound result in addDeviceToServer.
            if (msg.what == -100){
                processDialog.dismiss();
                mFaileTextView.setVisibility(View.VISIBLE);
                backButton.setVisibility(View.VISIBLE);
                mFaileTextView.setText(getString(R.string.dev_title)+"("+mDeviceID.getText().toString()+")"+getString(R.string.bing_dev_faile));
            } else if (msg.what == 0) {
                connectCount = 0;
                // Both auto-connect flags are set to 1 before the add, so the session keeps
                // auto-connecting afterwards.
                FFSingleUserManage.getInstance().setIsAutoConnected(1);
                FFSingleUserManage.getInstance().SetIsAutoConnect(1);
                addDeviceToServer();
            } else {
                // Example: the 12th such message calls reLoginServer(1), and the 13th shows the
                // wifi failure and the back button with no further retry.
                connectCount++;
                if (connectCount > maxReloginCount) {
                    if (processDialog != null) {
                        processDialog.dismiss();
                    }
                    mFaileTextView.setText(getString(R.string.device_add_faile_wifi));
                    mFaileTextView.setVisibility(View.VISIBLE);
                    backButton.setVisibility(View.VISIBLE);
                } else {
                    if (connectCount == maxReloginCount) {
                        reLoginServer(1);
                    } else {
                        reLoginServer(0);
                    }
                }
            }
        }
    };

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_step4;
    }

    /**
     * Same upward walk as in Step3Fragment; it needs this fragment to have a parent.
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
        mFaileTextView = (TextView)rootView.findViewById(R.id.faile_match_message_content);
        backButton = (Button)rootView.findViewById(R.id.button_complete_add);
        mFaileTextView.setVisibility(View.INVISIBLE);
        backButton.setVisibility(View.INVISIBLE);
        processDialog = new LoadingDialog(getActivity(), getString(R.string.wait_for_config), R.mipmap.ic_dialog_loading);
        // Shown at once; reLoginServer dismisses it at each attempt, as do addDeviceToServer and
        // the give-up branch.
        processDialog.show();
        timer = new Timer();
        loadingDialog = new LoadingDialog(getActivity(), getString(R.string.adding_dev), R.mipmap.ic_dialog_loading);
        loadImageView = rootView.findViewById(R.id.add_device_loading);
        // Turns 0 to 360 degrees about its own centre, linearly, in 1000 ms. The 300 repeats give
        // 301 turns, about 301 seconds of spinning.
        mRotateAnimation = new RotateAnimation(0, 360, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        mRotateAnimation.setRepeatCount(300);
        mRotateAnimation.setDuration(1000);
        mRotateAnimation.setInterpolator(new LinearInterpolator());
        loadImageView.setAnimation(mRotateAnimation);
        mRotateAnimation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {

            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }
        });
        mRotateAnimation.startNow();

        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Going back stops the spinner, removes this step and shows the wifi search table
                // again, then restores the normal server login through mRestoreLogin.
                mRotateAnimation.cancel();
                removeFragment(R.id.layout_content);
                // The table is found in the activity's view, since it lies outside this step's
                // layout.
                TableLayout tableLayout = getActivity().findViewById(R.id.wifi_search_table);
                tableLayout.setVisibility(View.VISIBLE);
                mHandler.post(mRestoreLogin);
            }
        });

        mDeviceID = rootView.findViewById(R.id.edit_device_id);
        mDeviceID.setText(FFSingleUserManage.getInstance().getCureSearchDevID());
        mDeviceName = rootView.findViewById(R.id.edit_device_name);
        mDeviceName.setText("EVNICE " + String.format("%02d", FFSingleDevListManage.getInstance().size() + 1));
        mDeviceZoen = rootView.findViewById(R.id.edit_device_timezone);
        // The task runs on the Timer's thread 100 ms after setup; reLoginServer only starts its
        // own thread from there.
        TimerTask task = new TimerTask() {
            public void run() {
                reLoginServer(0);
            }
        };
        timer.schedule(task, 100);
    }
    protected void addDeviceToServer() {
        // The add request waits for the cloud, so it runs on a worker thread; the failure text
        // is set on the UI thread. Unlike Step3Fragment, the feed count is always 1.
        new Thread(new Runnable() {
            public void run() {
                // 添加设备到服务器
                final int result = FFSingleUserManage.getInstance().addDeviceWithdevIDAndNotGroup(FFSingleUserManage.getInstance().getUserZone() + FFSingleUserManage.getInstance().getUserPhone(), mDeviceID.getText().toString(), mDeviceName.getText().toString(), 1, 0, mZone, 0);
                // The wait dialog is closed whatever the result.
                if(processDialog != null){
                    processDialog.dismiss();
                }
                if (result == Operate_Status.REQUEST_SUCCESS) {
                    (new Handler(Looper.getMainLooper())).postDelayed(new Runnable() {
                        public void run() {
                            FFSingleDevListManage.getInstance().isNeedRefrsh = true;
                            // If the user has left the screen meanwhile, nothing more is shown
                            // or opened.
                            if (!isAdded()) {
                                return;
                            }
                            Step4Fragment.this.showSnackBar(getString(R.string.add_dev_success));
                            DeviceGroupManagerActivity.startUp(getActivity());
                        }
                    }, 200);
                } else {
                    mHandler.post(new Runnable() {
                        public void run() {
                            // The user may have left with back while the add waited; then
                            // nothing is shown.
                            if (!isAdded()) {
                                return;
                            }
                            // An already-bound device gets the title, id and bind-failure text;
                            // any other failure gets the wifi failure text. Both also show the
                            // back button.
                            if (result == Operate_Status.DEV_HAS_EXIST_USER) {
                                mFaileTextView.setVisibility(View.VISIBLE);
                                backButton.setVisibility(View.VISIBLE);
                                mFaileTextView.setText(getString(R.string.dev_title)+"("+mDeviceID.getText().toString()+")"+getString(R.string.bing_dev_faile));
                            } else {
                                mFaileTextView.setVisibility(View.VISIBLE);
                                backButton.setVisibility(View.VISIBLE);
                                mFaileTextView.setText(getString(R.string.device_add_faile_wifi));
                            }
                        }
                    });
                }

            }
        }).start();
    }
    /**
     * autoConnect becomes the auto-connect flag for this login. The server is stopped and started
     * again on a new thread because StartServer is called from there.
     */
    protected void reLoginServer(int autoConnect) {
        if (processDialog != null) {
            processDialog.dismiss();
        }
        // Stored before the thread starts; the thread reads it back through getIsAutoConnected, so
        // both SetIsAutoConnect and StartServer use this same value.
        FFSingleUserManage.getInstance().setIsAutoConnected(autoConnect);
        new Thread(new Runnable() {
            public void run() {
                // Steps run in order: stop, set the flag, read the session login, set server
                // params, set login params, register the handler, start.
                FFSingleUserManage.getInstance().StopServer();
                FFSingleUserManage.getInstance().SetIsAutoConnect(FFSingleUserManage.getInstance().getIsAutoConnected());
                String userZone = FFSingleUserManage.getInstance().getUserZone();
                String userName = FFSingleUserManage.getInstance().getUserPhone();
                String password = FFSingleUserManage.getInstance().getUserPassword();
                FFSingleUserManage.getInstance().SetServerParam();
                FFSingleUserManage.getInstance().SetLoginParam(userZone + userName, password);
                // Registered before StartServer so that status messages from this start reach
                // mHandler.
                FFSingleUserManage.getInstance().setHandle(mHandler);
                long rsult = FFSingleUserManage.getInstance().StartServer(FFSingleUserManage.getInstance().getIsAutoConnected());
                // Only an Obj_Empty return is reported from here, as message -100; any other
                // return value sends nothing from this thread.
                if (rsult == FFSingleUserManage.Obj_Empty){
                    Message msg = new Message();
                    msg.what = -100;
                    mHandler.sendMessage(msg);
                }
            }
        }).start();
    }

    /**
     * Same as in Step3Fragment: the text changes first, then a non-numeric id throws
     * NumberFormatException.
     */
    public void updateView(String Zonename, String id) {
        this.mDeviceZoen.setText(Zonename);
        this.mZone = Integer.parseInt(id);
    }

    @Override
    protected void initListeners() {
    }

    @Override
    protected void initData() {

    }

    @Override
    public void onResume() {
        super.onResume();

        // The root view is made focusable and given focus so that its key listener receives back
        // presses.
        getView().setFocusableInTouchMode(true);
        getView().requestFocus();

        getView().setOnKeyListener(new View.OnKeyListener()
        {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event)
            {
                if( keyCode == KeyEvent.KEYCODE_BACK )
                {
                    // Acting only on ACTION_DOWN queues mRestoreLogin once per press rather than
                    // on both down and up.
                    if (event.getAction() == KeyEvent.ACTION_DOWN )
                    {
                        mHandler.post(mRestoreLogin);
                    }
                    // Returns false so back navigation still goes ahead after mRestoreLogin is queued.
                    return false;
                }
                return false;
            }
        });
    }

    /**
     * Restarts the server with auto-connect 1 and the session's login, removing this fragment's
     * handler so later status messages no longer reach it. It runs on the UI thread.
     */
    Runnable mRestoreLogin = new Runnable() {
        @Override
        public void run() {
            // Same order as reLoginServer but run through mHandler rather than a new thread, with
            // auto-connect fixed at 1 and no check of StartServer's result.
            FFSingleUserManage.getInstance().StopServer();
            FFSingleUserManage.getInstance().setIsAutoConnected(1);
            String userZone = FFSingleUserManage.getInstance().getUserZone();
            String userName = FFSingleUserManage.getInstance().getUserPhone();
            String password = FFSingleUserManage.getInstance().getUserPassword();
            FFSingleUserManage.getInstance().SetServerParam();
            FFSingleUserManage.getInstance().SetLoginParam(userZone+userName,password);
            FFSingleUserManage.getInstance().removeHandle();
            FFSingleUserManage.getInstance().StartServer(1);
        }
    };
}
