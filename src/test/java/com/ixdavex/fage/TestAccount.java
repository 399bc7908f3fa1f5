package com.ixdavex.fage;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.garbemex.common.utils.PreferencesUtils;
import com.ixdavex.fage.base.UserBaseClass;
import com.ixdavex.fage.module.login.LoginActivity;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowLooper;

import java.util.List;

/** For the tests: an account registered and logged in as the app does it, and what a screen shows. */
public class TestAccount {

    /** Registers +86 phone with the calls RegisterActivity makes, the code read from the cloud's log. */
    public static void register(String phone, String password, String nickname) {
        UserBaseClass ubc = new UserBaseClass();
        long h = ubc.GetUserConSocket();
        assertEquals(1, ubc.requestVertifuCodeWithUserID(h, phone, "86", 1));
        List<ShadowLog.LogItem> logs = ShadowLog.getLogsForTag("Cloud");
        String msg = logs.get(logs.size() - 1).msg;
        assertEquals(1, ubc.RegisterUser(h, "86" + phone, password, nickname, msg.substring(msg.length() - 6)));
    }

    /** Logs in on the login screen (agreement accepted before) and returns it once the main screen starts. */
    public static Activity logIn(String phone, String password) {
        PreferencesUtils.putString(RuntimeEnvironment.getApplication(), "FIRST_PROTOCOL", "firstprotocol");
        PreferencesUtils.putString(RuntimeEnvironment.getApplication(), "USER_PROTOCOL", "protocolok");
        Activity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        ((EditText) login.findViewById(R.id.edit_text_user_name)).setText(phone);
        ((EditText) login.findViewById(R.id.edit_text_password)).setText(password);
        login.findViewById(R.id.button_login).performClick();
        ShadowLooper.idleMainLooper();
        assertEquals("DeviceGroupManagerActivity", shadowOf(login).getNextStartedActivity().getComponent().getShortClassName()
                .replaceAll(".*\\.", ""));
        return login;
    }

    /** The text of the snackbar that the activity shows last, or null. */
    public static String snackbar(Activity activity) {
        ShadowLooper.idleMainLooper();
        View text = find(activity.getWindow().getDecorView(), com.google.android.material.R.id.snackbar_text);
        return text == null ? null : ((TextView) text).getText().toString();
    }

    private static View find(View view, int id) {
        if (view.getId() == id) {
            return view;
        }
        for (int i = view instanceof ViewGroup ? ((ViewGroup) view).getChildCount() - 1 : -1; i >= 0; i--) {
            View found = find(((ViewGroup) view).getChildAt(i), id);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    /** A plain screen to start others from, in place of the one that starts them in the app. */
    public static Activity host() {
        return Robolectric.buildActivity(Activity.class).setup().get();
    }

    /** Builds the activity that was started last. */
    @SuppressWarnings("unchecked")
    public static <T extends Activity> T started() throws Exception {
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        return Robolectric.buildActivity((Class<T>) Class.forName(intent.getComponent().getClassName()), intent).setup().get();
    }
}
