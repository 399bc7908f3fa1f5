package com.ixdavex.fage.module.taskgroupmanager;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;

import com.ixdavex.fage.Accounts;
import com.ixdavex.fage.base.FFSingleDevListManage;
import com.ixdavex.fage.base.FFSingleUserManage;
import com.ixdavex.fage.bean.DeviceManageBean;
import com.ixdavex.fage.module.devicegroupmanager.DeviceGroupManagerActivity;
import com.ixdavex.fage.module.login.LoginActivity;

import org.json.JSONArray;
import org.json.JSONObject;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.util.concurrent.InlineExecutorService;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowPausedAsyncTask;

import java.nio.ByteBuffer;
import java.nio.charset.StandardCharsets;

/**
 * Test helper for the cloud screens: a new user, registered and logged in through the login screen,
 * with the feeder DEV bound and online, opened the way the device list opens it.
 */
public class CloudUser {
    /**
     * The zone 86 joined to the phone number registered in login, which is the user key the cloud
     * calls take.
     */
    public static final String UID = "8613800000000";
    public static final String DEV = "a1b2c3d4e5f6";

    /** Starts as a new process would, registers and logs in. */
    public static LoginActivity login(int netType) throws Exception {
        // AsyncTasks run at once, so each load has ended when the looper is idle
        ShadowPausedAsyncTask.overrideExecutor(new InlineExecutorService());

        Accounts.register("13800000000", "secret1", "Ann");
        // Bound before login as Porch, with feed count 2 and time zone 8. deviceList therefore
        // finds it once the user is logged in.
        standin.Cloud.bind(UID, DEV, "Porch", 2, 8, netType);
        // Without a placed feeder, deviceList reports devType and devVersion as 0.
        standin.Feeders.place(DEV);

        LoginActivity login = Accounts.logIn("13800000000", "secret1");
        // A successful login goes straight to the device list screen.
        assertEquals(DeviceGroupManagerActivity.class.getName(),
                shadowOf(login).getNextStartedActivity().getComponent().getClassName());
        return login;
    }

    /** Reads the account's feeders as DeviceManageFragment does and taps the first: its task page. */
    public static ActivityController<TaskGroupManagerActive> openTasks(Activity list) throws Exception {
        // Only the first feeder is read; login binds exactly one.
        JSONObject entry = deviceList().getJSONObject(0);
        DeviceManageBean bean = new DeviceManageBean();
        bean.setName(entry.getString("devName"));
        bean.setDeviceId(entry.getString("devID"));
        bean.setDevTimeZone(entry.getInt("devTimeZone"));
        bean.setDevType(entry.getInt("devType"));
        bean.setFeedCount(entry.getInt("feedCount"));
        bean.setmNetType(entry.getInt("netType"));
        bean.setVersion(entry.getInt("devVersion"));
        FFSingleDevListManage.getInstance().addDeviceManageBean(bean);
        bean.startDevService();
        FFSingleDevListManage.getInstance().setCurrentDevice(bean);
        // The bean is added, started and made current before startUp, so the page opens on this
        // feeder.
        TaskGroupManagerActive.startUp(list);
        ActivityController<TaskGroupManagerActive> page = next(list, TaskGroupManagerActive.class);
        // With AsyncTasks inline, this one idle leaves the page's first load finished.
        ShadowLooper.idleMainLooper();
        return page;
    }

    /** The account's feeders as the cloud lists them. */
    public static JSONArray deviceList() throws Exception {
        // The buffer is 50 KiB, or 51,200 bytes. The reply keeps only the newest entries that fit,
        // and sets the limit to the reply's length.
        ByteBuffer buf = ByteBuffer.allocateDirect(50 * 1024);
        assertEquals(1, FFSingleUserManage.getInstance().RequestDeviceListWithUserIDCommon(UID, 0, 250, buf));
        // decode reads from position 0 up to the limit, which is the end of the JSON.
        return new JSONObject(StandardCharsets.UTF_8.decode(buf).toString()).getJSONArray("list");
    }

    /** Builds the screen that the activity started last. */
    public static <T extends Activity> ActivityController<T> next(Activity from, Class<T> cls) {
        android.content.Intent intent = shadowOf(from).getNextStartedActivity();
        assertEquals(cls.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(cls, intent).setup();
    }

    /** The user is back on a screen after another one finished. */
    public static void back(ActivityController<?> screen) {
        // The lifecycle a screen goes through when the one above it finishes. The idle runs what
        // onResume posted.
        screen.pause().stop().restart().resume();
        ShadowLooper.idleMainLooper();
    }

    /** Clicks, lets the screen's delayed work run and returns the newest snack bar's message. */
    public static String click(Activity activity, int id) {
        return click(activity, activity.findViewById(id));
    }

    public static String click(Activity activity, View view) {
        view.performClick();
        // Only as fresh as what the click ran on the main thread; for cloud calls on a worker, use
        // slowClick.
        return Accounts.snackbar(activity);
    }

    /** Clicks while the cloud answers slowly, then returns the snack bar once the worker has closed the loading dialog. */
    public static String slowClick(Activity activity, View view) throws InterruptedException {
        Accounts.whileSlow(standin.Cloud.class, view::performClick);
        // Captured before waiting, so a dialog opened later cannot take its place.
        Dialog waiting = ShadowDialog.getLatestDialog();
        Accounts.waitFor(() -> !waiting.isShowing(), 100);
        return Accounts.snackbar(activity);
    }

}
