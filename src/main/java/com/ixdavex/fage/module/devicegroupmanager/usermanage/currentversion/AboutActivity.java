/*
 * Shows an About screen with a title bar and back button, the app name from resources, and the
 * installed version name formatted into the R.string.version template. initView finds the views
 * before initData fills them, so onCreate must keep that order.
 */
package com.ixdavex.fage.module.devicegroupmanager.usermanage.currentversion;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.ixdavex.fage.R;
import com.ixdavex.fage.base.MobileBaseActivity;
import com.garbemex.common.utils.AppUtils;

public class AboutActivity extends MobileBaseActivity {

    public static void startup(Context context) {
        Intent intent = new Intent(context, AboutActivity.class);
        context.startActivity(intent);
    }

    private TextView mVersionName;
    private TextView mAppName;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_about);

        initView();
        initEvent();
        initData();

    }

    private void initView() {
        ((TextView) findViewById(R.id.text_title)).setText(R.string.curent_version);
        findViewById(R.id.image_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });

        mVersionName = findView(R.id.text_view_version_name);
        mAppName = findView(R.id.text_app_name);
    }

    private void initData() {

        // The version text comes from AppUtils.getVersionName each time the screen is created, so
        // it reflects the running build rather than a stored value.
        mAppName.setText(R.string.app_name);
        mVersionName.setText(mContext.getResources().getString(R.string.version,
                AppUtils.getVersionName(mContext)));
    }

    private void initEvent() {

    }
}
