/*
 * Drives the gesture-lock screens for setting, checking, updating and deleting a gesture. Each
 * screen is started from a host screen, and touch events are dispatched onto lock_9_view. draw
 * turns node numbers into coordinates on a 3x3 grid centred in the view, and hint reads the prompt
 * the screen shows after each gesture. The stored gesture is kept in preferences under
 * gesture_password as the drawn node numbers, and the update and delete tests seed it before
 * starting.
 */
package com.ixdavex.fage.module.gesturepassword;

import static com.ixdavex.fage.Accounts.host;
import static com.ixdavex.fage.Accounts.started;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.garbemex.common.utils.PreferencesUtils;
import com.ixdavex.fage.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;

/** The gesture screens, started from a screen as UserConfigActive starts them, with gestures drawn on lock_9_view. */
@RunWith(RobolectricTestRunner.class)
public class GesturePasswordTest {
    private final Context app = RuntimeEnvironment.getApplication();

    /** Drags a finger over the nodes (1..9, row by row) and lifts it. */
    private static void draw(Activity activity, int... nodes) {
        // Nodes run 1 to 9 row by row; node n sits in column (n-1)%3 and row (n-1)/3 of a square
        // grid whose side is min(width, height), centred in the view. For example, in a 900x1200
        // view each cell is 300, so node 6 (column 2, row 1) is at x = 0 + 300*2.5 = 750 and y =
        // 150 + 300*1.5 = 600.
        View view = activity.findViewById(R.id.lock_9_view);
        float cell = Math.min(view.getWidth(), view.getHeight()) / 3f;
        float x = 0;
        float y = 0;
        for (int i = 0; i < nodes.length; i++) {
            x = (view.getWidth() - 3 * cell) / 2 + cell * ((nodes[i] - 1) % 3 + 0.5f);
            y = (view.getHeight() - 3 * cell) / 2 + cell * ((nodes[i] - 1) / 3 + 0.5f);
            // The first node is a press and the rest are moves, so all nodes form one continuous
            // stroke.
            view.dispatchTouchEvent(MotionEvent.obtain(0, 0, i == 0 ? MotionEvent.ACTION_DOWN : MotionEvent.ACTION_MOVE, x, y, 0));
        }
        // The lift reuses the last node's position. One second of looper time then lets whatever
        // the screen posts after a gesture run before the next one is drawn.
        view.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, x, y, 0));
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
    }

    private static String hint(Activity activity) {
        return ((TextView) activity.findViewById(R.id.hint_desc_tv)).getText().toString();
    }

    @Test
    public void aGestureSetTwiceUnlocksTheLockAndNoOtherDoes() throws Exception {
        SettingPasswordActivity.startUp(host());
        Activity set = started();
        // Three nodes are too few; the hint asks for at least four.
        draw(set, 1, 2, 3);
        assertEquals(set.getString(R.string.link_more_four_points), hint(set));
        draw(set, 1, 2, 3, 6);
        assertEquals(set.getString(R.string.input_guester_passwird_again), hint(set));
        draw(set, 1, 2, 3, 5);
        assertEquals(set.getString(R.string.not_same_input_password), hint(set));
        // After a mismatch, the first entry is dropped. This draw counts as a new first one, so
        // the screen closes only after the next matching draw.
        draw(set, 1, 2, 3, 6);
        assertFalse(set.isFinishing());
        draw(set, 1, 2, 3, 6);
        assertTrue(set.isFinishing());
        assertEquals("1236", PreferencesUtils.getString(app, "gesture_password"));

        CheckPasswordActivity.startUp(host());
        Activity check = started();
        assertEquals(check.getString(R.string.input_open_password), hint(check));
        // A wrong gesture leaves the screen open and turns the hint red.
        draw(check, 1, 2, 3, 5);
        assertFalse(check.isFinishing());
        assertEquals(Color.RED, ((TextView) check.findViewById(R.id.hint_desc_tv)).getCurrentTextColor());
        draw(check, 1, 2, 3, 6);
        assertTrue(check.isFinishing());

        // five wrong gestures use up the tries: the right one no longer unlocks
        CheckPasswordActivity.startUp(host());
        Activity locked = started();
        // Five wrong gestures bring the remaining count shown in the hint down to 0.
        for (int i = 0; i < 5; i++) {
            draw(locked, 1, 2, 3, 5);
        }
        assertEquals(locked.getString(R.string.gesture_pasword_error_try) + 0 + locked.getString(R.string.try_times), hint(locked));
        draw(locked, 1, 2, 3, 6);
        assertFalse(locked.isFinishing());
    }

    @Test
    public void updateAsksForTheOldGestureThenTakesANewOne() throws Exception {
        PreferencesUtils.putString(app, "gesture_password", "1236");
        UpdatePasswordActivity.startUp(host());
        Activity update = started();
        assertEquals(update.getString(R.string.input_origin_password), hint(update));
        draw(update, 7, 8, 9, 6);
        // The first wrong old gesture leaves 4 tries, so the count starts at five.
        assertEquals(update.getString(R.string.gesture_pasword_error_try) + 4 + update.getString(R.string.try_times), hint(update));
        draw(update, 7, 8, 9, 6);
        draw(update, 7, 8, 9, 6);
        draw(update, 7, 8, 9, 6);
        // the last try is still compared
        draw(update, 1, 2, 3, 6);
        assertEquals(update.getString(R.string.input_new_password), hint(update));
        // The new gesture is accepted after two matching draws, which replace the stored string.
        draw(update, 7, 8, 9, 6);
        draw(update, 7, 8, 9, 6);
        assertTrue(update.isFinishing());
        assertEquals("7896", PreferencesUtils.getString(app, "gesture_password"));
    }

    @Test
    public void deleteCountsWrongGesturesDownAndRemovesItForTheRightOne() throws Exception {
        PreferencesUtils.putString(app, "gesture_password", "1236");
        DeletePasswordActivity.startUp(host());
        Activity delete = started();
        draw(delete, 7, 8, 9);
        draw(delete, 7, 5, 3, 6);
        // The three-node gesture also uses a try: after two draws 3 remain, while the update
        // screen shows 4 after one.
        assertEquals(delete.getString(R.string.gesture_pasword_error_try) + 3 + delete.getString(R.string.try_times), hint(delete));
        assertTrue(PreferencesUtils.contains(app, "gesture_password"));
        draw(delete, 7, 5, 3, 6);
        draw(delete, 7, 5, 3, 6);
        assertEquals(delete.getString(R.string.gesture_pasword_error_try) + 1 + delete.getString(R.string.try_times), hint(delete));
        // The right gesture, drawn with one try left, removes the stored key.
        draw(delete, 1, 2, 3, 6);
        assertTrue(delete.isFinishing());
        assertFalse(PreferencesUtils.contains(app, "gesture_password"));
    }
}
