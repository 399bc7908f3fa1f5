/*
 * Tests the feeder settings screen reached from a feeder's task page: renaming, time zone, board
 * type, relay, task interval and deletion. open logs in with a given network type through the
 * CloudUser helpers, then opens the settings and keeps their controller in config, which tap,
 * unlock and back use afterwards. Each subscreen is taken from its started intent with next. Every
 * change is checked through the message shown, the settings row after going back, and the data
 * read back with deviceList or Feeders.byId(DEV).
 */
package com.ixdavex.fage.module.devicegroupmanager.deviceconfig;

import static com.ixdavex.fage.Accounts.text;
import static com.ixdavex.fage.module.taskgroupmanager.CloudUser.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.Switch;

import com.ixdavex.fage.Accounts;
import com.ixdavex.fage.R;
import com.ixdavex.fage.base.FFSingleDevListManage;
import com.ixdavex.fage.module.devicegroupmanager.DeviceGroupManagerActivity;
import com.ixdavex.fage.module.devicegroupmanager.devicemanage.devicedetail.operationlog.OperationLogActivity;
import com.ixdavex.fage.module.devicegroupmanager.devicemanage.devicedetail.operationlog.OperationLogActivityTest;
import com.ixdavex.fage.module.taskgroupmanager.TaskGroupManagerActive;
import com.ixdavex.fage.utils.SelectTimeZoneActivity;
import com.ixdavex.fage.utils.WheelView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;

import standin.Cloud;
import standin.Feeders;

@RunWith(RobolectricTestRunner.class)
public class DeviceConfigActivityTest {
    /**
     * Set by open and read by tap, unlock and back, so each test calls open first.
     */
    private ActivityController<DeviceConfigActivity> config;

    @Test
    public void feederIsRenamedButNotToNothing() throws Exception {
        // The bound feeder starts out named Porch.
        DeviceChangeNameActivity rename = next(open(0, R.id.config_device_name), DeviceChangeNameActivity.class).get();
        EditText name = rename.findViewById(R.id.edit_user_device_Name);
        assertEquals("Porch", name.getText().toString());
        name.setText("");
        // An empty name is refused with a message and the screen stays open.
        assertEquals("Enter a name for the feeder", click(rename, R.id.button_setting));
        name.setText("Kitchen");
        Accounts.whileSlow(Cloud.class, rename.findViewById(R.id.button_setting)::performClick);
        Accounts.waitFor(rename::isFinishing, 100);
        assertEquals("Saved", Accounts.snackbar(rename));
        back(config);
        assertEquals("Kitchen", text(config.get(), R.id.config_device_name));
        // The new name shows both on the settings row and in the account's device list.
        assertEquals("Kitchen", deviceList().getJSONObject(0).getString("devName"));
    }

    @Test
    public void timeZoneIsChanged() throws Exception {
        DeviceChangeTimeZone zone = next(open(0, R.id.config_device_timezone), DeviceChangeTimeZone.class).get();
        assertEquals("UTC+8", text(zone, R.id.edit_user_device_zone));
        zone.findViewById(R.id.edit_user_device_zone).performClick();
        Intent pick = shadowOf(zone).getNextStartedActivity();
        assertEquals(SelectTimeZoneActivity.class.getName(), pick.getComponent().getClassName());
        // the time zone list's answer for its row "UTC-5"
        shadowOf(zone).receiveResult(pick, 1, new Intent().putExtra("zoneName", "UTC-5").putExtra("zoneCode", "17"));
        assertEquals("UTC-5", text(zone, R.id.edit_user_device_zone));
        Accounts.whileSlow(Cloud.class, zone.findViewById(R.id.button_setting)::performClick);
        Accounts.waitFor(zone::isFinishing, 100);
        assertEquals("Time zone changed", Accounts.snackbar(zone));
        back(config);
        assertEquals("UTC-5", text(config.get(), R.id.config_device_timezone));
        // The stored zone is the code from the picker's answer, 17, not its label.
        assertEquals(17, deviceList().getJSONObject(0).getInt("devTimeZone"));
    }

    @Test
    public void boardTypeIsChangedOnlyToAnotherTypeWhileOnline() throws Exception {
        // Row 0 opens the settings without a tap. The board type row stays hidden until it is
        // unlocked.
        open(0, 0);
        assertEquals("E5", text(config.get(), R.id.config_device_type));
        DeviceChangeDevType type = next(unlock(R.id.config_device_type), DeviceChangeDevType.class).get();
        // Saving without choosing another type is refused.
        assertEquals("The feeder already has this board type", click(type, R.id.button_save));
        // List item 1 is expected to store boardType 1, which the settings row then shows as E2.
        shadowOf((ListView) type.findViewById(R.id.listView)).performItemClick(1);
        Feeders.byId(DEV).online = false;
        type.findViewById(R.id.button_save).performClick();
        // With the feeder offline the change is refused with its own message.
        Accounts.waitFor(() -> "The feeder is offline: the board type was not changed".equals(Accounts.snackbar(type)), 0);
        Feeders.byId(DEV).online = true;
        // This save is slowed through Feeders rather than Cloud.
        Accounts.whileSlow(Feeders.class, type.findViewById(R.id.button_save)::performClick);
        Accounts.waitFor(type::isFinishing, 100);
        assertEquals("Board type changed", Accounts.snackbar(type));
        assertEquals(Activity.RESULT_OK, shadowOf(type).getResultCode());
        assertEquals(1, Feeders.byId(DEV).boardType);
        back(config);
        assertEquals("E2", text(config.get(), R.id.config_device_type));
    }

