/*
 * Shows a device-group screen whose RecyclerView holds generated sample groups, with a side drawer
 * of menu actions. onCreate must run initView first, because it creates the adapter and finds the
 * drawer views that initEvent, initData and setupDrawer then use. The header buttons toggle the
 * drawer and open the group-add screen for a result, which is only logged. Drawer items come from
 * three parallel resource arrays, and each item's type picks the screen to open.
 */
package com.ixdavex.fage.module.devicegroup;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.ixdavex.fage.R;
import com.ixdavex.fage.base.FFSingleUserManage;
import com.ixdavex.fage.base.MobileBaseActivity;
import com.ixdavex.fage.bean.DeviceBean;
import com.ixdavex.fage.bean.DrawerMenuBean;
import com.ixdavex.fage.module.devicegroup.devicegroupadd.DeviceGroupAddActivity;
import com.ixdavex.fage.module.devicegroup.devicegroupadd.DrawerMenuAdapter;
import com.ixdavex.fage.module.devicegroupmanager.DeviceGroupManagerActivity;
import com.ixdavex.fage.module.devicegroupmanager.usermanage.changeusername.ModifyNickNameActivity;
import com.ixdavex.fage.module.devicegroupmanager.usermanage.currentversion.AboutActivity;
import com.ixdavex.fage.module.devicegroupmanager.usermanage.userconfig.SwitchLanguageActivity;
import com.ixdavex.fage.module.login.LoginActivity;
import com.ixdavex.fage.module.slide.modifypassword.ModifyPasswordActivity;
import com.ixdavex.fage.module.webview.WebViewActivity;
import com.ixdavex.fage.utils.ToastUtils;

import java.nio.ByteBuffer;
import java.nio.CharBuffer;
import java.nio.charset.Charset;
import java.util.ArrayList;
import java.util.List;
import java.util.Random;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 设备组界面
 */
public class DeviceGroupActivity extends MobileBaseActivity {
    private static final String TAG = DeviceGroupActivity.class.getSimpleName();
    private static final int REQUEST_CODE = 0x1001;

    private DrawerLayout mDrawerLayout;
    private TextView mDrawerUserName;
    private TextView mDrawerExitLogin;
    private ListView mDrawerMenuList;

    private DeviceAdapter mDeviceAdapter;

