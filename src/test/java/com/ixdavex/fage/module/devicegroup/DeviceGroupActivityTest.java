/*
 * Starts the device group screen and drives its group list, its add-group form and its side drawer
 * under Robolectric. No screen really starts here. nextStarted reads each started intent back from
 * the shadow and compares it by simple class name, while Accounts.started hands over the screen to
 * work on next. The drawer slides only while the window is drawn, so settle idles and draws in
 * turns before any drawer state is read.
 */
package com.ixdavex.fage.module.devicegroup;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.widget.EditText;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.ixdavex.fage.R;
import com.ixdavex.fage.Accounts;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.util.concurrent.TimeUnit;

/** The device group screen of another version, started directly: nothing in the app reaches it. */
@RunWith(RobolectricTestRunner.class)
public class DeviceGroupActivityTest {

    /** The simple name of the screen that the activity started last, or null. */
    private static String nextStarted(Activity activity) {
        // Pops the intent, so each call sees each start only once, and a second call with nothing
        // new started returns null.
        Intent intent = shadowOf(activity).getNextStartedActivity();
        // The greedy pattern strips everything up to the last dot, so
        // com.ixdavex.fage.module.login.LoginActivity becomes LoginActivity.
        return intent == null ? null : intent.getComponent().getClassName().replaceAll(".*\\.", "");
    }

    /** Lets the drawer's slide run: it moves as the screen is drawn. */
    private static void settle(Activity activity) {
        View decor = activity.getWindow().getDecorView();
        // The bitmap takes the decor's size, and createBitmap throws on a zero width or height, so
        // this runs only on a screen that is already laid out.
        Canvas canvas = new Canvas(Bitmap.createBitmap(decor.getWidth(), decor.getHeight(), Bitmap.Config.ARGB_8888));
        // Twenty rounds of 50 ms idle, each followed by a draw, give the slide one second of clock
        // time and twenty frames.
        for (int i = 0; i < 20; i++) {
            ShadowLooper.idleMainLooper(50, TimeUnit.MILLISECONDS);
            decor.draw(canvas);
        }
    }

    @Test
    public void showsTheGroupsAndAddsOne() throws Exception {
        DeviceGroupActivity.startUp(Accounts.host());
        Activity groups = Accounts.started();
        assertEquals(groups.getString(R.string.my_device_group), ((TextView) groups.findViewById(R.id.text_title)).getText());
        RecyclerView list = groups.findViewById(R.id.recycler_device);
        assertEquals(15, list.getAdapter().getItemCount());
        View first = list.findViewHolderForAdapterPosition(0).itemView;
        // The first group's label must read like " 1 (3)": the name, then a count from 0 to 4 in
        // brackets.
        assertTrue(((TextView) first.findViewById(R.id.text_device_name)).getText().toString().matches(" 1 \\([0-4]\\)"));
        // Tapping a group row opens the group manager screen.
        first.performClick();
        assertEquals("DeviceGroupManagerActivity", nextStarted(groups));

        // The title's right action opens the add form. Confirming it finishes that form with
        // RESULT_OK and returns the typed name in the "meterName" extra.
        groups.findViewById(R.id.image_right_action).performClick();
        Activity add = Accounts.started();
        ((EditText) add.findViewById(R.id.edit_content)).setText("Kitchen");
        add.findViewById(R.id.button_confirm).performClick();
        assertTrue(add.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(add).getResultCode());
        assertEquals("Kitchen", shadowOf(add).getResultIntent().getStringExtra("meterName"));
    }

    @Test
    public void eachDrawerRowOpensItsScreenARecycledRowIncluded() throws Exception {
        DeviceGroupActivity.startUp(Accounts.host());
        Activity groups = Accounts.started();
        DrawerLayout drawer = groups.findViewById(R.id.layout_main_drawer_layout);
        groups.findViewById(R.id.image_menu).performClick();
        settle(groups);
        // The menu icon opens the drawer, which counts as open only after settle has let the slide
        // run.
        assertTrue(drawer.isDrawerOpen(GravityCompat.START));
        assertEquals(groups.getString(R.string.test_user), ((TextView) groups.findViewById(R.id.text_view_user_name)).getText());

        ListView menu = groups.findViewById(R.id.list_view_draw);
        ListAdapter adapter = menu.getAdapter();
        // One entry for each drawer row, in order; null marks the row that is expected to start no
        // screen.
        String[] screens = {"ModifyPasswordActivity", "WebViewActivity", "SwitchLanguageActivity", null,
                "ModifyNickNameActivity", "AboutActivity"};
        assertEquals(screens.length, adapter.getCount());
        // each row after the first is drawn into the view of the row before, as a scrolled list does
        View row = null;
        for (int i = 0; i < screens.length; i++) {
            // Passing the previous row as convertView makes the adapter rebind a used view. A view
            // that kept its old text would fail the label check after the loop.
            row = adapter.getView(i, row, menu);
            menu.performItemClick(row, i, i);
            // Peeking leaves the intent queued, so nextStarted below still finds it.
            Intent intent = shadowOf(groups).peekNextStartedActivity();
            if (intent != null && intent.hasExtra("url")) {
                assertEquals("file:///android_asset/sample.html", intent.getStringExtra("url"));
                // open throws if sample.html is not among the assets, so the url has to name a
                // real file.
                groups.getAssets().open("sample.html").close();
            }
            assertEquals(screens[i], nextStarted(groups));
        }
        // This is the latest toast shown by any row in the loop. The row mapped to null starts no
        // screen.
        assertEquals(groups.getString(R.string.already_latest_version), ShadowToast.getTextOfLatestToast());
        // row is now the one view recycled through all six positions, so it must carry the last
        // row's label.
        assertEquals(groups.getString(R.string.about), ((TextView) row.findViewById(R.id.text_view_name)).getText());
        // After the taps the drawer has slid shut again.
        settle(groups);
        assertFalse(drawer.isDrawerOpen(GravityCompat.START));

        // The drawer's exit item leads to the login screen.
        groups.findViewById(R.id.text_view_exit_login).performClick();
        assertEquals("LoginActivity", nextStarted(groups));
    }
}
