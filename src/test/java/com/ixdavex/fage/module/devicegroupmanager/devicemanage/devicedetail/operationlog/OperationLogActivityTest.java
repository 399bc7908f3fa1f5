/*
 * Feeds and stops a feeder from the task page, then opens the operation log from the page's
 * last-record line and checks both of its tabs. The rows helper reads the texts straight from the
 * visible tab's adapter. The test waits for each tab's load before asserting. Finally the feeder
 * goes offline, which must switch the page's wifi icon and block a new feed.
 */
package com.ixdavex.fage.module.devicegroupmanager.devicemanage.devicedetail.operationlog;

import static com.ixdavex.fage.module.taskgroupmanager.CloudUser.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Fragment;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.ixdavex.fage.Accounts;
import com.ixdavex.fage.R;
import com.ixdavex.fage.module.taskgroupmanager.TaskGroupManagerActive;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.List;

import standin.Cloud;

@RunWith(RobolectricTestRunner.class)
public class OperationLogActivityTest {

    @Test
    public void feedAndStopFromTheTaskPageAreInTheFeedRecords() throws Exception {
        TaskGroupManagerActive page = openTasks(login(0)).get();
        assertEquals("Feeding started", slowClick(page, page.findViewById(R.id.device_feed_start)));
        assertEquals("Feeding stopped", slowClick(page, page.findViewById(R.id.device_feed_stop)));
        click(page, R.id.image_right_refresh);
        // After a refresh, the page's last-record line ends with the stop, the newest feed record.
        assertTrue(((TextView) page.findViewById(R.id.device_feed_record)).getText().toString().endsWith("App stopped the feeding"));

        click(page, R.id.device_feed_record);
        OperationLogActivity log = next(page, OperationLogActivity.class).get();
        // The rows arrive only after the log opens, so the test polls until both are bound.
        Accounts.waitFor(() -> rows(log).size() == 2, 100);
        List<String> feeds = rows(log);
        assertEquals(2, feeds.size());
        // Newest first: the stop comes before the feed it ended.
        assertEquals("App stopped the feeding", feeds.get(0));
        assertEquals("App feed: 2 portions", feeds.get(1));
        Accounts.whileSlow(Cloud.class, log.findViewById(R.id.radio_tab_operate)::performClick);
        Accounts.waitFor(() -> !rows(log).isEmpty(), 100);
        List<String> operations = rows(log);
        assertEquals("(" + DEV + ")\n bound to the account in the app", operations.get(0));
        // a tab shown again keeps its own rows until its reload ends
        click(log, R.id.radio_tab_fish);
        log.findViewById(R.id.radio_tab_operate).performClick();
        // Equality with the list read before the switch shows that the fish tab neither cleared
        // nor overwrote the operate tab's rows.
        assertEquals(operations, rows(log));

        standin.Feeders.byId(DEV).online = false;
        standin.ShadowDevBaseClass.report(DEV);
        // Runs the posted status update so the page's wifi icon reflects the offline report.
        ShadowLooper.idleMainLooper();
        ImageView wifi = page.findViewById(R.id.device_image_wifi);
        assertEquals(R.drawable.wifi_off, shadowOf(wifi.getDrawable()).getCreatedFromResId());
        assertEquals("The feeder is offline", click(page, R.id.device_feed_start));
    }

    /** The texts of the shown tab's rows, as its list binds them. */
    public static List<String> rows(Activity log) {
        List<String> texts = new ArrayList<>();
        // Fragments of other tabs can still be in the manager, so hidden ones are skipped. If more
        // than one were shown, their rows would be joined in manager order.
        for (Fragment f : log.getFragmentManager().getFragments()) {
            if (f instanceof OperationLogFragment && !f.isHidden()) {
                RecyclerView list = f.getView().findViewById(R.id.recycler_operation_log);
                RecyclerView.Adapter adapter = list.getAdapter();
                for (int i = 0; i < adapter.getItemCount(); i++) {
                    // A fresh holder of view type 0 is made and bound for each position. This
                    // reads every adapter item, not just those the RecyclerView has laid out.
                    RecyclerView.ViewHolder row = adapter.createViewHolder(list, 0);
                    adapter.bindViewHolder(row, i);
                    texts.add(((TextView) row.itemView.findViewById(R.id.text_operation)).getText().toString());
                }
            }
        }
        return texts;
    }
}
