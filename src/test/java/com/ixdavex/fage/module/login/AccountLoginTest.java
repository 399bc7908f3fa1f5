/*
 * Checks account login through the login form. Accounts registers an account and fills the form;
 * logIn returns the snackbar message, or null when the device-group screen was started. The static
 * logIn helper is also used by ForgotPasswordActivityTest to see which password an account
 * accepts.
 */
package com.ixdavex.fage.module.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.EditText;

import com.garbemex.common.utils.PreferencesUtils;
import com.ixdavex.fage.Accounts;
import com.ixdavex.fage.R;
import com.ixdavex.fage.base.FFSingleUserManage;
import com.ixdavex.fage.module.devicegroupmanager.DeviceGroupManagerActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
public class AccountLoginTest {

    private static LoginActivity start() {
        // Stores the agreement preferences first so the first-start dialog does not appear, then
        // builds the screen as a fresh start would.
        PreferencesUtils.putString(RuntimeEnvironment.getApplication(), "FIRST_PROTOCOL", "firstprotocol");
        PreferencesUtils.putString(RuntimeEnvironment.getApplication(), "USER_PROTOCOL", "protocolok");
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        ShadowLooper.idleMainLooper();
        return login;
    }

    private static boolean openedDeviceList(LoginActivity login) {
        // Robolectric's getNextStartedActivity consumes the intent it returns, so each call on the
        // same screen sees the next started activity or null.
        Intent next = shadowOf(login).getNextStartedActivity();
        return next != null && next.getComponent().getClassName().equals(DeviceGroupManagerActivity.class.getName());
    }

    /** Logs in on the login screen; returns the message shown, or null when the feeders screen opened. */
    public static String logIn(String phone, String password) {
        LoginActivity login = Accounts.logIn(phone, password);
        return openedDeviceList(login) ? null : Accounts.snackbar(login);
    }

    @Test
    public void logsInWithTheRegisteredAccountOnly() {
        Accounts.register("13800000004", "secret1", "Tom");
        // An empty phone number is refused with its own message. A wrong password and an unknown
        // number get the same message, so neither reveals whether the account exists.
        assertEquals("Please enter your phone number", logIn("", "secret1"));
        assertEquals("Wrong phone number or password", logIn("13800000004", "wrong"));
        assertEquals("Wrong phone number or password", logIn("13800000005", "secret1"));

        assertNull(logIn("13800000004", "secret1"));
        // A successful login fills FFSingleUserManage with the registered nickname and phone.
        assertEquals("Tom", FFSingleUserManage.getInstance().getUserNickName());
        assertEquals("13800000004", FFSingleUserManage.getInstance().getUserPhone());
    }

    @Test
    public void aRememberedAccountLogsInByItselfAtTheNextStart() {
        Accounts.register("13800000006", "secret1", "Ann");
        assertNull(logIn("13800000006", "secret1"));

        // A new login screen, with nothing typed, shows the remembered phone and opens the device
        // list by itself.
        LoginActivity next = start();
        assertEquals("13800000006", ((EditText) next.findViewById(R.id.edit_text_user_name)).getText().toString());
        assertEquals(true, openedDeviceList(next));
    }
}
