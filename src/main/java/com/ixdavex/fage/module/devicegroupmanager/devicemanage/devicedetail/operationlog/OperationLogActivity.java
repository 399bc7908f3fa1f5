/*
 * Loads and shows two record lists for the device selected in FFSingleDevListManage, one per tab,
 * each in its own OperationLogFragment. Opening the screen, picking a tab or swiping to refresh in
 * a fragment shows the loading dialog and starts a new thread running the matching runnable. The
 * runnable sends the request under a user ID built from zone and phone, decodes the filled buffer
 * as UTF-8, turns each JSON list entry into a bean, and posts the list to that fragment's adapter
 * on the UI thread. The two runnables differ only in buffer size, request call and bean type.
 */
package com.ixdavex.fage.module.devicegroupmanager.devicemanage.devicedetail.operationlog;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.ixdavex.fage.R;
import com.ixdavex.fage.base.FFSingleDevListManage;
import com.ixdavex.fage.base.FFSingleUserManage;
import com.ixdavex.fage.base.MobileBaseActivity;
import com.ixdavex.fage.base.MobileBaseFragment;
import com.ixdavex.fage.base.Operate_Status;
import com.ixdavex.fage.bean.DevConfigLogBean;
import com.ixdavex.fage.bean.OperationLogBean;
import com.ixdavex.fage.widge.LoadingDialog;

import java.nio.ByteBuffer;
import java.nio.charset.Charset;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Shows feed records (type 1) and operation records (type 2) for the current device in two tabs,
 * each loaded by a runnable on a worker thread.
 */
public class OperationLogActivity extends MobileBaseActivity {

    public static void startUp(Context context) {
        Intent intent = new Intent(context, OperationLogActivity.class);
        context.startActivity(intent);
    }

    private RadioGroup mRadioGroupTab;
    private OperationLogFragment mfishLogFragment;
    private OperationLogFragment moperateLogFragment;
    /**
     * Set to whichever fragment the last tab selection switched in.
     */
    private MobileBaseFragment mCurtFramge;

    private OperationLogAdapter mAdapter;

    private SwipeRefreshLayout swiperereshlayout;
    private List<Object> mlist = new ArrayList<>();
    private Handler mHandler = new Handler() {
        public void handleMessage(@NonNull Message msg) {
            super.handleMessage(msg);
        }
    };

    private LoadingDialog loadingDialog;

    // 加载喂鱼记录
    Runnable mRunnableLoadRecordData = () -> {

        // The request writes its reply into this direct buffer, which holds 5 KB here against 100
        // KB in the operate-record runnable.
        ByteBuffer buff = ByteBuffer.allocateDirect(5 * 1024);
        Charset charsetUTF8=Charset.forName("utf-8");
        // The user ID is the zone string followed by the phone string. The device ID comes from
        // the current device at the moment the thread runs, not when it was started.
        int state = FFSingleUserManage.getInstance().RequestRecordListWithID(
               FFSingleUserManage.getInstance().getUserZone()+ FFSingleUserManage.getInstance().getUserPhone(),
                FFSingleDevListManage.getInstance().getCurrentDevice().getDeviceId(),0,250,
                buff);
        Log.i("TEST","  -----mRunnableLoadData------status:"+buff.toString());
        // The dialog is dismissed before parsing, whatever the status.
        loadingDialog.dismiss();
        // Each load fills a list of its own, so neither the tabs nor two loads running at once
        // share rows.
        List<Object> mlist = new ArrayList<>();
        // On any status other than REQUEST_SUCCESS nothing is parsed, and an empty list replaces
        // the tab's rows.
        if (state == Operate_Status.REQUEST_SUCCESS) {
            // Decoding reads the bytes from the buffer's position up to its limit, so the text is
            // whatever range the request left there.
            String str = charsetUTF8.decode(buff).toString();
            JSONObject jsonObject = null;
            try {
                jsonObject = new JSONObject(str);
                int curtPageCount =jsonObject.getInt("curtPageCount");
                JSONArray recordList = jsonObject.optJSONArray("list");
                Log.i("TEST","  -----mRunnableLoadData------status:"+jsonObject.toString());
                // A missing or empty list leaves the result empty, which clears the tab once the
                // list is handed over.
                if( recordList != null&&recordList.length()>0)  {
                    for (int i = 0; i < recordList.length(); i++) {

                        JSONObject recordObj = (JSONObject) recordList.get(i);

                        OperationLogBean bean = new OperationLogBean();
                        // getString and getInt throw JSONException when a key is absent. The catch
                        // below then keeps the rows already added and drops the rest.
                        bean.setUser(recordObj.getString("userID"));
                        bean.setDevID(recordObj.getString("devID"));
                        bean.setTime(recordObj.getString("opTime"));
                        bean.setOprientation(recordObj.getInt("orientation"));
                        bean.setFeedCount(recordObj.getInt("feedCount"));
                        bean.setEventType(recordObj.getInt("eventType"));
                        mlist.add(bean);
                    }
                }

            } catch (JSONException e) {
                e.printStackTrace();

            }
        }
        // The adapter exists only after the fragment's initViews has run; if this runs first,
        // mAdapter is null. The list is handed over on the UI thread.
        runOnUiThread(() -> mfishLogFragment.mAdapter.setDataList(mlist));

    };


