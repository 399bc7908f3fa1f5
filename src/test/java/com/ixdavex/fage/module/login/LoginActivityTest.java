/*
 * Exercises the launcher login screen under Robolectric: the first-start agreement dialog and what
 * accepting or declining it does, picking a calling zone through SelectZoneActivity, and the
 * privacy link's page. Each test starts through launch, which resolves the launcher named in the
 * manifest. Robolectric gives each test a fresh application, so every test begins as a first start
 * until the agreement is accepted.
 */
package com.ixdavex.fage.module.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.garbemex.common.utils.PreferencesUtils;
import com.ixdavex.fage.R;
import com.ixdavex.fage.module.webview.WebViewActivity;
import com.ixdavex.fage.utils.SelectZoneActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowWebView;

@RunWith(RobolectricTestRunner.class)
public class LoginActivityTest {

    /** Starts the launcher that the manifest names, as the system does. */
    private static Activity launch() throws Exception {
        // The class comes from the launch intent rather than being fixed, so the first test can
        // check that the launcher really is LoginActivity.
        PackageManager pm = RuntimeEnvironment.getApplication().getPackageManager();
        Intent intent = pm.getLaunchIntentForPackage("com.ixdavex.fage");
        @SuppressWarnings("unchecked")
        Class<? extends Activity> cls = (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
        Activity activity = Robolectric.buildActivity(cls, intent).setup().get();
        // Idling lets the dialog and other work posted during start-up appear before the test
        // looks for them.
        ShadowLooper.idleMainLooper();
        return activity;
    }

    @Test
    public void firstStartShowsTheFormAndTheAgreementWhichAcceptingStores() throws Exception {
        Activity activity = launch();
        assertTrue(activity instanceof LoginActivity);
        // With no zone stored, the default zone is shown.
        assertEquals("China Mainland(+86)", ((TextView) activity.findViewById(R.id.edit_text_user_zone)).getText().toString());
        CheckBox privacy = activity.findViewById(R.id.checkbox_read_user_privacy);
        assertFalse(privacy.isChecked());

        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        TextView content = dialog.findViewById(R.id.tv_content);
        // The agreement text carries two clickable links.
        assertEquals(2, ((Spanned) content.getText()).getSpans(0, content.length(), ClickableSpan.class).length);
        ((Button) dialog.findViewById(R.id.tv_ok)).performClick();
        ShadowLooper.idleMainLooper();

        assertFalse(dialog.isShowing());
        assertTrue(privacy.isChecked());
        // Accepting stores these exact values; DirectModeTest and AccountLoginTest store the same
        // ones to skip the dialog.
        assertEquals("firstprotocol", PreferencesUtils.getString(activity, "FIRST_PROTOCOL"));
        assertEquals("protocolok", PreferencesUtils.getString(activity, "USER_PROTOCOL"));
        // a second start asks no more
        Dialog first = ShadowDialog.getLatestDialog();
        launch();
        // This is a reference check: a second launch opens no new dialog, so the newest dialog is
        // still the first one.
        assertTrue(ShadowDialog.getLatestDialog() == first);
    }

    @Test
    public void declinedAgreementAsksAgainBeforeLeaving() throws Exception {
        launch();
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((Button) dialog.findViewById(R.id.tv_cancle)).performClick();
        // Declining does not leave at once; it opens a second dialog, and its go-to-agree button
        // brings back a dialog with tv_ok.
        Dialog notAgree = ShadowDialog.getLatestDialog();
        assertNotNull(notAgree.findViewById(R.id.tv_not_agree_again));
        ((Button) notAgree.findViewById(R.id.tv_goto_agree)).performClick();
        assertNotNull(ShadowDialog.getLatestDialog().findViewById(R.id.tv_ok));
    }

    @Test
    public void pickedZoneShowsOnTheLoginScreenAndStaysForTheNextStart() throws Exception {
        Activity login = launch();
        login.findViewById(R.id.edit_text_user_zone).performClick();
        // The zone screen is started for a result, so its intent comes from
        // getNextStartedActivityForResult.
        Intent started = shadowOf(login).getNextStartedActivityForResult().intent;
        assertEquals(SelectZoneActivity.class.getName(), started.getComponent().getClassName());

        ActivityController<SelectZoneActivity> zones = Robolectric.buildActivity(SelectZoneActivity.class, started).setup();
        ListView list = zones.get().findViewById(R.id.listView);
        ((EditText) zones.get().findViewById(R.id.editText_search)).setText("Christmas");
        // The search filters the list by name, and each query here leaves one match.
        assertEquals(1, list.getAdapter().getCount());
        ((EditText) zones.get().findViewById(R.id.editText_search)).setText("Mozam");
        assertEquals(1, list.getAdapter().getCount());
        // Clicking the item finishes the zone screen. Robolectric does not deliver results, so its
        // result code and intent are handed to the login screen by hand.
        shadowOf(list).performItemClick(0);
        assertTrue(zones.get().isFinishing());

        shadowOf(login).receiveResult(started, shadowOf(zones.get()).getResultCode(), shadowOf(zones.get()).getResultIntent());
        assertEquals("Mozambique(+258)", ((TextView) login.findViewById(R.id.edit_text_user_zone)).getText().toString());

        // A fresh launch still shows the picked zone, so the choice is stored and not only held by
        // the first screen.
        Activity again = launch();
        assertEquals("Mozambique(+258)", ((TextView) again.findViewById(R.id.edit_text_user_zone)).getText().toString());
    }

    @Test
    public void privacyLinkOpensItsPage() throws Exception {
        Activity login = launch();
        login.findViewById(R.id.tv_yinsi).performClick();
        Intent intent = shadowOf(login).getNextStartedActivity();
        assertEquals(WebViewActivity.class.getName(), intent.getComponent().getClassName());

        WebViewActivity page = Robolectric.buildActivity(WebViewActivity.class, intent).setup().get();
        assertEquals("Privacy Policy", ((TextView) page.findViewById(R.id.text_title)).getText().toString());
        // The shadow records only the last loaded URL. The asset is then read on its own to check
        // it is the privacy page.
        ShadowWebView webView = shadowOf((android.webkit.WebView) page.findViewById(R.id.webView));
        assertEquals("file:///android_asset/page_20.html", webView.getLastLoadedUrl());
        assertTrue(new String(readAsset(page, "page_20.html")).contains("<title>Privacy Policy</title>"));
    }

    private static byte[] readAsset(Activity activity, String name) throws Exception {
        // Reads the whole asset into memory, and try-with-resources closes the stream even when
        // reading throws.
        try (java.io.InputStream in = activity.getAssets().open(name)) {
            return in.readAllBytes();
        }
    }
}
