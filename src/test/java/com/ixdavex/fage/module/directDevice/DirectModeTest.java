/*
 * Drives the direct-connection flow under Robolectric. The login screen's direct link opens
 * DirectoryDeviceActivity, whose connect button finds a feeder placed for the test and starts
 * DirTaskMagActivity; the tests then read and edit that page's grid and interval tab. The helpers
 * run in that order: directScreen grants location and follows the link, connect clicks connect and
 * waits for the task page's loading dialog to close, and row, select and fixedTab read or set
 * views on the page. The tests check results through the placed feeder's lanTasks slots and
 * lanFeeding value. connect asserts that a task page started, so the feeder has to be placed
 * before it is called.
 */
package com.ixdavex.fage.module.directDevice;

import static com.ixdavex.fage.Accounts.text;
import static com.ixdavex.fage.Accounts.waitFor;
import static java.util.concurrent.TimeUnit.MILLISECONDS;
import static java.util.concurrent.TimeUnit.SECONDS;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.provider.Settings;
import android.view.View;
import android.widget.Switch;

import androidx.recyclerview.widget.RecyclerView;

import com.garbemex.common.utils.PreferencesUtils;
import com.ixdavex.fage.Accounts;
import com.ixdavex.fage.R;
import com.ixdavex.fage.base.FFSingleTaskManage;
import com.ixdavex.fage.bean.TaskBean;
import com.ixdavex.fage.module.directDevice.taskmanage.DirTaskMagActivity;
import com.ixdavex.fage.module.directDevice.taskmanage.fixedtasks.DirFixedTaskFragment;
import com.ixdavex.fage.module.directDevice.taskmanage.freetasks.DirEditTaskActivity;
import com.ixdavex.fage.module.login.LoginActivity;
import com.ixdavex.fage.module.taskgroupmanager.taskmanage.taskadd.chooserepeat.SelectTaskTypeActive;
import com.ixdavex.fage.utils.WheelView;
import com.ixdavex.fage.widge.CustomDatePicker;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowWifiInfo;

import standin.Feeders;
import standin.ShadowServerClase;

@RunWith(RobolectricTestRunner.class)
public class DirectModeTest {
    /**
     * Both location permissions are granted together. This lets directScreen's click start
     * DirectoryDeviceActivity at once; locationGrantedInTheAppSettingsOpensDirectMode covers the
     * dialog path taken when they are absent.
     */
    private static final String[] LOCATION = {Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION};

    @Before
    public void setUp() {
        // LoginActivityTest shows that accepting the agreement stores these exact values, so
        // storing them here skips the first-start dialog. ShadowDialog.getLatestDialog then
        // returns the direct screen's own dialogs, not the agreement.
        PreferencesUtils.putString(RuntimeEnvironment.getApplication(), "FIRST_PROTOCOL", "firstprotocol");
        PreferencesUtils.putString(RuntimeEnvironment.getApplication(), "USER_PROTOCOL", "protocolok");
    }

    /**
     * Starts from the package's launch intent but always builds LoginActivity. It then idles the
     * main looper so work posted during start-up has run before the caller clicks anything.
     */
    private static Activity launch() throws Exception {
        Intent intent = RuntimeEnvironment.getApplication().getPackageManager().getLaunchIntentForPackage("com.ixdavex.fage");
        Activity activity = Robolectric.buildActivity(LoginActivity.class, intent).setup().get();
        ShadowLooper.idleMainLooper();
        return activity;
    }