    @Test
    public void relayIsSetAndReadBack() throws Exception {
        // The relay test logs in with network type 1, where the others use 0.
        open(1, 0);
        ControlRelayerActivity relay = next(unlock(R.id.config_device_relayer), ControlRelayerActivity.class).get();
        ((Switch) relay.findViewById(R.id.switch1)).setChecked(true);
        // After the wheels are set to minute 1 and second 30 and the switch is on, saving leaves
        // relayCmd 2 and relaySecond 30 on the feeder.
        wheel(relay, R.id.wheel_minute).setSeletion(1);
        wheel(relay, R.id.wheel_second).setSeletion(30);
        Accounts.whileSlow(Feeders.class, relay.findViewById(R.id.button_cancel)::performClick);
        Accounts.waitFor(relay::isFinishing, 100);
        assertEquals("Relay set", Accounts.snackbar(relay));
        assertEquals(2, Feeders.byId(DEV).relayCmd);
        assertEquals(30, Feeders.byId(DEV).relaySecond);

        // The screen is still unlocked, so a single tap reopens the relay page. It reads the
        // feeder while Feeders is slow, and the wheels fill in once the answer arrives.
        ControlRelayerActivity reopened = Accounts.whileSlow(Feeders.class,
                () -> next(tap(R.id.config_device_relayer), ControlRelayerActivity.class).get());
        Accounts.waitFor(() -> wheel(reopened, R.id.wheel_minute).getSeletedIndex() == 1, 100);
        assertTrue(((Switch) reopened.findViewById(R.id.switch1)).isChecked());
        assertEquals(30, wheel(reopened, R.id.wheel_second).getSeletedIndex());
    }

    @Test
    public void taskIntervalIsSavedButNotUnderTenSeconds() throws Exception {
        open(0, 0);
        SetTaskIntervalActivity interval = next(unlock(R.id.config_task_interval), SetTaskIntervalActivity.class).get();
        wheel(interval, R.id.wheel_second).setSeletion(9);
        // Nine seconds is under the ten-second floor, so the save is refused with a message and no
        // confirm dialog opens.
        assertEquals("Set the task interval (10 seconds or more)", click(interval, R.id.button_cancel));
        assertNull(ShadowAlertDialog.getLatestAlertDialog());
        // 12 h is 43200 s, more than a signed 16-bit value holds
        wheel(interval, R.id.wheel_hour).setSeletion(12);
        wheel(interval, R.id.wheel_second).setSeletion(0);
        interval.findViewById(R.id.button_cancel).performClick();
        // The confirm dialog's positive button is pressed while Cloud is slow.
        Accounts.whileSlow(Cloud.class, DeviceConfigActivityTest::confirm);
        Accounts.waitFor(interval::isFinishing, 100);
        assertEquals("Task interval saved", Accounts.snackbar(interval));

        SetTaskIntervalActivity reopened = Accounts.whileSlow(Cloud.class, 
                () -> next(tap(R.id.config_task_interval), SetTaskIntervalActivity.class).get());
        Accounts.waitFor(() -> wheel(reopened, R.id.wheel_hour).getSeletedIndex() == 12, 100);
        assertEquals(0, wheel(reopened, R.id.wheel_minute).getSeletedIndex());
        assertEquals(0, wheel(reopened, R.id.wheel_second).getSeletedIndex());
        // The log is started from the reopened interval page, and its operations tab lists the
        // saved interval first.
        OperationLogActivity.startUp(reopened);
        OperationLogActivity log = next(reopened, OperationLogActivity.class).get();
        click(log, R.id.radio_tab_operate);
        Accounts.waitFor(() -> !OperationLogActivityTest.rows(log).isEmpty(), 100);
        assertEquals("Task interval set: 12h0min0s relay off", OperationLogActivityTest.rows(log).get(0));
    }

    @Test
    public void deletedFeederLeavesTheList() throws Exception {
        open(0, R.id.button_confirm_delete);
        Accounts.whileSlow(Cloud.class, DeviceConfigActivityTest::confirm);
        Accounts.waitFor(() -> shadowOf(config.get()).peekNextStartedActivity() != null, 100);
        assertEquals("Feeder deleted", Accounts.snackbar(config.get()));
        assertEquals(DeviceGroupManagerActivity.class.getName(),
                shadowOf(config.get()).getNextStartedActivity().getComponent().getClassName());
        // The list screen is flagged to reload, and the account's device list is now empty.
        assertTrue(FFSingleDevListManage.getInstance().isNeedRefrsh);
        assertEquals(0, deviceList().length());
    }

    /** Opens the feeder's settings from its task page and taps a row (none for 0). */
    private Activity open(int netType, int row) throws Exception {
        // The task page belongs to the feeder of an account logged in with this network type.
        TaskGroupManagerActive page = openTasks(login(netType)).get();
        page.findViewById(R.id.device_config_start).performClick();
        config = next(page, DeviceConfigActivity.class);
        // Android resource ids are never 0, so 0 marks that no row is tapped.
        return row == 0 ? config.get() : tap(row);
    }

    private Activity tap(int row) {
        config.get().findViewById(row).performClick();
        return config.get();
    }

    /** Five quick taps show a hidden setting; the next tap opens it. */
    private Activity unlock(int row) {
        // Two seconds of idle time put a gap between any earlier tap and the five counted here.
        ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS);
        for (int i = 0; i < 5; i++) {
            tap(row);
        }
        // The five taps on their own start nothing.
        assertNull(shadowOf(config.get()).peekNextStartedActivity());
        return tap(row);
    }

    private static boolean confirm() {
        // Returns the click's result so the method can be passed to whileSlow.
        return ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
    }

    private static WheelView wheel(Activity activity, int id) {
        return activity.findViewById(id);
    }
}
