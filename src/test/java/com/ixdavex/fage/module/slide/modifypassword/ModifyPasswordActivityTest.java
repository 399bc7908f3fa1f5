/*
 * Checks that the password-change screen refuses a wrong old password and a mismatched
 * confirmation, then accepts a valid change, after which only the new password logs in. An account
 * is registered and logged in through Accounts, the screen is started from that login activity,
 * and Accounts.started supplies the built screen.
 */
package com.ixdavex.fage.module.slide.modifypassword;

import static com.ixdavex.fage.Accounts.snackbar;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.widget.EditText;

import com.ixdavex.fage.Accounts;
import com.ixdavex.fage.R;
import com.ixdavex.fage.module.login.AccountLoginTest;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ModifyPasswordActivityTest {

    /**
     * Fills all three password fields and taps confirm in one step; each caller reads the outcome
     * from the snack bar.
     */
    private static void submit(Activity modify, String old, String fresh, String confirm) {
        ((EditText) modify.findViewById(R.id.edit_old_password)).setText(old);
        ((EditText) modify.findViewById(R.id.edit_new_password)).setText(fresh);
        ((EditText) modify.findViewById(R.id.edit_confirm_password)).setText(confirm);
        modify.findViewById(R.id.button_confirm_modify).performClick();
    }

    @Test
    public void theChangedPasswordIsTheOneLoginTakes() throws Exception {
        Accounts.register("13800000002", "secret1", "Ann");
        Activity login = Accounts.logIn("13800000002", "secret1");
        // Consumes the screen that the login itself started, so the next started intent is the one
        // that startUp sends.
        shadowOf(login).getNextStartedActivity();
        ModifyPasswordActivity.startUp(login);
        Activity modify = Accounts.started();

        submit(modify, "wrong", "secret2", "secret2");
        assertEquals(modify.getString(R.string.error_incorrect_password), snackbar(modify));
        submit(modify, "secret1", "secret2", "secret3");
        assertEquals(modify.getString(R.string.password_not_equal), snackbar(modify));
        assertFalse(modify.isFinishing());
        submit(modify, "secret1", "secret2", "secret2");
        assertEquals(modify.getString(R.string.change_password_success), snackbar(modify));
        assertTrue(modify.isFinishing());

        // The old password now gets the login error, while the new one gives null from
        // AccountLoginTest.logIn.
        assertEquals("Wrong phone number or password", AccountLoginTest.logIn("13800000002", "secret1"));
        assertNull(AccountLoginTest.logIn("13800000002", "secret2"));
    }
}
