package com.ixdavex.fage;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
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
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowLooper;

import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;
import java.util.function.Supplier;

/** Test help: an account in the cloud stand-in, registered and logged in the way a user does, and what a screen shows. */
public final class Accounts {
    private Accounts() {
    }

    /** The last verification code that the cloud wrote to the log. */
    public static String lastCode() {
        List<ShadowLog.LogItem> logs = ShadowLog.getLogsForTag("Cloud");
        String msg = logs.get(logs.size() - 1).msg;
        // The code is the last 6 characters of the newest "Cloud" log line. This fails if there is
        // none.
        return msg.substring(msg.length() - 6);
    }

    /** Registers +86 phone as RegisterActivity does: asks for a code, reads it from the cloud's log, sends it. */
    public static void register(String phone, String password, String nickname) {
        UserBaseClass user = new UserBaseClass();
        long handle = user.GetUserConSocket();
        // Both calls are expected to return 1. The account name is the country code followed by
        // the phone number.
        assertEquals(1, user.requestVertifuCodeWithUserID(handle, phone, "86", 1));
        assertEquals(1, user.RegisterUser(handle, "86" + phone, password, nickname, lastCode()));
    }

    /** Opens the login screen (agreement accepted), fills in +86 phone and password and taps Log in. */
    public static LoginActivity logIn(String phone, String password) {
        Context app = RuntimeEnvironment.getApplication();
        // These values make the login screen open as with the agreement already accepted.
        PreferencesUtils.putString(app, "FIRST_PROTOCOL", "firstprotocol");
        PreferencesUtils.putString(app, "USER_PROTOCOL", "protocolok");
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        ((EditText) login.findViewById(R.id.edit_text_user_name)).setText(phone);
        ((EditText) login.findViewById(R.id.edit_text_password)).setText(password);
        login.findViewById(R.id.button_login).performClick();
        // Runs the UI work that the click posted.
        ShadowLooper.idleMainLooper();
        return login;
    }

    /** A plain screen to start others from, in place of the one that starts them in the app. */
    public static Activity host() {
        return Robolectric.buildActivity(Activity.class).setup().get();
    }

    /** Builds the activity that was started last. */
    @SuppressWarnings("unchecked")
    public static <T extends Activity> T started() throws Exception {
        // Takes the intent off Robolectric's list, so each started activity is built once.
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        return Robolectric.buildActivity((Class<T>) Class.forName(intent.getComponent().getClassName()), intent).setup().get();
    }

    /**
     * The text of the newest snackbar that the activity shows, or null, once the screen's delayed work
     * (up to half a second) has run; a bar that replaces another slides in first.
     */
    public static String snackbar(Activity activity) {
        // 600 ms covers the screen's delayed work of up to half a second.
        ShadowLooper.idleMainLooper(600, TimeUnit.MILLISECONDS);
        View text = find(activity.getWindow().getDecorView(), com.google.android.material.R.id.snackbar_text);
        // Then up to 30 more steps of 100 ms, or 3 s, for a bar that slides in.
        for (int i = 0; i < 30 && text == null; i++) {
            ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
            text = find(activity.getWindow().getDecorView(), com.google.android.material.R.id.snackbar_text);
        }
        return text == null ? null : ((TextView) text).getText().toString();
    }

    /** The text of the TextView with this id under root. */
    public static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    public static String text(Activity activity, int id) {
        return text(activity.getWindow().getDecorView(), id);
    }

    /**
     * Lets worker threads run, 10 ms at a time for at most 5 s, and after each wait the main looper with
     * its clock moved on by stepMillis, until done; fails if it never is.
     */
    public static void waitFor(BooleanSupplier done, long stepMillis) throws InterruptedException {
        // 500 waits of 10 ms make the 5 s limit.
        for (int i = 0; i < 500 && !done.getAsBoolean(); i++) {
            Thread.sleep(10);
            ShadowLooper.idleMainLooper(stepMillis, TimeUnit.MILLISECONDS);
        }
        assertTrue(done.getAsBoolean());
    }

    /**
     * Does the action while the stand-in answers slowly (its calls wait for its class's lock, held until
     * the action, half a second of the screen's work and this check are done, at most 5 s), and checks
     * that the screen's loading dialog is up meanwhile: the call waits on a worker thread, not on the UI
     * thread.
     */
    public static <T> T whileSlow(Class<?> standIn, Supplier<T> action) throws InterruptedException {
        CountDownLatch busy = new CountDownLatch(1);
        CountDownLatch answer = new CountDownLatch(1);
        new Thread(() -> {
            synchronized (standIn) {
                busy.countDown();
                try {
                    answer.await(5, TimeUnit.SECONDS);
                } catch (InterruptedException e) {
                    Thread.currentThread().interrupt();
                }
            }
        }).start();
        busy.await();
        T result = action.get();
        ShadowLooper.idleMainLooper(600, TimeUnit.MILLISECONDS);
        try {
            waitFor(() -> ShadowDialog.getLatestDialog().isShowing(), 100);
        } finally {
            answer.countDown();
        }
        return result;
    }

    private static View find(View view, int id) {
        if (view.getId() == id) {
            return view;
        }
        if (view instanceof ViewGroup) {
            // Searches the last child first, so the newest snackbar on top is found.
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
