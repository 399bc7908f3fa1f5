/*
 * Exercises the task page of a bound feeder from end to end. CloudUser registers and logs in a
 * user, binds the feeder and opens the page, and each test edits tasks and then reads what the
 * grid shows after a reload. Timed tasks are edited in TaskEditActivity, which opens when a grid
 * cell is tapped, and in its repeat screen. Saves run inside Accounts.whileSlow and wait until the
 * editor finishes. The page's controller is kept in a field because cell and edit read the grid
 * from it. The third test covers the interval tab, its feed and stop buttons, and how it locks
 * timed tasks.
 */
package com.ixdavex.fage.module.taskgroupmanager;

import static com.ixdavex.fage.Accounts.text;
import static com.ixdavex.fage.module.taskgroupmanager.CloudUser.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Fragment;
import android.view.View;
import android.widget.ListView;
import android.widget.Switch;

import androidx.recyclerview.widget.RecyclerView;

import com.ixdavex.fage.Accounts;
import com.ixdavex.fage.R;
import com.ixdavex.fage.base.FFSingleUserManage;
import com.ixdavex.fage.module.devicegroupmanager.devicemanage.devicedetail.operationlog.OperationLogActivity;
import com.ixdavex.fage.module.devicegroupmanager.devicemanage.devicedetail.operationlog.OperationLogActivityTest;
import com.ixdavex.fage.module.taskgroupmanager.taskmanage.taskadd.TaskEditActivity;
import com.ixdavex.fage.module.taskgroupmanager.taskmanage.taskadd.chooserepeat.SelectTaskTypeActive;
import com.ixdavex.fage.utils.WheelView;
import com.ixdavex.fage.widge.CustomDatePicker;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;

import java.util.List;
import java.util.concurrent.TimeUnit;

@RunWith(RobolectricTestRunner.class)
public class TaskGroupManagerActiveTest {
    private ActivityController<TaskGroupManagerActive> page;

    @Test
    public void onceAndWeeklyTasksAreAddedAndShownInTheGridAfterTheReload() throws Exception {
        page = openTasks(login(0));
        // Slot 0 is empty for a new user, so the editor opens to add a task and hides its delete
        // button.
        TaskEditActivity edit = edit(0);
        assertEquals(View.GONE, edit.findViewById(R.id.button_confirm_delete).getVisibility());
        // With Once chosen, the hour wheel is hidden and the date and time come from the date
        // picker.
        repeat(edit, 0);
        assertEquals("Once", text(edit, R.id.text_repeat_count_value));
        assertEquals(View.GONE, edit.findViewById(R.id.wheel_hour).getVisibility());
        ((CustomDatePicker) edit.findViewById(R.id.pick)).show("2027-03-09 06:45");
        // Index 2 on the portion wheel shows as Portion 3 in the grid, so a wheel index is one
        // below the portion count; index 4 gives Portion 5 further on.
        wheel(edit, R.id.wheel_feedcount).setSeletion(2);
        assertEquals("Task added", save(edit, R.id.button_save));
        // back runs pause, stop, restart and resume on the page, and that resume is the reload the
        // grid is read after.
        back(page);
        assertEquals("06:45", text(cell(0), R.id.text_task_time));
        // A once task shows its date as two-digit year, month and day, so 2027-03-09 becomes
        // 27-03-09.
        assertEquals("27-03-09", text(cell(0), R.id.text_feed_day));
        assertEquals("Portion 3", text(cell(0), R.id.text_feed_count));

        edit = edit(1);
        repeat(edit, 8, 2, 6); // every day off, then Monday and Friday
        assertEquals("Mon Fri", text(edit, R.id.text_repeat_count_value));
        // The hour and minute wheels are indexed by value, so indexes 8 and 15 show as 08:15.
        wheel(edit, R.id.wheel_hour).setSeletion(8);
        wheel(edit, R.id.wheel_minute).setSeletion(15);
        assertEquals("Task added", save(edit, R.id.button_save));
        back(page);
        assertEquals("08:15", text(cell(1), R.id.text_task_time));
        // The grid joins the day names without a space, while the editor's text separates them
        // with one.
        assertEquals("MonFri", text(cell(1), R.id.text_feed_day));
    }

    @Test
    public void aTaskIsChangedThenDeletedAndTheOperationRecordsTellIt() throws Exception {
        Activity list = login(0);
        // set earlier: Monday and Friday at 08:15, 2 portions
        assertEquals(1, FFSingleUserManage.getInstance().addTaskWthContent(UID, DEV, 2, 0x80, 0x22, 0, 0x08, 0x15, 2));
        page = openTasks(list);
        TaskEditActivity edit = edit(2);
        // The editor loads the stored task, so the hour wheel starts at index 8.
        assertEquals(8, wheel(edit, R.id.wheel_hour).getSeletedIndex());
        wheel(edit, R.id.wheel_feedcount).setSeletion(4);
        assertEquals("Task updated", save(edit, R.id.button_save));
        back(page);
        assertEquals("Portion 5", text(cell(2), R.id.text_feed_count));
        // Deleting uses the same slow path as saving, with the delete button this time, and also
        // waits for the editor to finish.
        assertEquals("Task deleted", save(edit(2), R.id.button_confirm_delete));
        back(page);
        assertEquals(View.VISIBLE, cell(2).findViewById(R.id.linearLayout_no_task).getVisibility());

        // The feed-record button starts OperationLogActivity, which next builds from the page's
        // started intent.
        click(page.get(), R.id.device_feed_record);
        OperationLogActivity log = next(page.get(), OperationLogActivity.class).get();
        click(log, R.id.radio_tab_operate);
        // The operation tab fills its rows later, so this polls until more than one row has
        // arrived.
        Accounts.waitFor(() -> OperationLogActivityTest.rows(log).size() > 1, 100);
        List<String> rows = OperationLogActivityTest.rows(log);
        // Records come back newest first, so the deletion comes before the update. Slot index 2 is
        // shown as task(3).
        assertEquals("timed task(3)\n deleted in the app", rows.get(0));
        assertEquals("Updated timed task(3)\n MonFri \n 08 : 15\n Portion:5  on", rows.get(1));
    }

