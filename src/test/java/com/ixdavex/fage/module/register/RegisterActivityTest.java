/*
 * Drives the register screen the way a user reaches it, through the login screen's register link,
 * and checks the outcomes against the Cloud class. The public static helpers open, getCode and ask
 * can also be called from other tests. open writes two protocol preferences and follows a link on
 * the login screen. getCode taps "get code" and slides the captcha. ask taps a button and waits
 * until the loading dialog closes. A full flow calls open, fills the phone field, calls getCode,
 * reads the issued code with Accounts.lastCode, fills the form and calls ask; the tests cover a
 * success, form checks that fail before any request, and a number that is already taken.
 */
package com.ixdavex.fage.module.register;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;

import androidx.fragment.app.DialogFragment;

import com.garbemex.common.utils.PreferencesUtils;
import com.ixdavex.fage.Accounts;
import com.ixdavex.fage.R;
import com.ixdavex.fage.module.login.LoginActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.util.ReflectionHelpers;

import standin.Cloud;

@RunWith(RobolectricTestRunner.class)
public class RegisterActivityTest {

    /** The screen that the login screen's register link opens. */
    public static <T extends Activity> T open(int link, Class<T> cls) {
        // Both preference keys are written before LoginActivity is built, so the login screen
        // starts with them already stored.
        PreferencesUtils.putString(RuntimeEnvironment.getApplication(), "FIRST_PROTOCOL", "firstprotocol");
        PreferencesUtils.putString(RuntimeEnvironment.getApplication(), "USER_PROTOCOL", "protocolok");
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        login.findViewById(link).performClick();
        // getNextStartedActivity takes the intent that the click started. The assert fails at once
        // if the link opened a class other than cls.
        Intent intent = shadowOf(login).getNextStartedActivity();
        assertEquals(cls.getName(), intent.getComponent().getClassName());
        // The screen is built from that same intent, so any extras the login screen put on it
        // reach cls.
        return Robolectric.buildActivity(cls, intent).setup().get();
    }

