package com.ixdavex.fage.module.devicegroupmanager.devicemanage.devicedetail;

import static com.ixdavex.fage.Accounts.snackbar;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.TextView;

import com.ixdavex.fage.R;
import com.ixdavex.fage.Accounts;
import com.ixdavex.fage.base.FFSingleDevListManage;
import com.ixdavex.fage.base.FFSingleUserManage;
import com.ixdavex.fage.bean.DeviceManageBean;
import com.ixdavex.fage.utils.WheelView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import java.nio.ByteBuffer;
import java.nio.charset.StandardCharsets;
import java.util.concurrent.TimeUnit;

import standin.Cloud;
import standin.Feeders;
import standin.ShadowDevBaseClass;

/** The device detail screen of another version, started directly on a feeder of the account. */
@RunWith(RobolectricTestRunner.class)
public class DeviceDetailActivityTest {

    /**
     * Selects the wheel index as the portion, taps save and runs the main looper for 200 ms so the
     * result reaches the snackbar, whose text is returned. A portion of 0, for instance, comes
     * back as the feed count error.
     */
    private static String save(Activity detail, int portion) {
        ((WheelView) detail.findViewById(R.id.wheel_feedcount)).setSeletion(portion);
        detail.findViewById(R.id.button_setting).performClick();
        ShadowLooper.idleMainLooper(200, TimeUnit.MILLISECONDS);
        return snackbar(detail);
    }

    @Test
    public void opensOnAFeederWithItsSettingAndRecordTabs() throws Exception {
        Accounts.register("13800000001", "secret", "Ann");
        Activity login = Accounts.logIn("13800000001", "secret");
        // Takes the activity that the login started off the shadow's queue, because the detail
        // screen is built directly below instead.
        shadowOf(login).getNextStartedActivity();
        Feeders.Feeder feeder = Feeders.place("a1b2c3d4e5f6");
        Cloud.bind("8613800000001", "a1b2c3d4e5f6", "Kitchen", 3, 8, 0);
        // the feeder as the device list holds it, made current as a tap on its row does
        DeviceManageBean bean = new DeviceManageBean();
        bean.setName("Kitchen");
        bean.setDeviceId("a1b2c3d4e5f6");
        bean.setFeedCount(3);
        bean.setDevTimeZone(8);
        bean.startDevService();
        FFSingleDevListManage.getInstance().setCurrentDevice(bean);

        Intent intent = new Intent(login, DeviceDetailActivity.class).putExtra("bean", bean);
        // setup() runs create, start and resume, so the title, id and wheel are already filled
        // from the extra when they are read.
        Activity detail = Robolectric.buildActivity(DeviceDetailActivity.class, intent).setup().get();
        assertEquals("Kitchen", ((TextView) detail.findViewById(R.id.text_title)).getText().toString());
        assertEquals("a1b2c3d4e5f6", ((TextView) detail.findViewById(R.id.edit_user_device_id)).getText().toString());
        assertEquals(3, ((WheelView) detail.findViewById(R.id.wheel_feedcount)).getSeletedIndex());

        assertEquals(detail.getString(R.string.feed_count_error), save(detail, 0));
        ((WheelView) detail.findViewById(R.id.wheel_feedcount)).setSeletion(5);
        Accounts.whileSlow(Cloud.class, detail.findViewById(R.id.button_setting)::performClick);
        Accounts.waitFor(() -> detail.getString(R.string.change_dev_success).equals(snackbar(detail)), 0);
        // A successful save also changes the bean registered as the current device, which now
        // reads 5.
        assertEquals(5, bean.getFeedCount());
        ByteBuffer list = ByteBuffer.allocateDirect(51200);
        // The user's device list is requested into a 50 KB direct buffer. One device is expected,
        // and the decoded UTF-8 text must carry the new feedCount of 5.
        assertEquals(1, FFSingleUserManage.getInstance().RequestDeviceListWithUserIDCommon("8613800000001", 0, 250, list));
        assertTrue(StandardCharsets.UTF_8.decode(list).toString().contains("\"feedCount\":5"));
        feeder.online = false;
        ShadowDevBaseClass.report("a1b2c3d4e5f6");
        // Once the feeder is marked offline and that state is reported, saving 6 is refused with
        // the offline message.
        assertEquals(detail.getString(R.string.Device_Off_Operate_falie), save(detail, 6));

        detail.findViewById(R.id.radio_tab_operation_log).performClick();
        assertTrue(detail.findViewById(R.id.recycler_operation_log).isShown());
        assertTrue(!detail.findViewById(R.id.wheel_feedcount).isShown());
    }
}
