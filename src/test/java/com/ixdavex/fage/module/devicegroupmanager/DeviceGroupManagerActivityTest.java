/*
 * Tests the main feeder screen reached through login: the feeder list with its online icons,
 * feeding, the account tab with nickname and logout, language switching, account deletion, the
 * help and about pages, and string coverage of both Chinese resource folders. Feeders are bound
 * with Cloud.bind and placed with Feeders.place before mainScreen logs in, so the first load
 * already sees them. Checks go by what the user sees: row icons by drawable id, snackbars by their
 * text, and screens by the intents they start.
 */
package com.ixdavex.fage.module.devicegroupmanager;

import static com.ixdavex.fage.Accounts.text;
import static com.ixdavex.fage.Accounts.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.view.View;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.ixdavex.fage.Accounts;
import com.ixdavex.fage.R;
import com.ixdavex.fage.base.FFSingleUserManage;
import com.ixdavex.fage.module.devicegroupmanager.usermanage.changeusername.ModifyNickNameActivity;
import com.ixdavex.fage.module.login.LoginActivity;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.lang.reflect.Field;
import java.nio.ByteBuffer;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Set;
import java.util.TreeSet;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import standin.Cloud;
import standin.Feeders;

@RunWith(RobolectricTestRunner.class)
public class DeviceGroupManagerActivityTest {
    /**
     * Accounts are addressed as the zone prefix 86 followed by this number, "8613800000000", which
     * is also what user_phone_edit shows.
     */
    private static final String PHONE = "13800000000";
    private static final String PASSWORD = "secret1";
    /**
     * Feeder ids are twelve hex digits.
     */
    private static final String KITCHEN = "a1b2c3d4e5f6";
    private static final String PORCH = "0a0b0c0d0e0f";

    @Test
    public void listShowsTheAccountsFeedersOnlineAndAPullReReadsIt() throws Exception {
        Accounts.register(PHONE, PASSWORD, "Alice");
        // The fourth argument comes back on the row as "Portion 3".
        Cloud.bind("86" + PHONE, KITCHEN, "Kitchen", 3, 8, 0);
        Feeders.place(KITCHEN);
        // This feeder belongs to a different number and must not appear, so the list holds one
        // row.
        Cloud.bind("8613911111111", "ffffffffffff", "Not mine", 1, 8, 0);
        RecyclerView list = mainScreen().get().findViewById(R.id.recycler_device_manage);
        // The condition needs both the single row and its wifi4 icon.
        waitFor(() -> list.getChildCount() == 1 && shows(list, 0, R.drawable.wifi4), 100);
        assertEquals("Kitchen", text(list.getChildAt(0), R.id.text_device_name));
        assertEquals("Portion 3", text(list.getChildAt(0), R.id.text_device_feedcount));

        Cloud.bind("86" + PHONE, PORCH, "Porch", 2, 8, 0);
        Feeders.place(PORCH);
        SwipeRefreshLayout swipe = (SwipeRefreshLayout) list.getParent();
        // SwipeRefreshLayout keeps its listener in a private field, so reflection reaches it and
        // calls onRefresh without a pull gesture.
        Field listener = SwipeRefreshLayout.class.getDeclaredField("mListener");
        listener.setAccessible(true);
        ((SwipeRefreshLayout.OnRefreshListener) listener.get(swipe)).onRefresh();
        // a feed tapped when the new list is in, before the next frame lays it out, is ignored
        ShadowChoreographer.setPaused(true);
        // With frames paused, a row whose adapter position has become NO_POSITION shows the new
        // data is set but not yet laid out.
        waitFor(() -> list.getChildViewHolder(list.getChildAt(0)).getAdapterPosition() == RecyclerView.NO_POSITION, 0);
        list.getChildAt(0).findViewById(R.id.text_feed).performClick();
        ShadowChoreographer.setPaused(false);
        // Once frames run again, the second row appears with its online icon.
        waitFor(() -> list.getChildCount() == 2 && shows(list, 1, R.drawable.wifi4), 100);
        assertEquals("Porch", text(list.getChildAt(1), R.id.text_device_name));
    }