    /** Slides the captcha piece by dx. */
    private static void slide(View verify, float dx) {
        long t = SystemClock.uptimeMillis();
        // One gesture at y=10: down at x=1, a move to 1+dx and an up there, 0, 10 and 20 ms after
        // t. With dx=0 the piece is pressed and released without moving.
        verify.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 1, 10, 0));
        verify.dispatchTouchEvent(MotionEvent.obtain(t, t + 10, MotionEvent.ACTION_MOVE, 1 + dx, 10, 0));
        verify.dispatchTouchEvent(MotionEvent.obtain(t, t + 20, MotionEvent.ACTION_UP, 1 + dx, 10, 0));
        // Runs any work the view posted during the gesture, so the caller's checks see its effect.
        ShadowLooper.idleMainLooper();
    }

    /**
     * Taps "get code" and solves the captcha; a first wrong slide leaves it open. The loading dialog shows
     * while a worker waits for the answer, which this waits for.
     */
    public static void getCode(androidx.appcompat.app.AppCompatActivity activity) throws InterruptedException {
        activity.findViewById(R.id.text_verify_code).performClick();
        // A DialogFragment is shown through a fragment transaction that commits later, so the
        // looper is idled before the fragment is looked up by the tag "dialog".
        ShadowLooper.idleMainLooper();
        DialogFragment dialog = (DialogFragment) activity.getSupportFragmentManager().findFragmentByTag("dialog");
        View verify = dialog.getDialog().findViewById(R.id.verify);
        // A width above zero means the captcha view has been laid out; the touch positions below
        // depend on real coordinates.
        assertTrue(verify.getWidth() > 0);
        slide(verify, 0);
        // A slide of 0 is expected to miss, so the dialog must still be open. This checks that a
        // wrong answer does not close it.
        assertTrue(dialog.getDialog().isShowing());
        // The private mTargetX of the captcha view is read by reflection. Sliding by that amount
        // from x=1 puts the piece where the view expects it.
        float target = ReflectionHelpers.getField(verify, "mTargetX");
        // The right slide runs inside Accounts.whileSlow, keyed by the Cloud class, so the request
        // it starts meets the slow answer that the loading dialog waits for.
        Accounts.whileSlow(Cloud.class, () -> {
            slide(verify, target);
            return verify;
        });
        // Once the slide is accepted, the captcha fragment is no longer added.
        assertFalse(dialog.isAdded());
        // The result of the code request arrives later as a snack bar, so this polls through
        // Accounts.waitFor, with a limit of 10, until the snack bar's text view exists.
        Accounts.waitFor(() -> activity.findViewById(com.google.android.material.R.id.snackbar_text) != null, 10);
    }

    /** Taps a button that asks the cloud: the loading dialog shows while a worker waits for the answer. */
    public static void ask(Activity activity, int button) throws InterruptedException {
        // The click is passed as a method reference so that Accounts.whileSlow runs it itself.
        Accounts.whileSlow(Cloud.class, activity.findViewById(button)::performClick);
        // Taken right after the click, so this is the dialog the click opened. Its closing marks
        // the moment the answer has arrived.
        Dialog loading = ShadowDialog.getLatestDialog();
        Accounts.waitFor(() -> !loading.isShowing(), 10);
    }

    @Test
    public void registersWithTheCodeTheCloudSent() throws Exception {
        RegisterActivity register = open(R.id.text_register, RegisterActivity.class);
        ((EditText) register.findViewById(R.id.edit_name)).setText("13800000001");
        getCode(register);
        // Read right after getCode, before anything else can request another code for this number.
        String code = Accounts.lastCode();
        assertEquals("The verification code has been sent", Accounts.snackbar(register));
        // After a code is sent, the get-code link no longer takes clicks.
        assertFalse(register.findViewById(R.id.text_verify_code).isClickable());

        ((EditText) register.findViewById(R.id.edit_nick_name)).setText("Tom");
        ((EditText) register.findViewById(R.id.edit_password)).setText("secret1");
        ((EditText) register.findViewById(R.id.edit_confirm_password)).setText("secret1");
        ((EditText) register.findViewById(R.id.edit_verify_code)).setText(code.equals("000000") ? "000001" : "000000");
        ask(register, R.id.button_register);
        // A wrong code is refused with a snack bar, and the screen stays open for another try.
        assertEquals("Wrong verification code", Accounts.snackbar(register));
        assertFalse(register.isFinishing());

        ((EditText) register.findViewById(R.id.edit_verify_code)).setText(code);
        ask(register, R.id.button_register);
        // With the issued code, registration succeeds and the screen finishes.
        assertTrue(register.isFinishing());
    }

    @Test
    public void formChecksComeBeforeTheCloud() {
        RegisterActivity register = open(R.id.text_register, RegisterActivity.class);
        ((EditText) register.findViewById(R.id.edit_name)).setText("1380000");
        // The seven-digit number 1380000 fails the eleven-digit rule on the get-code click. No
        // captcha or worker is involved, so idling the looper is enough.
        register.findViewById(R.id.text_verify_code).performClick();
        ShadowLooper.idleMainLooper();
        assertEquals("A phone number in China Mainland has 11 digits", Accounts.snackbar(register));

        ((EditText) register.findViewById(R.id.edit_name)).setText("");
        // Every field is empty here. The missing phone number is the one reported, so it is
        // checked first.
        register.findViewById(R.id.button_register).performClick();
        ShadowLooper.idleMainLooper();
        assertEquals("Please enter your phone number", Accounts.snackbar(register));
        ((EditText) register.findViewById(R.id.edit_name)).setText("13800000001");
        ((EditText) register.findViewById(R.id.edit_nick_name)).setText("Tom");
        ((EditText) register.findViewById(R.id.edit_password)).setText("secret1");
        ((EditText) register.findViewById(R.id.edit_confirm_password)).setText("secret2");
        // The verification-code field is still empty, so the password mismatch is reported before
        // any check of the code.
        register.findViewById(R.id.button_register).performClick();
        ShadowLooper.idleMainLooper();
        assertEquals("The two passwords differ", Accounts.snackbar(register));
    }

    @Test
    public void aRegisteredNumberCannotRegisterAgain() throws Exception {
        // Creates the account for 13800000002 before the screen opens, so the registration below
        // meets a number that is already taken.
        Accounts.register("13800000002", "secret1", "Tom");
        RegisterActivity register = open(R.id.text_register, RegisterActivity.class);
        ((EditText) register.findViewById(R.id.edit_name)).setText("13800000002");
        getCode(register);
        // A valid code is still issued for this number, so the refusal below comes from the number
        // and not from the code.
        String code = Accounts.lastCode();
        ((EditText) register.findViewById(R.id.edit_nick_name)).setText("Ann");
        ((EditText) register.findViewById(R.id.edit_password)).setText("other");
        ((EditText) register.findViewById(R.id.edit_confirm_password)).setText("other");
        ((EditText) register.findViewById(R.id.edit_verify_code)).setText(code);
        ask(register, R.id.button_register);
        assertEquals("This phone number is already registered", Accounts.snackbar(register));
    }
}
