package com.ixdavex.fage;

import static org.junit.Assert.assertEquals;

import android.content.Context;
import android.widget.EditText;

import com.garbemex.common.utils.PreferencesUtils;
import com.ixdavex.fage.base.UserBaseClass;
import com.ixdavex.fage.module.login.LoginActivity;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowLooper;

import java.util.List;

/** Test help: an account in the cloud stand-in, registered and logged in the way a user does. */
public final class Accounts {
    private Accounts() {
    }

    /** Registers +86 phone as RegisterActivity does: asks for a code, reads it from the cloud's log, sends it. */
    public static void register(String phone, String password, String nickname) {
        UserBaseClass user = new UserBaseClass();
        long handle = user.GetUserConSocket();
        assertEquals(1, user.requestVertifuCodeWithUserID(handle, phone, "86", 1));
        List<ShadowLog.LogItem> logs = ShadowLog.getLogsForTag("Cloud");
        String line = logs.get(logs.size() - 1).msg;
        assertEquals(1, user.RegisterUser(handle, "86" + phone, password, nickname, line.substring(line.length() - 6)));
    }

    /** Opens the login screen (agreement accepted), fills in +86 phone and password and taps Log in. */
    public static LoginActivity logIn(String phone, String password) {
        Context app = RuntimeEnvironment.getApplication();
        PreferencesUtils.putString(app, "FIRST_PROTOCOL", "firstprotocol");
        PreferencesUtils.putString(app, "USER_PROTOCOL", "protocolok");
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        ((EditText) login.findViewById(R.id.edit_text_user_name)).setText(phone);
        ((EditText) login.findViewById(R.id.edit_text_password)).setText(password);
        login.findViewById(R.id.button_login).performClick();
        ShadowLooper.idleMainLooper();
        return login;
    }
}
