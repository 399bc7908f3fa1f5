/*
 * Removes the stored gesture password once the user draws it correctly on the Lock9View. Each
 * finished gesture becomes a digit string, which is compared with the "gesture_password"
 * preference. A match deletes that preference and closes the screen. Misses count down from five
 * tries, and a miss on the last try closes the screen with a failure message. The title bar's back
 * image just calls onBackPressed.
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

public class DeletePasswordActivity extends MobileBaseActivity {

    private Lock9View lock9View;
    private TextView hintTv;
    private TextView hintDescTv;
    /**
     * Tries left. It is decremented only on a miss that is not the last one, so here it never
     * drops below 1.
     */
    private int errorCount = 5;

    public static void startUp(Context context) {
        Intent intent = new Intent(context, DeletePasswordActivity.class);
        context.startActivity(intent);
    }
    /**
     * Stays null if no gesture has been stored.
     */
    private String password = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_delete_password);

        hintTv = (TextView) findViewById(R.id.hint_tv);
        hintDescTv = (TextView) findViewById(R.id.hint_desc_tv);
        lock9View = (Lock9View) findViewById(R.id.lock_9_view);

        ((TextView) findViewById(R.id.text_title)).setText(R.string.delete_guster_password);
        findViewById(R.id.image_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        if (PreferencesUtils.contains(mContext, "gesture_password")) {
            password = PreferencesUtils.getString(mContext, "gesture_password");
        }

        lock9View.setSettingMode(false);

        lock9View.setGestureCallback(new Lock9View.GestureCallback() {
            @Override
            public void onNodeConnected(int[] nums) {

            }

            @Override
            public boolean onGestureFinished(int[] positions) {
                // Positions are joined with no separator, e.g. positions 3, 2, 1 give "321".
                StringBuilder sb = new StringBuilder();
                for (int p : positions) {
                    sb.append(p);
                }
                String pwd = sb.toString();
                // Starting from 5, four wrong gestures leave errorCount at 1. The fifth gesture
                // then gives numerr 0: a wrong one closes the screen, and a right one is still
                // accepted. password is null when nothing is stored, and equals would then throw.
                int numerr = errorCount - 1;
                if (numerr <= 0 && !password.equals(pwd)) {
                    showSnackBar(R.string.delete_gesture_password_faile);
                    finish();
                } else {
                    if (!password.equals(pwd)) {
                        hintDescTv.setTextColor(Color.RED);
                        errorCount = errorCount - 1;
                        hintDescTv.setText(getString(R.string.gesture_pasword_error_try) + errorCount + getString(R.string.try_times));
                    } else {
                        hintDescTv.setTextColor(Color.GRAY);
                        hintDescTv.setText(getString(R.string.delete_getsure_password_iuput_passowrd));
                        // The contains check means remove runs only when the key is present.
                        if (PreferencesUtils.contains(mContext, "gesture_password")) {
                            PreferencesUtils.remove(mContext, "gesture_password");
                        }
                        showSnackBar(R.string.delete_gesture_password_success);
                        // The screen closes once the key is removed and the success message is
                        // posted.
                        finish();
                    }
                }
                // false is returned on every path: match, miss and the final failed try.
                return false;
            }
        });
    }

}
