/*
 * Lets the user set a gesture password by drawing a pattern twice on a Lock9View. A first pattern
 * of at least four nodes is held in tempPassword. A matching second pattern is saved in
 * preferences under "gesture_password" and the screen closes. A short or different second pattern
 * clears tempPassword, so the user starts again from the first draw.
 */
package com.ixdavex.fage.module.gesturepassword;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.ixdavex.fage.R;
import com.ixdavex.fage.base.MobileBaseActivity;
import com.garbemex.common.utils.PreferencesUtils;

public class SettingPasswordActivity extends MobileBaseActivity {

    private TextView hintTv, hintDescTv;

    public static void startUp(Context context) {
        context.startActivity(new Intent(context, SettingPasswordActivity.class));
    }

    private Lock9View lock9View;

    /**
     * Null or empty means no first pattern is pending; otherwise it holds the first pattern as a
     * digit string.
     */
    private String tempPassword = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_setting_password);

        hintTv = (TextView) findViewById(R.id.hint_tv);
        hintDescTv = (TextView) findViewById(R.id.hint_desc_tv);
        lock9View = (Lock9View) findViewById(R.id.lock_9_view);

        TextView text_title = (TextView) findViewById(R.id.text_title);
        text_title.setText(R.string.setting_guster_password);

        findViewById(R.id.image_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });

        lock9View.setGestureCallback(new Lock9View.GestureCallback() {
            @Override
            public void onNodeConnected(int[] nodes) {
            }

            @Override
            public boolean onGestureFinished(int[] nodes) {
                // Node indices are joined with no separator, so nodes {1, 5, 9, 6} become "1596".
                StringBuilder builder = new StringBuilder();
                for (int node : nodes) {
                    builder.append(node);
                }
                String pwd = builder.toString();
                // A non-empty tempPassword means this draw is the confirmation of an earlier one.
                if (tempPassword != null && tempPassword.length() != 0) {

                    if (nodes.length < 4) {
                        // A short confirmation also throws away the first pattern, not just this
                        // draw.
                        tempPassword = "";
                        hintDescTv.setTextColor(Color.RED);
                        hintDescTv.setText(R.string.link_more_four_points);
                        return true;
                    }

                    if (tempPassword != null && tempPassword.equals(pwd)) {
                        hintDescTv.setText(R.string.setting_guester_success);
                        hintDescTv.setTextColor(Color.GRAY);
                    } else {
                        hintDescTv.setText(R.string.not_same_input_password);
                        hintDescTv.setTextColor(Color.RED);
                        tempPassword = "";
                        return true;
                    }

                    // Any earlier gesture password is removed before the new one is written under
                    // the same key.
                    if (PreferencesUtils.contains(mContext, "gesture_password")) {
                        PreferencesUtils.remove(mContext, "gesture_password");
                    }

                    PreferencesUtils.putString(mContext, "gesture_password", pwd);

                    showSnackBar(R.string.setting_guester_success);

                    finish();

                } else {

                    // A short first draw leaves tempPassword unset, so the next draw is still
                    // treated as a first draw.
                    if (nodes.length < 4) {
                        hintDescTv.setTextColor(Color.RED);
                        hintDescTv.setText(R.string.link_more_four_points);
                        return true;
                    }

                    hintDescTv.setTextColor(Color.GRAY);
                    hintDescTv.setText(R.string.input_guester_passwird_again);
                    tempPassword = pwd;
                }
                // Rejected draws return true above; only accepted first or confirming draws reach
                // this false.
                return false;
            }
        });
    }

}
