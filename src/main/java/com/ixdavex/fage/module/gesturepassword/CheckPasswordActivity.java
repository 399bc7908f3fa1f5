/*
 * Holds the user on this screen until the stored gesture pattern is drawn. Each finished gesture
 * on the Lock9View becomes a digit string, which is compared with the "gesture_password"
 * preference. A match closes the screen. A miss turns the hint red and counts down from five
 * tries.
 */
package com.ixdavex.fage.module.gesturepassword;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Bundle;
import android.widget.TextView;

import com.ixdavex.fage.R;
import com.ixdavex.fage.base.MobileBaseActivity;
import com.garbemex.common.utils.PreferencesUtils;

public class CheckPasswordActivity extends MobileBaseActivity {

    public static void startUp(Context context) {
        Intent intent = new Intent(context, CheckPasswordActivity.class);
        context.startActivity(intent);
    }

    private Lock9View lock9View;
    private TextView hintTv;
    private TextView hintDescTv;
    /**
     * Tries left. It only ever goes down, so after five misses no later gesture can finish the
     * screen.
     */
    private int errorCount = 5;
    private String password;
    private SharedPreferences spref;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_check_password);

        hintTv = (TextView) findViewById(R.id.hint_tv);
        hintDescTv = (TextView) findViewById(R.id.hint_desc_tv);
        lock9View = (Lock9View) findViewById(R.id.lock_9_view);

        spref = getSharedPreferences("spref", Context.MODE_PRIVATE);

        if (PreferencesUtils.contains(mContext, "gesture_password")) {
            // password stays null when no gesture has been stored.
            password = PreferencesUtils.getString(mContext, "gesture_password");
        }

        lock9View.setSettingMode(false);
        hintTv.setText(R.string.dear_user);
        hintTv.setTextColor(Color.GRAY);
        hintDescTv.setText(R.string.input_open_password);

        lock9View.setGestureCallback(new Lock9View.GestureCallback() {
            @Override
            public void onNodeConnected(int[] nums) {
            }

            @Override
            public boolean onGestureFinished(int[] positions) {
                // Once the tries are used up, no gesture is compared any more.
                if (errorCount <= 0) {
                    return true;
                }
                // Node positions are joined with no separator, e.g. positions 1, 5, 9 give "159",
                // and that string is compared as text with the stored value.
                StringBuilder sb = new StringBuilder();
                for (int p : positions) {
                    sb.append(p);
                }
                String pwd = sb.toString();
                // A wrong gesture turns the hint red and uses up one of the 5 tries.
                if (!password.equals(pwd)) {
                    hintDescTv.setTextColor(Color.RED);
                    errorCount = errorCount - 1;
                    // After the third miss, for example, the hint shows the try text followed by 2
                    // and then the times text.
                    hintDescTv.setText(getString(R.string.gesture_pasword_error_try) + errorCount + getString(R.string.try_times));
                } else {
                    hintDescTv.setTextColor(Color.GRAY);
                    hintDescTv.setText(R.string.welcome_back);
                    finish();
                }
                // Returning false is passed straight back to Lock9View on every compared gesture.
                return false;
            }
        });
    }
}
