package com.ixdavex.fage.module.webview;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import com.ixdavex.fage.R;
import com.ixdavex.fage.base.MobileBaseActivity;

/**
 * Shows a page: the one of its "type" extra (10 about, 20 privacy policy, 30 pairing help,
 * 40 connection help, 50 feedback, 60 user agreement, 70 BluFi help), or the "url" extra, under the
 * "title" extra.
 */
public class WebViewActivity extends MobileBaseActivity {

    /**
     * Only the url is passed, so the page opens under an empty title.
     */
    public static void startup(Context context, String url) {
        Intent intent = new Intent(context, WebViewActivity.class);
        intent.putExtra("url", url);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_webview);
        Intent intent = getIntent();
        String title = intent.getStringExtra("title");
        ((TextView) findViewById(R.id.text_title)).setText(title == null ? "" : title);
        findViewById(R.id.image_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        String url = intent.getStringExtra("url");
        if (url == null) {
            url = "file:///android_asset/page_" + intent.getIntExtra("type", 0) + ".html";
        }
        ((WebView) findViewById(R.id.webView)).loadUrl(url);
    }
}