    @Test
    public void feedNowSendsThePortionOnlyToAnOnlineFeeder() throws Exception {
        Accounts.register(PHONE, PASSWORD, "Alice");
        Cloud.bind("86" + PHONE, KITCHEN, "Kitchen", 3, 8, 0);
        Feeders.place(KITCHEN);
        Cloud.bind("86" + PHONE, PORCH, "Porch", 2, 8, 0);
        // place returns the feeder it added, so the online flag is set on the object that
        // Feeders.byId later returns.
        Feeders.place(PORCH).online = false;
        Activity main = mainScreen().get();
        RecyclerView list = main.findViewById(R.id.recycler_device_manage);
        waitFor(() -> list.getChildCount() == 2 && shows(list, 0, R.drawable.wifi4) && shows(list, 1, R.drawable.wifi_off), 100);

        // The feed tap is made while Cloud answers slowly, so the screen has to wait for a pending
        // request.
        Accounts.whileSlow(Cloud.class, list.getChildAt(0).findViewById(R.id.text_feed)::performClick);
        waitFor(() -> snackbar(main, R.string.feed_send_success), 100);
        // The record list is read back into a 5120-byte direct buffer and the call must return 1.
        // The newest record carries portion 3, the value bound above.
        ByteBuffer records = ByteBuffer.allocateDirect(5120);
        assertEquals(1, FFSingleUserManage.getInstance().RequestRecordListWithID("86" + PHONE, KITCHEN, 0, 250, records));
        JSONObject record = new JSONObject(StandardCharsets.UTF_8.decode(records).toString()).getJSONArray("list").getJSONObject(0);
        assertEquals(3, record.getInt("feedCount"));
        assertEquals(5, record.getInt("eventType"));

        // The Porch row shows wifi_off, and its feed tap answers with dev_offline_status, a
        // different message from the one checked last.
        list.getChildAt(1).findViewById(R.id.text_feed).performClick();
        waitFor(() -> snackbar(main, R.string.dev_offline_status), 100);
        // the feeder drops off after its last report: the cloud refuses the portion
        Feeders.byId(KITCHEN).online = false;
        list.getChildAt(0).findViewById(R.id.text_feed).performClick();
        waitFor(() -> snackbar(main, R.string.feed_send_faile_offline), 100);
    }

    @Test
    public void nicknameChangeShowsOnTheAccountTabAndStaysAfterLoggingOutAndIn() throws Exception {
        Accounts.register(PHONE, PASSWORD, "Alice");
        ActivityController<DeviceGroupManagerActivity> main = mainScreen();
        TextView nick = accountTab(main.get());
        assertEquals("Alice", nick.getText().toString());
        assertEquals("86" + PHONE, text(main.get(), R.id.user_phone_edit));
        // The title's right-hand action is hidden on the account tab.
        assertEquals(View.GONE, main.get().findViewById(R.id.image_right_action).getVisibility());

        nick.performClick();
        ModifyNickNameActivity edit = Accounts.started();
        // The main screen is paused and stopped, as it is behind the edit screen. The same nick
        // view must show the new name after the restart and resume.
        main.pause().stop();
        edit.findViewById(R.id.button_confirm).performClick();
        // Confirming with the field still empty is refused with a prompt, and the edit screen
        // stays.
        waitFor(() -> snackbar(edit, R.string.please_input_new_nick_name), 100);
        ((EditText) edit.findViewById(R.id.edit_new_nick)).setText("Bob");
        Accounts.whileSlow(Cloud.class, edit.findViewById(R.id.button_confirm)::performClick);
        waitFor(edit::isFinishing, 100);
        main.restart().resume();
        assertEquals("Bob", nick.getText().toString());

        main.get().findViewById(R.id.button_logout).performClick();
        waitFor(() -> shadowOf(main.get()).peekNextStartedActivity() != null, 100);
        LoginActivity login = Accounts.started();
        // The login screen opens with an empty password field. Since it starts nothing, it does
        // not log in again by itself.
        assertEquals("", text(login, R.id.edit_text_password));
        assertNull(shadowOf(login).getNextStartedActivity());

        // Clearing the nickname held in FFSingleUserManage means the "Bob" shown after the next
        // login is not the value left over from this session.
        FFSingleUserManage.getInstance().setUserNickName("");
        assertEquals("Bob", accountTab(mainScreen().get()).getText().toString());
    }

