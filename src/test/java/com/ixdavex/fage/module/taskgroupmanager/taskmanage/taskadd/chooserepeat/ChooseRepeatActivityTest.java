/*
 * Builds ChooseRepeatActivity on a fresh TaskBean set as the task being edited. It taps rows and
 * checks their checked state, the refusal to save with nothing chosen, and the day flags written
 * into the task on save.
 */
package com.ixdavex.fage.module.taskgroupmanager.taskmanage.taskadd.chooserepeat;

import static com.ixdavex.fage.Accounts.snackbar;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.widget.CheckedTextView;

import androidx.recyclerview.widget.RecyclerView;

import com.ixdavex.fage.R;
import com.ixdavex.fage.base.FFSingleTaskManage;
import com.ixdavex.fage.bean.TaskBean;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

/** The repeat picker of another version, started directly on the task being edited. */
@RunWith(RobolectricTestRunner.class)
public class ChooseRepeatActivityTest {

    private static CheckedTextView tap(Activity activity, int position) {
        // Idled first so the list has laid out its rows before a holder is looked up; the row
        // itself is the CheckedTextView that gets clicked.
        ShadowLooper.idleMainLooper();
        RecyclerView list = activity.findViewById(R.id.recycler_choose_repeat);
        CheckedTextView row = (CheckedTextView) list.findViewHolderForAdapterPosition(position).itemView;
        row.performClick();
        return row;
    }

    @Test
    public void theChosenDaysGoIntoTheEditedTask() {
        TaskBean task = new TaskBean();
        FFSingleTaskManage.getInstance().setTempEditTask(task);
        Activity repeat = Robolectric.buildActivity(ChooseRepeatActivity.class).setup().get();
        assertTrue(tap(repeat, 0).isChecked()); // once: every day of the new task is cleared
        assertTrue(tap(repeat, 2).isChecked()); // Monday: once is cleared
        // The second tap on row 2 unchecks it and leaves nothing chosen, so the save that follows
        // is refused.
        assertFalse(tap(repeat, 2).isChecked());
        repeat.findViewById(R.id.button_save).performClick();
        assertEquals(repeat.getString(R.string.task_type_not_empty), snackbar(repeat));
        assertFalse(repeat.isFinishing());
        // Only row 6 is chosen now. On save, the task gets fireday set, with onlyOnceTask, oneday
        // and sevenday all clear.
        tap(repeat, 6);
        repeat.findViewById(R.id.button_save).performClick();
        assertTrue(repeat.isFinishing());
        assertTrue(task.fireday && !task.onlyOnceTask && !task.oneday && !task.sevenday);
    }
}
