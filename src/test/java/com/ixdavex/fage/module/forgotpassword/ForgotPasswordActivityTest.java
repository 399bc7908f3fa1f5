/*
 * Checks password reset through ForgotPasswordActivity. It reuses RegisterActivityTest's helpers
 * to open the screen and ask for a code, and AccountLoginTest.logIn to see which password works
 * afterwards. The real code is read from Accounts.lastCode, so a code must be requested before it
 * is submitted.
 */
package com.ixdavex.fage.module.forgotpassword;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.widget.EditText;

import com.ixdavex.fage.Accounts;
import com.ixdavex.fage.R;
import com.ixdavex.fage.module.login.AccountLoginTest;
import com.ixdavex.fage.module.register.RegisterActivityTest;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ForgotPasswordActivityTest {

    private static void submit(ForgotPasswordActivity forgot, String code) throws InterruptedException {
        ((EditText) forgot.findViewById(R.id.edit_new_password)).setText("newer2");
        ((EditText) forgot.findViewById(R.id.edit_confirm_password)).setText("newer2");
        ((EditText) forgot.findViewById(R.id.edit_verify_code)).setText(code);
        // Both password fields get the same new value, so only the code can make the submission
        // fail.
        RegisterActivityTest.ask(forgot, R.id.button_confirm_modify);
    }

    @Test
    public void resetsThePasswordWithItsCode() throws Exception {
        Accounts.register("13800000003", "secret1", "Tom");
        ForgotPasswordActivity forgot = RegisterActivityTest.open(R.id.text_forgot_password, ForgotPasswordActivity.class);
        ((EditText) forgot.findViewById(R.id.edit_account)).setText("13800000003");
        // Requests a code for the registered number; Accounts.lastCode then returns it.
        RegisterActivityTest.getCode(forgot);
        String code = Accounts.lastCode();

        // Picks a six-digit code that differs from the real one, so the first submit is wrong in
        // every case.
        submit(forgot, code.equals("000000") ? "000001" : "000000");
        assertEquals("Wrong verification code", Accounts.snackbar(forgot));
        assertFalse(forgot.isFinishing());
        submit(forgot, code);
        assertTrue(forgot.isFinishing());

        // After the reset, the old password is refused and the new one logs in.
        assertEquals("Wrong phone number or password", AccountLoginTest.logIn("13800000003", "secret1"));
        assertEquals(null, AccountLoginTest.logIn("13800000003", "newer2"));
    }

    @Test
    public void anUnknownNumberGetsNoCode() throws Exception {
        ForgotPasswordActivity forgot = RegisterActivityTest.open(R.id.text_forgot_password, ForgotPasswordActivity.class);
        ((EditText) forgot.findViewById(R.id.edit_account)).setText("13800000009");
        // No account was registered for this number, so no code is issued.
        RegisterActivityTest.getCode(forgot);
        assertEquals("No verification code for this phone number", Accounts.snackbar(forgot));
    }
}