    @Test
    public void switchingTheLanguageShowsItOnTheLoginScreenThenTheMainScreen() throws Exception {
        Activity config = configScreen();
        config.findViewById(R.id.select_language_user).performClick();
        Activity languages = Accounts.started();
        RecyclerView rows = languages.findViewById(R.id.recycler_device);
        // Three language rows are shown, and the third is checked at the start.
        waitFor(() -> rows.getChildCount() == 3, 100);
        assertTrue(((RadioButton) rows.getChildAt(2)).isChecked());

        // Choosing the second row and confirming reopens the login screen with that language's
        // labels. A main screen opened afterwards uses it too.
        rows.getChildAt(1).performClick();
        languages.findViewById(R.id.button_confirm_change).performClick();
        Activity login = Accounts.started();
        assertTrue(login instanceof LoginActivity);
        assertEquals("登入", text(login, R.id.button_login));
        assertEquals("註冊", text(login, R.id.text_register));

        Activity main = mainScreen().get();
        assertEquals("我的餵食器", text(main, R.id.text_title));
        assertEquals("帳號", text(main, R.id.radio_tab_task_manage));
        accountTab(main);
        assertEquals("帳號設定", text(main, R.id.suer_config_layout));
        assertEquals("登出", text(main, R.id.button_logout));
    }

    @Test
    public void bothChineseFoldersHoldEveryEnglishString() throws Exception {
        // In the English folder only the strings*.xml files and countries.xml count, while every
        // XML file in each Chinese folder counts. Sets ignore order and repeated names.
        Set<String> english = stringNames("values", "strings.*\\.xml|countries\\.xml");
        assertEquals(english, stringNames("values-zh-rCN", ".*\\.xml"));
        assertEquals(english, stringNames("values-zh-rTW", ".*\\.xml"));
    }

    @Test
    public void deletingTheAccountTakesItsPasswordAndThenItsLoginFails() throws Exception {
        Activity config = configScreen();

        // An empty password is refused with a snackbar and the dialog stays up, so the same dialog
        // takes the wrong password next.
        AlertDialog dialog = askToDelete(config, "");
        waitFor(() -> snackbar(config, R.string.msg_error_input_password), 100);
        assertTrue(dialog.isShowing());
        ((EditText) shadowOf(dialog).getView()).setText("wrong");
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // A wrong password fails and leaves the user on the settings page with nothing started.
        waitFor(() -> snackbar(config, R.string.delete_account_faile), 100);
        assertNull(shadowOf(config).peekNextStartedActivity());

        // The right password deletes the account and sends the user to the login screen. A login
        // with the same password then fails.
        askToDelete(config, PASSWORD);
        waitFor(() -> shadowOf(config).peekNextStartedActivity() != null, 100);
        assertTrue(Accounts.started() instanceof LoginActivity);

        LoginActivity login = Accounts.logIn(PHONE, PASSWORD);
        waitFor(() -> snackbar(login, R.string.username_password_error), 100);
        assertNull(shadowOf(login).getNextStartedActivity());
    }

    @Test
    public void aboutShowsTheVersionAndTheHelpAndCompanyLinksOpenTheirPages() throws Exception {
        Accounts.register(PHONE, PASSWORD, "Alice");
        Activity main = mainScreen().get();
        accountTab(main);
        main.findViewById(R.id.suer_version_layout).performClick();
        assertEquals("Version 7.2.1", text(Accounts.started(), R.id.text_view_version_name));

        main.findViewById(R.id.suer_question_layout).performClick();
        Activity faq = Accounts.started();
        // Each link opens a page whose title and asset file follow from the type passed to opens.
        opens(faq, R.id.pipei_device_user, "How to pair a feeder", 30);
        opens(faq, R.id.offline_operate, "When the feeder is offline", 40);
        main.findViewById(R.id.suer_about_layout).performClick();
        Activity company = Accounts.started();
        opens(company, R.id.about_yihualaisi, "About", 10);
        opens(company, R.id.user_privaty, "Privacy Policy", 20);
        opens(company, R.id.user_procotol_title, "User Agreement", 60);
    }