    public static void startUp(Context context) {
        Intent intent = new Intent(context, DeviceGroupActivity.class);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_device_group);
        initView();
        initEvent();
        initData();
        setupDrawer();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // On RESULT_OK the returned Intent must contain data; only the KEY_CONTENT_NAME extra is read,
        // and it is only logged.
        if (Activity.RESULT_OK == resultCode) {
            String deviceGroupName = data.getStringExtra(DeviceGroupAddActivity.KEY_CONTENT_NAME);
            Log.i(TAG, "group:" + deviceGroupName);
        }
    }

    private void initView() {
        TextView titleText = findViewById(R.id.text_title);
        titleText.setText(R.string.my_device_group);

        findViewById(R.id.image_menu).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                toggleDrawer();
            }
        });

        findViewById(R.id.image_right_action).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Starts the add screen with REQUEST_CODE, and its result comes back through
                // onActivityResult.
                DeviceGroupAddActivity.startUp(DeviceGroupActivity.this, REQUEST_CODE);
            }
        });

        mDrawerLayout = (DrawerLayout) findView(R.id.layout_main_drawer_layout);
        mDrawerUserName = (TextView) findView(R.id.text_view_user_name);
        mDrawerMenuList = (ListView) findView(R.id.list_view_draw);
        mDrawerExitLogin = (TextView) findView(R.id.text_view_exit_login);

        RecyclerView recyclerView = findViewById(R.id.recycler_device);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        // Created here, before initEvent and initData set its callback and data.
        mDeviceAdapter = new DeviceAdapter();
        recyclerView.setAdapter(mDeviceAdapter);

        DividerItemDecoration dividerItemDecoration = new DividerItemDecoration(this, DividerItemDecoration.VERTICAL);
        Drawable dividerDrawable = ContextCompat.getDrawable(this, R.drawable.shape_horizontal_divider);
        // If the drawable is missing, the decoration keeps its default divider.
        if (dividerDrawable != null) {
            dividerItemDecoration.setDrawable(dividerDrawable);
        }
        recyclerView.addItemDecoration(dividerItemDecoration);
    }

    private void initEvent() {
        // Every group row opens the same manager screen, and the tapped item is not passed on.
        mDeviceAdapter.setCallback(new DeviceAdapter.Callback() {
            @Override
            public void onItemClick(DeviceBean item) {
                DeviceGroupManagerActivity.startUp(mContext);
            }
        });
    }

    private void initData() {
        // Fills the list with the 15 generated groups from obtainData.
        mDeviceAdapter.setDataList(obtainData());
    }

    private void setupDrawer() {
        mDrawerUserName.setText(R.string.test_user);
        mDrawerExitLogin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens the login screen, and this activity is not finished here.
                LoginActivity.startup(mContext);
            }
        });

        DrawerMenuAdapter adapter = new DrawerMenuAdapter(mContext, obtainDrawerMenuList());
        mDrawerMenuList.setAdapter(adapter);
        mDrawerMenuList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The type of the row's menu item, not the position, decides which action runs, so
                // the menu order in resources can change without affecting this switch; an unknown
                // type only closes the drawer.
                int type = ((DrawerMenuBean) parent.getItemAtPosition(position)).getType();
                switch (type) {
                    case 1:
                        ModifyPasswordActivity.startUp(mContext);
                        break;
                    case 2:
                        // Loads a page bundled in the APK assets through the android_asset file
                        // URL.
                        String appDescriptionUrl = "file:///android_asset/sample.html";
                        WebViewActivity.startup(mContext, appDescriptionUrl);
                        break;
                    case 3:
                        SwitchLanguageActivity.startup(mContext);
                        break;
                    case 4:
                        // Only shows a toast and makes no version request.
                        ToastUtils.showShort(R.string.already_latest_version);
                        break;
                    case 5:
                        ModifyNickNameActivity.startUp(mContext);
                        break;
                    case 6:
                        AboutActivity.startup(mContext);
                        break;
                }
                mDrawerLayout.closeDrawers();
            }
        });
    }

    public void toggleDrawer() {
        // Checks only the START drawer, but closeDrawers closes every open drawer.
        boolean opened = mDrawerLayout.isDrawerOpen(GravityCompat.START);
        if (opened) {
            mDrawerLayout.closeDrawers();
        } else {
            mDrawerLayout.openDrawer(GravityCompat.START);
        }
    }

    private List<DeviceBean> obtainData() {
        List<DeviceBean> list = new ArrayList<>();
        // Builds 15 groups named " 1" to " 15", with a leading space. Each count is 0–4, since
        // nextInt(5) excludes 5.
        for (int i = 0; i < 15; i++) {
            DeviceBean item = new DeviceBean();
            item.setName(" " + (i + 1));
            item.setDeviceCount(new Random().nextInt(5));
            list.add(item);
        }
        return list;
    }

    private List<DrawerMenuBean> obtainDrawerMenuList() {
        List<DrawerMenuBean> list = new ArrayList<>();
        // The three arrays are read at the same index i, and the loop length comes from the names
        // array. If the type array is shorter, getResourceId returns 0 and the resource lookup
        // throws.
        TypedArray itemNameArray = getResources().obtainTypedArray(R.array.drawer_item_names);
        TypedArray itemIconArray = getResources().obtainTypedArray(R.array.drawer_item_icons);
        TypedArray itemTypeArray = getResources().obtainTypedArray(R.array.drawer_item_type);
        for (int i = 0; i < itemNameArray.length(); ++i) {
            String name = mContext.getResources().getString(itemNameArray.getResourceId(i, 0));
            // The type array holds references to integer resources, and the resolved integer is
            // the value the menu switch acts on.
            int type = mContext.getResources().getInteger(itemTypeArray.getResourceId(i, 0));
            int resId = itemIconArray.getResourceId(i, 0);
            DrawerMenuBean itemBean = new DrawerMenuBean(name, resId, type);
            list.add(itemBean);
        }
        // Each TypedArray is recycled once its values have been read, and must not be used after
        // that.
        itemIconArray.recycle();
        itemNameArray.recycle();
        itemTypeArray.recycle();
        return list;
    }

    /**
     * Fetches the device list in the background as UTF-8 text into a direct buffer, then shows it
     * and parses it as JSON on the main thread.
     */
    @SuppressWarnings("unused")
    private class IAsyncTask extends AsyncTask<String, Integer, String> {

        @Override
        protected String doInBackground(String... params) {
            // 50 * 1024 gives a 51,200-byte buffer.
            ByteBuffer buffer = ByteBuffer.allocateDirect(50 * 1024);
            FFSingleUserManage.getInstance().RequestDeviceListWithUserIDCommon("8612345678990", 0, 250, buffer);
            Charset charset = Charset.forName("utf-8");
            // decode reads the bytes between the buffer's current position and limit, so the text
            // depends on where the request call leaves them.
            CharBuffer charBuffer = charset.decode(buffer);
            return charBuffer.toString();
        }

        @Override
        protected void onPostExecute(String s) {
            showSnackBar("devices:" + s);
            JSONObject jsonObject = null;
            try {
                // A JSONException is only printed, and jsonObject keeps its null value.
                jsonObject = new JSONObject(s);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            System.out.println(jsonObject.toString());
        }

        @Override
        protected void onPreExecute() {
            Log.i(TAG, "onPreExecute");
        }

        @Override
        protected void onProgressUpdate(Integer... values) {
            // Logs only the first progress value passed to publishProgress.
            Log.i(TAG, "onProgressUpdate:" + values[0]);
        }

        @Override
        protected void onCancelled() {
            Log.i(TAG, "onCancelled");
        }
    }
}