    @Test
    public void intervalPlanIsSavedButNotWithAZeroInterval() throws Exception {
        page = openTasks(login(0));
        TaskGroupManagerActive p = page.get();
        p.findViewById(R.id.radio_tab_task_fixed).performClick();
        View fixed = null;
        // Keeps the last fragment that is not hidden and has a view, which after the tab click is
        // the interval page.
        for (Fragment f : p.getFragmentManager().getFragments()) {
            fixed = f.isHidden() || f.getView() == null ? fixed : f.getView();
        }
        WheelView hour = fixed.findViewById(R.id.wheel_hour);
        WheelView minute = fixed.findViewById(R.id.wheel_minute);
        hour.setSeletion(0);
        minute.setSeletion(0);
        // Zero hours and zero minutes are refused. On this tab, the view with the id button_cancel
        // is the one that saves.
        assertEquals("The interval must be longer than zero", click(p, fixed.findViewById(R.id.button_cancel)));
        ((Switch) fixed.findViewById(R.id.switch1)).setChecked(true);
        ((WheelView) fixed.findViewById(R.id.wheel_feedcount)).setSeletion(4);
        hour.setSeletion(2);
        minute.setSeletion(30);
        assertEquals("Task added", click(p, fixed.findViewById(R.id.button_cancel)));
        hour.setSeletion(3); // changed at once, before any reload
        minute.setSeletion(45);
        assertEquals("Task added", click(p, fixed.findViewById(R.id.button_cancel)));

        hour.setSeletion(5); // not saved: the reload shows what the cloud holds
        click(p, R.id.image_right_refresh);
        // These are the values from the second save, so each save replaced the interval that came
        // before it.
        assertEquals(3, hour.getSeletedIndex());
        assertEquals(45, minute.getSeletedIndex());
        hour.setSeletion(7); // not saved: leaving the tab drops it
        p.findViewById(R.id.radio_tab_task).performClick();
        p.findViewById(R.id.radio_tab_task_fixed).performClick();
        // Switching tabs and back reloads the interval from the cloud, so the unsaved 7 is gone.
        assertEquals(3, hour.getSeletedIndex());

        // the interval tab's own feed and stop wait for the cloud on a worker too
        assertEquals("Feeding started", slowClick(p, fixed.findViewById(R.id.device_feed_start)));
        assertEquals("Feeding stopped", slowClick(p, fixed.findViewById(R.id.device_feed_stop)));

        // while the interval plan is on, timed tasks are not edited
        p.findViewById(R.id.radio_tab_task).performClick();
        // While the interval plan is on, tapping a timed cell gives this snack bar instead of
        // opening the editor.
        assertEquals("Turn the interval plan off to edit timed tasks", click(p, cell(0)));
    }

    /** Saves or deletes while the cloud answers slowly and returns the snack bar once the editor has closed. */
    private static String save(TaskEditActivity edit, int button) throws InterruptedException {
        Accounts.whileSlow(standin.Cloud.class, edit.findViewById(button)::performClick);
        // The editor finishes only after the answer arrives, so waiting for isFinishing is how
        // this knows the worker is done. The snack bar is then read from the editor.
        Accounts.waitFor(edit::isFinishing, 100);
        return Accounts.snackbar(edit);
    }

    private TaskEditActivity edit(int slot) {
        cell(slot).performClick();
        // The editor is built from the intent that the cell tap started on the page.
        return next(page.get(), TaskEditActivity.class).get();
    }

    /** Picks the repeat rows in order on the repeat screen and saves. */
    private static void repeat(TaskEditActivity edit, int... rows) {
        edit.findViewById(R.id.layout_repeat_count).performClick();
        SelectTaskTypeActive select = next(edit, SelectTaskTypeActive.class).get();
        for (int row : rows) {
            shadowOf((ListView) select.findViewById(R.id.listView)).performItemClick(row);
        }
        select.findViewById(R.id.button_save).performClick();
        // Robolectric does not pass a result back between activities by itself, so the result set
        // by the repeat screen is handed to the editor here. The repeat screen's own intent
        // identifies the request.
        shadowOf(edit).receiveResult(select.getIntent(), shadowOf(select).getResultCode(), shadowOf(select).getResultIntent());
    }

    private View cell(int slot) {
        // Advances the main looper by 100 ms, so posted and delayed grid updates have run before a
        // view holder is read.
        ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
        RecyclerView grid = page.get().findViewById(R.id.recycler_task_manage);
        // findViewHolderForAdapterPosition returns null for a slot that is not laid out, so this
        // throws if the grid has not shown that slot.
        return grid.findViewHolderForAdapterPosition(slot).itemView;
    }

    private static WheelView wheel(Activity activity, int id) {
        return activity.findViewById(id);
    }
}
