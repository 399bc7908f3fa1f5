/*
 * Gives the Wi-Fi manager's shadow four scan results and checks that SelectWifiActivity lists two
 * of them. One pick is refused with a snack bar, and the other returns result code 1200 and the
 * SSID in the extra SSIDName.
 */
package com.ixdavex.fage.utils;

import static com.ixdavex.fage.Accounts.snackbar;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.net.wifi.ScanResult;
import android.net.wifi.WifiManager;
import android.widget.ListView;

import com.ixdavex.fage.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Arrays;

/** The Wi-Fi picker of another version, started directly: nothing in the app reaches it. */
@RunWith(RobolectricTestRunner.class)
public class SelectWifiActivityTest {

    private static ScanResult network(String ssid, int frequency) {
        ScanResult result = new ScanResult();
        result.SSID = ssid;
        result.capabilities = "[WPA2-PSK-CCMP][ESS]";
        result.frequency = frequency;
        return result;
    }

    @Test
    public void onlyA24GHzNetworkIsPickedAndReturned() {
        Application app = RuntimeEnvironment.getApplication();
        // Granted before the activity is built, so the screen finds the location permission
        // already held when it reads scan results.
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_COARSE_LOCATION);
        shadowOf((WifiManager) app.getSystemService(Context.WIFI_SERVICE)).setScanResults(Arrays.asList(
                network("Home", 2437), network("Home", 2412), network("Home5G", 5180), network("", 2462)));

        Activity wifi = Robolectric.buildActivity(SelectWifiActivity.class).setup().get();
        ListView list = wifi.findViewById(R.id.listView);
        assertEquals(2, list.getAdapter().getCount());
        // Row 1 is refused with the preMatch_device_step2 text, and the screen stays open.
        shadowOf(list).performItemClick(1);
        assertEquals(wifi.getString(R.string.preMatch_device_step2), snackbar(wifi));
        assertFalse(wifi.isFinishing());
        // Row 0 finishes the screen; its result code and SSIDName extra are what the caller
        // receives.
        shadowOf(list).performItemClick(0);
        assertTrue(wifi.isFinishing());
        assertEquals(1200, shadowOf(wifi).getResultCode());
        assertEquals("Home", shadowOf(wifi).getResultIntent().getStringExtra("SSIDName"));
    }
}