    /** The login screen's direct link, with location allowed. */
    private static DirectoryDeviceActivity directScreen() throws Exception {
        // Location is granted before the login screen exists, so the click below starts the direct
        // screen directly instead of showing the permission dialog.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(LOCATION);
        Activity login = launch();
        login.findViewById(R.id.text_directory).performClick();
        // Robolectric only records started activities and does not run them, so the recorded
        // intent has to be built into an activity by hand.
        Intent intent = shadowOf(login).getNextStartedActivity();
        assertEquals(DirectoryDeviceActivity.class.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(DirectoryDeviceActivity.class, intent).setup().get();
    }

    /**
     * Places a feeder under a fixed id and sets its lan field. Each test later reads back its
     * lanTasks slots or lanFeeding value to see what the app sent.
     */
    private static Feeders.Feeder lanFeeder() {
        Feeders.Feeder feeder = Feeders.place("a1b2c3d4e5f6");
        feeder.lan = true;
        return feeder;
    }

    /** Connects from the direct screen and opens the task page it starts, once its slots are loaded. */
    private static ActivityController<DirTaskMagActivity> connect(DirectoryDeviceActivity dir) throws Exception {
        dir.findViewById(R.id.ConnectBton).performClick();
        // One second of looper time lets the connection attempt finish. The first test shows that
        // by then the waiting dialog is closed and the button reads Connect again.
        ShadowLooper.idleMainLooper(1, SECONDS);
        Intent intent = shadowOf(dir).getNextStartedActivity();
        assertEquals(DirTaskMagActivity.class.getName(), intent.getComponent().getClassName());
        // Kept as a controller rather than only the activity, so
        // timedTasksSavedWeeklyAndOnceShowAfterTheReload can drive the page's lifecycle later.
        ActivityController<DirTaskMagActivity> page = Robolectric.buildActivity(DirTaskMagActivity.class, intent).setup();
        // The task page opens a loading dialog during setup while it reads its slots. Waiting for
        // that dialog to close means the grid holds the feeder's slots before any row is read.
        Dialog loading = ShadowDialog.getLatestDialog();
        waitFor(() -> !loading.isShowing(), 0);
        return page;
    }

    private static View row(Activity page, int slot) {
        RecyclerView grid = page.findViewById(R.id.recycler_task_manage);
        // Robolectric gives the RecyclerView no real size, so it is measured and laid out by hand
        // at 1080x1920. Without that, findViewHolderForAdapterPosition finds no holder for any
        // position, and the itemView access throws.
        grid.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        grid.layout(0, 0, 1080, 1920);
        return grid.findViewHolderForAdapterPosition(slot).itemView;
    }

    private static void select(Activity activity, int wheel, int index) {
        // Searches the whole window, so on a page with two tabs it finds the first view with that
        // id. This is why fixedTab's view is passed to the View overload instead.
        select(activity.getWindow().getDecorView(), wheel, index);
    }

    /**
     * Sets the wheel by index, not by value: feedNowSendsThePortionOfTheWheelAndStopEndsIt selects
     * index 4 on the feed-count wheel and the feeder receives 5.
     */
    private static void select(View parent, int wheel, int index) {
        ((WheelView) parent.findViewById(wheel)).setSeletion(index);
    }

    private static int selected(View parent, int wheel) {
        // Returns the wheel's index, so the assertions compare indexes, not the time or portion
        // shown.
        return ((WheelView) parent.findViewById(wheel)).getSeletedIndex();
    }

    /** Waits until the worker of the screen has closed its waiting dialog. */
    private static void done() throws InterruptedException {
        // Must be called after the action that opened the dialog. It captures whichever dialog is
        // newest at that moment, so calling it before the click would wait on an older dialog that
        // is already closed.
        Dialog waiting = ShadowDialog.getLatestDialog();
        waitFor(() -> !waiting.isShowing(), 0);
    }

    /** Opens the interval tab; its views share ids with the timed tab's. */
    private static View fixedTab(Activity page) {
        page.findViewById(R.id.radio_tab_task_fixed).performClick();
        // The page keeps DirFixedTaskFragment in the framework android.app FragmentManager, not an
        // androidx one, so that is the manager searched.
        for (android.app.Fragment fragment : page.getFragmentManager().getFragments()) {
            if (fragment instanceof DirFixedTaskFragment) {
                return fragment.getView();
            }
        }
        // Fails here when the tab click produced no such fragment, rather than later on a null
        // view.
        throw new AssertionError("no interval tab");
    }

    @Test
    public void connectingToTheFeederOnTheNetworkOpensItsTaskPageWithItsSlots() throws Exception {
        Feeders.Feeder feeder = lanFeeder();
        // Slot 2 gets a stored timed task and slot 12 a stored interval plan. The assertions below
        // expect the page to render these bytes as the shown time, days, portion and wheel
        // positions.
        feeder.lanTasks[2] = new int[]{0x80, 0x0A, 0, 0x07, 0x30, 3};
        feeder.lanTasks[12] = new int[]{0x80, 0, 0, 0x00, 90, 2};
        WifiInfo wifi = ShadowWifiInfo.newInstance();
        shadowOf(wifi).setSSID("HomeNet");
        // The Wi-Fi manager's shadow reports this connection, and the direct screen shows its SSID
        // in wifi_name.
        shadowOf((WifiManager) RuntimeEnvironment.getApplication().getSystemService(Context.WIFI_SERVICE)).setConnectionInfo(wifi);
        DirectoryDeviceActivity dir = directScreen();
        assertEquals("Direct connection", text(dir, R.id.text_title));
        assertEquals("HomeNet", text(dir, R.id.wifi_name));

        // While connecting, the button reads Stop and a waiting dialog shows until the attempt
        // ends.
        dir.findViewById(R.id.ConnectBton).performClick();
        assertEquals("Connecting to the feeder…", text(dir, R.id.connectnotice));
        assertEquals("Stop", text(dir, R.id.ConnectBton));
        Dialog waiting = ShadowDialog.getLatestDialog();
        assertTrue(waiting.isShowing());
        ShadowLooper.idleMainLooper(1, SECONDS);
        assertFalse(waiting.isShowing());
        assertEquals("Connect", text(dir, R.id.ConnectBton));

        Intent intent = shadowOf(dir).getNextStartedActivity();
        assertEquals(DirTaskMagActivity.class.getName(), intent.getComponent().getClassName());
        DirTaskMagActivity page = Robolectric.buildActivity(DirTaskMagActivity.class, intent).setup().get();
        Dialog loading = ShadowDialog.getLatestDialog();
        waitFor(() -> !loading.isShowing(), 0);
        assertEquals("Tasks", text(page, R.id.text_title));
        // Slot 2 holds a task, so its task layout is visible. Slot 0 was never set and shows the
        // empty layout instead.
        View set = row(page, 2);
        assertEquals(View.VISIBLE, set.findViewById(R.id.linearLayout_task).getVisibility());
        assertEquals("07:30", text(set, R.id.text_task_time));
        assertEquals("MonWed", text(set, R.id.text_feed_day));
        assertEquals("Portion 3", text(set, R.id.text_feed_count));
        assertEquals(View.VISIBLE, row(page, 0).findViewById(R.id.linearLayout_no_task).getVisibility());

        // The interval tab reflects slot 12: its switch is on and its wheels sit at indexes
        // derived from that slot.
        View plan = fixedTab(page);
        assertTrue(((Switch) plan.findViewById(R.id.switch1)).isChecked());
        assertEquals(1, selected(plan, R.id.wheel_hour));
        assertEquals(30, selected(plan, R.id.wheel_minute));
        assertEquals(1, selected(plan, R.id.wheel_feedcount));
    }

    @Test
    public void withNoFeederOnTheNetworkItKeepsWaitingUntilStopped() throws Exception {
        DirectoryDeviceActivity dir = directScreen();
        dir.findViewById(R.id.ConnectBton).performClick();
        // Ten seconds with no feeder placed: no task page starts and the dialog stays up, so the
        // search does not end on its own.
        ShadowLooper.idleMainLooper(10, SECONDS);
        assertNull(shadowOf(dir).getNextStartedActivity());
        ProgressDialog waiting = (ProgressDialog) ShadowDialog.getLatestDialog();
        assertTrue(waiting.isShowing());

        // The waiting dialog's positive button is its stop action.
        waiting.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        ShadowLooper.idleMainLooper();
        assertFalse(waiting.isShowing());
        assertEquals("Connect", text(dir, R.id.ConnectBton));
        assertEquals("Not waiting for a feeder", text(dir, R.id.connectnotice));
        // it no longer listens: a feeder joining now is not taken
        lanFeeder();
        // Two seconds is more than the one second that was enough in the first test, so a null
        // here means the search really stopped.
        ShadowLooper.idleMainLooper(2, SECONDS);
        assertNull(shadowOf(dir).getNextStartedActivity());
    }

    @Test
    public void locationGrantedInTheAppSettingsOpensDirectMode() throws Exception {
        // Location is not granted here, so the direct link first shows an explanation dialog.
        Activity login = launch();
        login.findViewById(R.id.text_directory).performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        ShadowLooper.idleMainLooper();
        // The dialog's positive button leads to the runtime permission request. Robolectric does
        // not answer such requests, so the code is read back and the result is delivered by hand.
        ShadowActivity.PermissionsRequest request = shadowOf(login).getLastRequestedPermission();
        assertEquals(11009, request.requestCode);
        // With both permissions denied, the login screen sends the user to the app's details
        // settings page.
        login.onRequestPermissionsResult(11009, request.requestedPermissions,
                new int[]{PackageManager.PERMISSION_DENIED, PackageManager.PERMISSION_DENIED});
        Intent settings = shadowOf(login).getNextStartedActivity();
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, settings.getAction());

        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(LOCATION);
        // The settings page's result comes back as RESULT_CANCELED, so the login screen re-checks
        // the permission itself on return. With location now granted, it starts the direct screen.
        shadowOf(login).receiveResult(settings, Activity.RESULT_CANCELED, null);
        assertEquals(DirectoryDeviceActivity.class.getName(), shadowOf(login).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void feedNowSendsThePortionOfTheWheelAndStopEndsIt() throws Exception {
        Feeders.Feeder feeder = lanFeeder();
        DirTaskMagActivity page = connect(directScreen()).get();
        // Index 4 on the feed-count wheel is sent as portion 5, as the assertion below shows.
        select(page, R.id.wheel_feedcount, 4);
        // The click goes through Accounts.whileSlow with ShadowServerClase. done() then waits for
        // the command's dialog to close before the feeder is read.
        Accounts.whileSlow(ShadowServerClase.class, page.findViewById(R.id.dir_feed_food_bton)::performClick);
        done();
        assertEquals(5, feeder.lanFeeding);
        assertEquals("Feeding started", Accounts.snackbar(page));

        // Stop brings the feeder's lanFeeding back to 0.
        Accounts.whileSlow(ShadowServerClase.class, page.findViewById(R.id.dir_feed_stop_bton)::performClick);
        done();
        assertEquals(0, feeder.lanFeeding);
        assertEquals("Feeding stopped", Accounts.snackbar(page));
    }

    /** Opens the slot's editor from the grid and chooses the repeat as SelectTaskTypeActive writes it. */
    private static DirEditTaskActivity edit(Activity page, int slot, boolean once, boolean mon, boolean fri) {
        // Clicking a grid row opens DirEditTaskActivity for that slot; the assertion checks the
        // started intent.
        row(page, slot).performClick();
        Intent intent = shadowOf(page).getNextStartedActivity();
        assertEquals(DirEditTaskActivity.class.getName(), intent.getComponent().getClassName());
        DirEditTaskActivity edit = Robolectric.buildActivity(DirEditTaskActivity.class, intent).setup().get();
        edit.findViewById(R.id.layout_repeat_count).performClick();
        Intent choose = shadowOf(edit).getNextStartedActivity();
        assertEquals(SelectTaskTypeActive.class.getName(), choose.getComponent().getClassName());
        // Rather than driving SelectTaskTypeActive, the test writes the repeat straight into
        // FFSingleTaskManage's shared temp task between starting the chooser and delivering its
        // result. The editor then reads it when the result arrives. Every other weekday flag is
        // cleared, oneday takes mon and fireday takes fri.
        TaskBean tmp = FFSingleTaskManage.getInstance().getTempEditTask();
        tmp.onlyOnceTask = once;
        tmp.sevenday = tmp.twoday = tmp.thirday = tmp.fortday = tmp.sixday = false;
        tmp.oneday = mon;
        tmp.fireday = fri;
        // An empty RESULT_OK intent is enough, because the choice travels in the temp task and not
        // in the intent.
        shadowOf(edit).receiveResult(choose, Activity.RESULT_OK, new Intent());
        edit.findViewById(R.id.switch1).performClick();
        return edit;
    }

    private static void save(Activity edit) throws InterruptedException {
        // After clicking save, it waits for the editor to finish, so the feeder's slot is written
        // before the caller compares it.
        Accounts.whileSlow(ShadowServerClase.class, edit.findViewById(R.id.button_save)::performClick);
        waitFor(edit::isFinishing, 100);
    }

    @Test
    public void timedTasksSavedWeeklyAndOnceShowAfterTheReload() throws Exception {
        Feeders.Feeder feeder = lanFeeder();
        ActivityController<DirTaskMagActivity> page = connect(directScreen());

        // Slot 0 repeats on Monday and Friday. In weekly mode the date picker is hidden and the
        // wheels set the time and portion.
        DirEditTaskActivity weekly = edit(page.get(), 0, false, true, true);
        assertEquals("Mon Fri", text(weekly, R.id.text_repeat_count_value));
        assertEquals(View.GONE, weekly.findViewById(R.id.pick).getVisibility());
        // Wheel indexes 8, 15 and 1 are chosen, and the saved slot is then compared byte for byte.
        select(weekly, R.id.wheel_hour, 8);
        select(weekly, R.id.wheel_minute, 15);
        select(weekly, R.id.wheel_feedcount, 1);
        save(weekly);
        assertArrayEquals(new int[]{0x80, 0x22, 0, 0x08, 0x15, 2}, feeder.lanTasks[0]);

        // Slot 1 is a one-time task, so the wheels are hidden and CustomDatePicker supplies the
        // date and time instead.
        DirEditTaskActivity once = edit(page.get(), 1, true, false, false);
        assertEquals("Once", text(once, R.id.text_repeat_count_value));
        assertEquals(View.GONE, once.findViewById(R.id.wheel_hour).getVisibility());
        ((CustomDatePicker) once.findViewById(R.id.pick)).show("2027-03-09 18:45");
        save(once);
        assertArrayEquals(new int[]{0xC3, 0x27, 0x09, 0x18, 0x45, 1}, feeder.lanTasks[1]);

        // back on the task page, which reloads the slots from the feeder
        page.pause().stop().restart().resume();
        // A short idle lets the reload begin, and the check below expects its waiting dialog still
        // to be up.
        ShadowLooper.idleMainLooper(100, MILLISECONDS);
        // the 1.3 s of requests run on a worker: the UI thread is free while the reload goes on
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        // done() waits for the worker. The extra idle runs whatever the worker posted back, so the
        // grid is refreshed before rows are read.
        done();
        ShadowLooper.idleMainLooper();
        // After the reload, the rows show what the feeder returned: the weekly task's time and
        // days, and the one-time task's time and short date.
        View first = row(page.get(), 0);
        assertEquals("08:15", text(first, R.id.text_task_time));
        assertEquals("MonFri", text(first, R.id.text_feed_day));
        View second = row(page.get(), 1);
        assertEquals("18:45", text(second, R.id.text_task_time));
        assertEquals("27-03-09", text(second, R.id.text_feed_day));
    }

    @Test
    public void intervalPlanSavesAndAZeroIntervalIsRefused() throws Exception {
        Feeders.Feeder feeder = lanFeeder();
        DirTaskMagActivity page = connect(directScreen()).get();
        View plan = fixedTab(page);
        // A zero hour and zero minute is refused before anything is sent, so slot 12 stays as it
        // was created.
        select(plan, R.id.wheel_hour, 0);
        select(plan, R.id.wheel_minute, 0);
        plan.findViewById(R.id.button_save).performClick();
        done();
        assertEquals("The interval must be longer than zero", Accounts.snackbar(page));
        assertArrayEquals(new int[6], feeder.lanTasks[12]);

        // The switch is clicked, then hour index 2, minute index 30 and feed-count index 3 are
        // saved. The resulting slot 12 is compared byte for byte below.
        plan.findViewById(R.id.switch1).performClick();
        select(plan, R.id.wheel_hour, 2);
        select(plan, R.id.wheel_minute, 30);
        select(plan, R.id.wheel_feedcount, 3);
        Accounts.whileSlow(ShadowServerClase.class, plan.findViewById(R.id.button_save)::performClick);
        done();
        assertEquals("Task saved", Accounts.snackbar(page));
        assertArrayEquals(new int[]{0x80, 0, 0, 0x00, 0x96, 4}, feeder.lanTasks[12]);
    }
}
