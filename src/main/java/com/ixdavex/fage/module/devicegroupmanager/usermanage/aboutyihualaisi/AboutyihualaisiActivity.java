/*
 * Screen with three rows that each open WebViewActivity with a title string and a numeric "type"
 * extra, plus a back button. The rows build the same kind of intent and differ only in those two
 * extras. onRestart re-applies the title text when the screen comes back into view.
 */
package com.ixdavex.fage.module.devicegroupmanager.usermanage.aboutyihualaisi;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.ixdavex.fage.R;
import com.ixdavex.fage.base.MobileBaseActivity;
import com.ixdavex.fage.module.webview.WebViewActivity;

public class AboutyihualaisiActivity extends MobileBaseActivity {
    /**
     * Typed as EditText but used here only as tappable rows.
     */
    private EditText mAboutyihualaisi,mUserprivaty,mUserProtocol;

    public static void startUp(Context context){
        Intent intent = new Intent(context, AboutyihualaisiActivity.class);
        context.startActivity(intent);
    }
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_aboutyihualaisi);
        TextView textTitle = findViewById(R.id.text_title);
        textTitle.setText(R.string.about_AENIC);
        mAboutyihualaisi=(EditText) findViewById(R.id.about_yihualaisi);
        mUserprivaty=(EditText) findViewById(R.id.user_privaty);
        mUserProtocol=(EditText) findViewById(R.id.user_procotol_title);
        mAboutyihualaisi.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Each row builds a fresh explicit intent, so extras from one row never carry over
                // to another.
                Intent i = new Intent();
                i.setClass(AboutyihualaisiActivity.this, WebViewActivity.class);
                i.putExtra("title", getString(R.string.about_AENIC));
                // The rows use types 10, 20 and 60; keep each type paired with its title string
                // when editing.
                i.putExtra("type", 10);
                startActivity(i);
            }
        });
        mUserprivaty.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent i = new Intent();
                i.setClass(AboutyihualaisiActivity.this, WebViewActivity.class);
                i.putExtra("title", getString(R.string.privaticy));
                i.putExtra("type", 20);
                startActivity(i);
            }
        });
        mUserProtocol.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent i = new Intent();
                i.setClass(AboutyihualaisiActivity.this, WebViewActivity.class);
                i.putExtra("title", getString(R.string.user_procotol_title));
                i.putExtra("type", 60);
                startActivity(i);
            }
        });
        findViewById(R.id.image_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });
    }

    @Override
    protected void onRestart() {
        // Runs when the activity returns from being stopped, for example after the web page is
        // closed with back, and sets the title to the same resource again.
        super.onRestart();
        TextView textTitle = findViewById(R.id.text_title);
        textTitle.setText(R.string.about_AENIC);
    }
}
