/*
 * Lets the user pick one of three app languages and applies the choice by signing out. On start it
 * reads the saved "user_language" preference or, if there is none, derives a code from the system
 * locale. That code marks the checked row and later selects the Locale. Tapping a row only changes
 * the pending code through the adapter callback. The confirm button stops every device service,
 * clears the device list and the user credentials, saves the code, switches the app resources to
 * the new Locale and opens the login screen.
 */
package com.ixdavex.fage.module.devicegroupmanager.usermanage.userconfig;

import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.ixdavex.fage.R;
import com.ixdavex.fage.base.FFSingleDevListManage;
import com.ixdavex.fage.base.FFSingleUserManage;
import com.ixdavex.fage.base.MobileBaseActivity;
import com.ixdavex.fage.bean.DeviceManageBean;
import com.ixdavex.fage.bean.SwitchLanguageBean;
import com.ixdavex.fage.module.login.LoginActivity;
import com.garbemex.common.utils.PreferencesUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class SwitchLanguageActivity extends MobileBaseActivity {

    public static void startup(Context context) {
        Intent intent = new Intent(context, SwitchLanguageActivity.class);
        context.startActivity(intent);
    }

    private SwitchLanguageAdapter mAdapter;
    /**
     * Language code: 1 is simplified Chinese and 2 is traditional Chinese, and obtainData and
     * setLocale treat any other value as English.
     */
    private int sellanguage;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_switch_language);

        if (PreferencesUtils.contains(mContext, "user_language")) {
            sellanguage = PreferencesUtils.getInt(mContext, "user_language");
        } else {
            // Used when nothing was saved. Language zh with country CN gives 1, and zh with any
            // other country gives 2, so zh_TW gives 2. Any non-Chinese language gives 13, which
            // the rest of the screen treats as English.
            final String lan = mContext.getResources().getConfiguration().locale.getLanguage();
            String lanlow = lan.toLowerCase();
            if (lanlow.endsWith("zh")) {
                final String country = mContext.getResources().getConfiguration().locale.getCountry();
                if (country.equalsIgnoreCase("cn")) {
                    sellanguage = 1;
                } else {
                    sellanguage = 2;
                }
            } else {
                sellanguage = 13;
            }
        }

        initView();
        initEvent();
        initData();
    }

    private void initView() {
        ((TextView) findViewById(R.id.text_title)).setText(R.string.switch_language);
        findViewById(R.id.image_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });

        RecyclerView mRecyclerView = (RecyclerView) findViewById(R.id.recycler_device);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        mAdapter = new SwitchLanguageAdapter();
        mRecyclerView.setAdapter(mAdapter);
        mAdapter.setCallback(new SwitchLanguageAdapter.Callback() {
            @Override
            public void onItemClick(int position) {
                // Adapter positions start at 0 and language codes start at 1, so row 0 gives 1,
                // row 1 gives 2, and row 2 gives 3 (English).
                sellanguage = (position + 1);
            }
        });
        DividerItemDecoration itemDecoration = new DividerItemDecoration(this,
                DividerItemDecoration.VERTICAL);
        Drawable drawable = ContextCompat.getDrawable(this,
                R.drawable.shape_horizontal_divider);
        // getDrawable can return null, and in that case the decoration keeps its default divider.
        if (drawable != null) {
            itemDecoration.setDrawable(drawable);
        }
        mRecyclerView.addItemDecoration(itemDecoration);

        findViewById(R.id.button_confirm_change).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Each device service is stopped before clearAllObjects runs, because after that
                // the beans can no longer be reached from here to stop them.
                List<DeviceManageBean> list = FFSingleDevListManage.getInstance().getList();
                for (int i = 0; i < list.size(); i++) {
                    DeviceManageBean bean = list.get(i);
                    bean.stopDevService();
                }
                FFSingleDevListManage.getInstance().clearAllObjects();
                FFSingleUserManage.getInstance().StopServer();
                FFSingleUserManage.getInstance().setUserPhone("");
                FFSingleUserManage.getInstance().setUserPassword("");
                FFSingleUserManage.getInstance().setUserNickName("");
                // Credentials are cleared before the language is applied, so no password is kept
                // across the switch.
                PreferencesUtils.remove(mContext, "password");

                // The code is saved before switching so that onCreate reads it back next time
                // instead of deriving it again from the system locale.
                PreferencesUtils.putInt(mContext, "user_language", sellanguage);
                setLocale(sellanguage); //更新当前全局的语言
                LoginActivity.startup(mContext);
            }
        });
    }

    private void initData() {
        mAdapter.setDataList(obtainData());
    }

    private List<SwitchLanguageBean> obtainData() {
        List<SwitchLanguageBean> list = new ArrayList<>();
        SwitchLanguageBean bean1 = new SwitchLanguageBean(getString(R.string.language_simple_chinese));
        bean1.setPosition(1);
        SwitchLanguageBean bean2 = new SwitchLanguageBean(getString(R.string.language_tradition_chinese));
        bean2.setPosition(2);
        SwitchLanguageBean bean3 = new SwitchLanguageBean(getString(R.string.language_english));
        bean3.setPosition(3);
        // Exactly one row starts checked; a code other than 1 or 2, such as the fallback 13,
        // checks English.
        if (sellanguage == 1) {
            bean1.setCheck(true);
        } else if (sellanguage == 2) {
            bean2.setCheck(true);
        } else {
            bean3.setCheck(true);
        }
        list.add(bean1);
        list.add(bean2);
        list.add(bean3);
        return list;
    }

    /**
     * Maps the code to a Locale and writes it into the shared resource configuration with
     * updateConfiguration. Strings loaded afterwards through mContext resources then use the new
     * language, while views already drawn keep their old text.
     */
    public void setLocale(int language) {
        Locale locale;
        if (language == 1) {
            locale = Locale.SIMPLIFIED_CHINESE;
        } else if (language == 2) {
            locale = Locale.TRADITIONAL_CHINESE;
        } else {
            locale = Locale.ENGLISH;
        }
        Configuration config = mContext.getResources().getConfiguration();
        DisplayMetrics dm = mContext.getResources().getDisplayMetrics();
        config.setLocale(locale);
        mContext.getResources().updateConfiguration(config, dm);
    }

    private void initEvent() {

    }
}