    // 加载操作记录
    Runnable mRunnableLoadOperateRecordData = () -> {

        ByteBuffer buff = ByteBuffer.allocateDirect(100 * 1024);
        Charset charsetUTF8=Charset.forName("utf-8");
        int state = FFSingleUserManage.getInstance().RequestOperateRecordListWithID(FFSingleUserManage.getInstance().getUserZone()+FFSingleUserManage.getInstance().getUserPhone(), FFSingleDevListManage.getInstance().getCurrentDevice().getDeviceId(),0,250,
                buff);
        Log.i("TEST","  -----mRunnableLoadOperateRecordData------status:"+buff.toString());
        loadingDialog.dismiss();
        List<Object> mlist = new ArrayList<>();
        if (state == Operate_Status.REQUEST_SUCCESS) {
            String str = charsetUTF8.decode(buff).toString();
            JSONObject jsonObject = null;
            try {
                jsonObject = new JSONObject(str);
                int curtPageCount =jsonObject.getInt("curtPageCount");
                JSONArray recordList = jsonObject.optJSONArray("list");
                Log.i("TEST","  -----mRunnableLoadData------status:"+jsonObject.toString());
                if( recordList != null&&recordList.length()>0)  {
                    for (int i = 0; i < recordList.length(); i++) {
                        JSONObject recordObj = (JSONObject) recordList.get(i);
                        // Each content, eventType and taskIndex value is narrowed from int to
                        // char, keeping the low 16 bits, so 65 becomes 'A' and 65601 also becomes
                        // 'A'.
                        DevConfigLogBean bean = DevConfigLogBean.createStanceWithName(recordObj.getString("userID"),recordObj.getString("devID"),(char)recordObj.getInt("content0"),
                                (char)recordObj.getInt("content1"),(char)recordObj.getInt("content2"),(char)recordObj.getInt("content3"),(char)recordObj.getInt("content4"),(char)recordObj.getInt("content5"),
                                recordObj.getString("opTime"),(char) recordObj.getInt("eventType"),(char)recordObj.getInt("taskIndex"));

                        mlist.add(bean);
                    }
                }

            } catch (JSONException e) {
                e.printStackTrace();

            }
        }
        // Same hand-over as in the feed runnable, here to the type-2 fragment's adapter.
        runOnUiThread(() -> moperateLogFragment.mAdapter.setDataList(mlist));

    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_operate_record);

        initView();
        initData();
    }

    private void initView() {
        // The dialog is built first because the tab check below and both callbacks show it.
        loadingDialog = new LoadingDialog(OperationLogActivity.this, getString(R.string.loading_network_data),R.mipmap.ic_dialog_loading);
        TextView textTitle = findViewById(R.id.text_title);
        // The title is the current device's name, read from FFSingleDevListManage rather than from
        // an intent extra.
        textTitle.setText(FFSingleDevListManage.getInstance().getCurrentDevice().getName());

        findViewById(R.id.image_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });

        mRadioGroupTab = (RadioGroup) findViewById(R.id.radio_message_group_tab);
        // Type 1 fragments show OperationLogBean rows and type 2 fragments show DevConfigLogBean
        // rows, matching the lists each runnable builds.
        mfishLogFragment = OperationLogFragment.newInstance(1);
        moperateLogFragment = OperationLogFragment.newInstance(2);
        // The listener is registered before check, so the default selection goes through it and
        // switches in the feed fragment.
        mRadioGroupTab.setOnCheckedChangeListener(onCheckedChangeListener);
        //默认开启喂鱼日志
        mRadioGroupTab.check(R.id.radio_tab_fish);
        // Swipe-to-refresh in a fragment calls back here and reruns that tab's runnable on a new
        // thread, so each refresh is a separate request.
        mfishLogFragment.setCallback(new OperationLogFragment.Callback() {
            @Override
            public void onLoadDataClick() {
                loadingDialog.show();
                // The request waits for the server, so it runs on a worker thread.
                new Thread(mRunnableLoadRecordData).start();
            }
        });

        moperateLogFragment.setCallback(new OperationLogFragment.Callback() {
            @Override
            public void onLoadDataClick() {
                loadingDialog.show();
                new Thread(mRunnableLoadOperateRecordData).start();
            }
        });

        loadingDialog.show();
        // Starts the first feed-record load directly when the screen opens.
        new Thread(mRunnableLoadRecordData).start();

    }

    final RadioGroup.OnCheckedChangeListener onCheckedChangeListener = new RadioGroup.OnCheckedChangeListener() {

        @Override
        public void onCheckedChanged(RadioGroup group, int checkedId) {
            // Each selection switches its fragment into the shared container and starts a fresh
            // load for that tab, so returning to a tab fetches its records again.
            int container = R.id.layout_message_content;
            if (checkedId == R.id.radio_tab_fish) {
                mCurtFramge = mfishLogFragment;
                switchFragment(container, mfishLogFragment);
                loadingDialog.show();
                new Thread(mRunnableLoadRecordData).start();

            } else if (R.id.radio_tab_operate == checkedId) {
                mCurtFramge = moperateLogFragment;
                switchFragment(container, moperateLogFragment);
                loadingDialog.show();
                new Thread(mRunnableLoadOperateRecordData).start();
            }
        }

    };



    protected void initData() {

    }

}
