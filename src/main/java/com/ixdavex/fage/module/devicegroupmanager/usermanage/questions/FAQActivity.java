/*
 * Shows common questions as tappable rows. Each row opens WebViewActivity with a localized title
 * and a numeric type extra, and that activity decides what to do with them. Three rows are wired,
 * but the feedback row is hidden as soon as it is found, so only the device-matching and
 * offline-operation rows can be tapped.
 */
package com.ixdavex.fage.module.devicegroupmanager.usermanage.questions;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.ixdavex.fage.R;
import com.ixdavex.fage.base.MobileBaseActivity;
import com.ixdavex.fage.module.webview.WebViewActivity;

public class FAQActivity extends MobileBaseActivity {
    /**
     * Takes no extras, because the rows are fixed in the code and the layout.
     */
    public static void startUp(Context context) {
        Intent intent = new Intent(context, FAQActivity.class);
        context.startActivity(intent);
    }

    /**
     * These rows are EditText views that serve only as click targets here; nothing reads their
     * text.
     */
    private EditText mPipeidevice;
    private EditText mOfflineoperate;
    private EditText mFeedback;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_faq);

        findViewById(R.id.image_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });
        ((TextView) findViewById(R.id.text_title)).setText(R.string.common_question);

        mPipeidevice = (EditText) findViewById(R.id.pipei_device_user);
        mOfflineoperate = (EditText) findViewById(R.id.offline_operate);
        mFeedback = (EditText) findViewById(R.id.feedback_user);
        // GONE removes the row from the layout, so it takes no space and its click listener below
        // cannot fire while it stays hidden.
        mFeedback.setVisibility(View.GONE);
        mPipeidevice.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                Intent intent1 = new Intent();
                intent1.setClass(FAQActivity.this, WebViewActivity.class);
                // The keys "title" and "type" must match what WebViewActivity reads. Here the
                // title is the question text, and type 30 tells this row apart from the 40 and 50
                // sent by the other two rows.
                intent1.putExtra("title", getString(R.string.how_match_dev));
                intent1.putExtra("type", 30);
                startActivity(intent1);
            }
        });

        mOfflineoperate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent2 = new Intent();
                intent2.setClass(FAQActivity.this, WebViewActivity.class);
                intent2.putExtra("title", getString(R.string.off_connect_device));
                intent2.putExtra("type", 40);
                startActivity(intent2);
            }
        });

        mFeedback.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent3 = new Intent();
                intent3.setClass(FAQActivity.this, WebViewActivity.class);
                intent3.putExtra("title", getString(R.string.faceback_question));
                intent3.putExtra("type", 50);
                startActivity(intent3);
            }
        });
    }
}