    /** Logs in as PHONE and opens the main screen that the login starts, its first load done. */
    private static ActivityController<DeviceGroupManagerActivity> mainScreen() throws Exception {
        // Accounts.logIn leaves the main screen as a started intent. setup then creates, starts
        // and resumes an activity built from that intent.
        LoginActivity login = Accounts.logIn(PHONE, PASSWORD);
        Intent intent = shadowOf(login).getNextStartedActivity();
        assertEquals(DeviceGroupManagerActivity.class.getName(), intent.getComponent().getClassName());
        ActivityController<DeviceGroupManagerActivity> main = Robolectric.buildActivity(DeviceGroupManagerActivity.class, intent).setup();
        // Waits until the latest dialog no longer shows, so callers begin after the first load.
        waitFor(() -> !ShadowDialog.getLatestDialog().isShowing(), 100);
        return main;
    }

    /** Alice's settings page, opened from the account tab. */
    private static Activity configScreen() throws Exception {
        // Registering first lets the login inside mainScreen succeed.
        Accounts.register(PHONE, PASSWORD, "Alice");
        Activity main = mainScreen().get();
        accountTab(main);
        main.findViewById(R.id.suer_config_layout).performClick();
        return Accounts.started();
    }

    /** The names of the strings in those files of the res folder. */
    private static Set<String> stringNames(String folder, String files) throws Exception {
        Set<String> names = new TreeSet<>();
        // The path is relative to the working directory, so the test needs the module folder as
        // its working directory. The filter keeps only file names that match the given pattern.
        for (File file : new File("src/main/res", folder).listFiles((dir, name) -> name.matches(files))) {
            // Each <string name="..."> entry adds its name; plurals, arrays and other resource
            // kinds are not counted.
            Matcher m = Pattern.compile("<string name=\"([^\"]+)\"").matcher(new String(Files.readAllBytes(file.toPath()), "UTF-8"));
            while (m.find()) {
                names.add(m.group(1));
            }
        }
        return names;
    }

    private static TextView accountTab(Activity main) {
        main.findViewById(R.id.radio_tab_task_manage).performClick();
        // Running the main looper lets the tab switch finish before the title is read.
        ShadowLooper.idleMainLooper();
        assertEquals(main.getString(R.string.users_manage), text(main, R.id.text_title));
        // This is the account tab's nickname view, which a tap turns into the edit screen.
        return main.findViewById(R.id.edit_text_user_name);
    }

    private static AlertDialog askToDelete(Activity config, String password) {
        config.findViewById(R.id.button_remove_user).performClick();
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        ((EditText) shadowOf(dialog).getView()).setText(password);
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        return dialog;
    }

    private static void opens(Activity from, int link, String title, int type) throws Exception {
        from.findViewById(link).performClick();
        Activity page = Accounts.started();
        assertEquals(title, text(page, R.id.text_title));
        assertEquals("file:///android_asset/page_" + type + ".html", shadowOf((WebView) page.findViewById(R.id.webView)).getLastLoadedUrl());
    }

    private static boolean shows(RecyclerView list, int row, int drawable) {
        ImageView icon = list.getChildAt(row).findViewById(R.id.image_device_wifi_icon);
        // Compares the resource id the drawable was created from, so wifi4 and wifi_off tell
        // online rows from offline ones.
        return shadowOf(icon.getDrawable()).getCreatedFromResId() == drawable;
    }

    private static boolean snackbar(Activity activity, int message) {
        // Looks up the Material snackbar text anywhere in the window. With no snackbar shown the
        // view is null and the answer is false.
        TextView bar = activity.getWindow().getDecorView().findViewById(com.google.android.material.R.id.snackbar_text);
        return bar != null && bar.getText().toString().equals(activity.getString(message));
    }
}
