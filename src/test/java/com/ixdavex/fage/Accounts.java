package com.ixdavex.fage;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.ixdavex.fage.base.UserBaseClass;

import org.robolectric.shadows.ShadowLog;

import java.util.List;

/** What the tests share: an account registered in the cloud as the app does it, and what a screen shows. */
public class Accounts {

    /** The last verification code that the cloud wrote to the log. */
    public static String lastCode() {
        List<ShadowLog.LogItem> logs = ShadowLog.getLogsForTag("Cloud");
        String msg = logs.get(logs.size() - 1).msg;
        return msg.substring(msg.length() - 6);
    }

    /** Registers +86 phone with the calls RegisterActivity makes. */
    public static void register(String phone, String password, String nickname) {
        UserBaseClass ubc = new UserBaseClass();
        long h = ubc.GetUserConSocket();
        assertEquals(1, ubc.requestVertifuCodeWithUserID(h, phone, "86", 1));
        assertEquals(1, ubc.RegisterUser(h, "86" + phone, password, nickname, lastCode()));
    }

    /** The text of the snackbar that the activity shows, or null. */
    public static String snackbar(Activity activity) {
        View text = find(activity.getWindow().getDecorView(), com.google.android.material.R.id.snackbar_text);
        return text == null ? null : ((TextView) text).getText().toString();
    }

    private static View find(View view, int id) {
        if (view.getId() == id) {
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = ((ViewGroup) view).getChildCount() - 1; i >= 0; i--) {
                View found = find(((ViewGroup) view).getChildAt(i), id);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
