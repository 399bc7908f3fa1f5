package com.ixdavex.fage.module.devicegroupmanager.devicemanage.devicedetail.setting;

import static com.ixdavex.fage.module.taskgroupmanager.CloudUser.*;
import static org.junit.Assert.*;

import android.widget.TextView;

import com.ixdavex.fage.Accounts;
import com.ixdavex.fage.R;
import com.ixdavex.fage.module.taskgroupmanager.TaskGroupManagerActive;
import com.ixdavex.fage.utils.WheelView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import standin.Cloud;

@RunWith(RobolectricTestRunner.class)
public class SettingActivityTest {

    @Test
    public void defaultPortionIsSavedButNotZero() throws Exception {
        ActivityController<TaskGroupManagerActive> page = openTasks(login(0));
        page.get().findViewById(R.id.device_feed_count).performClick();
        SettingActivity setting = next(page.get(), SettingActivity.class).get();
        WheelView portion = setting.findViewById(R.id.wheel_feedcount);
        // The wheel opens on the feeder's current default of 2.
        assertEquals(2, portion.getSeletedIndex());
        portion.setSeletion(0);
        assertEquals("Choose at least 1 portion", click(setting, R.id.button_setting));
        portion.setSeletion(7);
        Accounts.whileSlow(Cloud.class, setting.findViewById(R.id.button_setting)::performClick);
        // The activity finishes itself once the save succeeds, so the test polls for that before
        // reading the snackbar.
        Accounts.waitFor(setting::isFinishing, 100);
        assertEquals("Saved", Accounts.snackbar(setting));
        back(page);
        assertEquals("Portion 7", ((TextView) page.get().findViewById(R.id.device_feed_count)).getText().toString());
        // The cloud's device list must hold 7 as its first device's feedCount.
        assertEquals(7, deviceList().getJSONObject(0).getInt("feedCount"));
    }
}
