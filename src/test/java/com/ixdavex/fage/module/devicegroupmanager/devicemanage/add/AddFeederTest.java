/*
 * Walks each way of adding a feeder from start to finish: the Wi-Fi search with its name step, the
 * feeder's own access point, BluFi over Bluetooth LE, and a GSM feeder scanned from its QR code.
 * Robolectric shadows supply the Wi-Fi connection, location, Bluetooth adapter and scanner, GATT
 * link, camera and permissions, and flags on the feeder from Feeders.place choose which method it
 * answers. A started activity is only recorded under Robolectric, so next pops each intent, checks
 * its class, and the test builds the screen from it. Bindings are checked by requesting the
 * account's device list and reading its JSON.
 */
package com.ixdavex.fage.module.devicegroupmanager.devicemanage.add;

import static com.ixdavex.fage.Accounts.text;
import static com.ixdavex.fage.Accounts.waitFor;
import static android.Manifest.permission.ACCESS_COARSE_LOCATION;
import static android.Manifest.permission.ACCESS_FINE_LOCATION;
import static android.Manifest.permission.BLUETOOTH_CONNECT;
import static android.Manifest.permission.BLUETOOTH_SCAN;
import static android.Manifest.permission.CAMERA;
import static android.content.pm.PackageManager.PERMISSION_DENIED;
import static android.content.pm.PackageManager.PERMISSION_GRANTED;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.app.ProgressDialog;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCallback;
import android.bluetooth.le.ScanResult;
import android.content.Context;
import android.content.Intent;
import android.hardware.Camera;
import android.location.LocationManager;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.garbemex.common.utils.PreferencesUtils;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;
import com.ixdavex.fage.Accounts;
import com.ixdavex.fage.R;
import com.ixdavex.fage.base.FFSingleDevListManage;
import com.ixdavex.fage.base.FFSingleUserManage;
import com.ixdavex.fage.module.devicegroupmanager.DeviceGroupManagerActivity;
import com.ixdavex.fage.module.login.LoginActivity;
import com.ixdavex.fage.utils.SelectTimeZoneActivity;
import com.ixdavex.fage.utils.WheelView;
import com.ixdavex.fage.zxing.activity.CaptureActivity;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity.IntentForResult;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWifiInfo;
import org.robolectric.util.ReflectionHelpers;

import java.nio.ByteBuffer;
import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.concurrent.TimeUnit;

import standin.Cloud;
import standin.Feeders;

@RunWith(RobolectricTestRunner.class)
public class AddFeederTest {
    private static final String PHONE = "13800000000";
    private static final String ID = "a1b2c3d4e5f6";
    /**
     * Every permission grant and every started intent in these tests goes through this
     * application's shadow.
     */
    private final Application app = RuntimeEnvironment.getApplication();

    // ---- SmartConfig and the name step ----

    @Test
    public void smartConfigFindsTheFeederAndNamingItBindsItToTheAccount() throws Exception {
        logIn();
        Feeders.Feeder feeder = Feeders.place(ID);
        // Only the Wi-Fi search reaches this feeder, and the search writes the network name and
        // password into it.
        feeder.smartConfig = true;
        DeviceAddActivity add = openWifiAdd();
        View step3 = search(add);
        // The feeder now holds the joined network's name and the typed password.
        assertEquals("Home", feeder.ssid);
        assertEquals("homepass", feeder.password);
        assertEquals(ID, text(step3, R.id.edit_device_id));

        ((EditText) step3.findViewById(R.id.edit_device_name)).setText("Kitchen");
        WheelView wheel = step3.findViewById(R.id.wheel_feedcount);
        // The height of one wheel row, taken from the first child of the wheel's first child.
        int row = ((ViewGroup) wheel.getChildAt(0)).getChildAt(0).getHeight();
        // Scrolls to row 3 plus a third of a row, then releases. With 60 px rows that stops at 200
        // px, and index 3 is expected once the wheel settles.
        wheel.scrollTo(0, 3 * row + row / 3);
        wheel.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 0, 0, 0));
        ShadowLooper.idleMainLooper(300, TimeUnit.MILLISECONDS);
        assertEquals(3, wheel.getSeletedIndex());
        step3.findViewById(R.id.edit_device_zone_img).performClick();
        // List position 2 comes back as UTC+3 and is stored as zone 3, as the final check shows.
        pickZone(add, 2);
        assertEquals("UTC+3", text(step3, R.id.edit_device_timezone));

        addWhileTheCloudIsSlow(step3.findViewById(R.id.button_complete_add));
        Intent main = next(DeviceGroupManagerActivity.class);
        // The list screen is flagged to reload its feeders.
        assertTrue(FFSingleDevListManage.getInstance().isNeedRefrsh);
        RecyclerView rows = Robolectric.buildActivity(DeviceGroupManagerActivity.class, main).setup().get()
                .findViewById(R.id.recycler_device_manage);
        waitFor(() -> rows.getAdapter().getItemCount() > 0, 100);
        // A short real sleep lets work off the main thread finish, and the looper then runs
        // whatever that work posted.
        Thread.sleep(300);
        ShadowLooper.idleMainLooper();
        assertEquals(list().length(), rows.getAdapter().getItemCount());
        JSONObject bound = list().getJSONObject(0);
        // Name, portion 3 from the wheel, zone 3, and network type 0, where the GSM feeder gets 1.
        assertEquals("Kitchen 3 3 0", bound.getString("devName") + " "
                + bound.getInt("feedCount") + " " + bound.getInt("devTimeZone") + " " + bound.getInt("netType"));
    }

    @Test
    public void smartConfigRefusesAnEmptyWifiNameAndFailsWithNoFeederPresent() throws Exception {
        DeviceAddActivity add = openWifiAdd();
        ((EditText) add.findViewById(R.id.edit_wifi_name)).setText("");
        // An empty network name stops the search at once with change_wifi_network.
        add.findViewById(R.id.button_search).performClick();
        assertTrue(shows(add, R.string.change_wifi_network));

        ((EditText) add.findViewById(R.id.edit_wifi_name)).setText("Home");
        ((EditText) add.findViewById(R.id.edit_wifi_password)).setText("homepass");
        add.findViewById(R.id.button_search).performClick();
        // No feeder is placed, so after the main looper's clock moves on 67 s the search ends with
        // the failure toast and no name step.
        Thread.sleep(200);
        ShadowLooper.idleMainLooper(67, TimeUnit.SECONDS);
        assertEquals(add.getString(R.string.search_dev_faile), ShadowToast.getTextOfLatestToast());
        assertNull(add.getFragmentManager().findFragmentByTag(Step3Fragment.class.getName()));
    }

    @Test
    public void aFeederBoundToAnotherAccountIsReportedAsAlreadyBound() throws Exception {
        // The id is already bound to another number before this account logs in.
        Cloud.bind("8613900000000", ID, "Theirs", 1, 8, 0);
        logIn();
        Feeders.place(ID).smartConfig = true;
        View step3 = search(openWifiAdd());
        step3.findViewById(R.id.button_complete_add).performClick();
        // Adding ends in an alert that names the feeder, and nothing is bound to this account.
        waitFor(() -> ShadowDialog.getLatestDialog() instanceof AlertDialog, 100);
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals("Feeder(" + ID + ") is already bound to another account", shadowOf(dialog).getMessage().toString());
        assertEquals(0, list().length());
    }

    @Test
    public void theUnknownNetworkPlaceholderIsNotTakenAsTheWifiName() throws Exception {
        // UNKNOWN_SSID is what WifiManager reports when the network name is not known, and it must
        // appear as an empty field.
        DeviceAddActivity add = wifiAdd(WifiManager.UNKNOWN_SSID).get();
        assertEquals("", text(add, R.id.edit_wifi_name));
        ((EditText) add.findViewById(R.id.edit_wifi_password)).setText("homepass");
        add.findViewById(R.id.button_search).performClick();
        // With the name empty, the search is refused as in the empty-name case.
        assertTrue(shows(add, R.string.change_wifi_network));

        add.findViewById(R.id.button_search_direct).performClick();
        DirectAddDeviceActivity direct =
                Robolectric.buildActivity(DirectAddDeviceActivity.class, next(DirectAddDeviceActivity.class)).setup().get();
        assertEquals("", text(direct, R.id.edit_wifi_name));
        // The BluFi screen, built here without an intent, shows an empty name too.
        BlufiDeviceAddActive blufi = Robolectric.buildActivity(BlufiDeviceAddActive.class).setup().get();
        assertEquals("", text(blufi, R.id.edit_wifi_name));
    }

    @Test
    public void leavingWhileTheAddIsConfirmedKeepsTheFeederAndOpensNothing() throws Exception {
        logIn();
        Feeders.place(ID).smartConfig = true;
        ActivityController<DeviceAddActivity> controller = wifiAdd("Home");
        View step3 = search(controller.get());
        step3.findViewById(R.id.button_complete_add).performClick();
        // Waits for the confirming progress dialog, then cancels it, backs out and destroys the
        // screen.
        waitFor(() -> ShadowDialog.getLatestDialog() instanceof ProgressDialog, 100);
        ShadowDialog.getLatestDialog().cancel();
        controller.get().onBackPressed();
        controller.pause().stop().destroy();
        // Nine seconds pass with the screen gone. No screen may start, yet the binding made before
        // leaving stays.
        ShadowLooper.idleMainLooper(9, TimeUnit.SECONDS);
        assertNull(nextScreen());
        assertTrue(FFSingleDevListManage.getInstance().isNeedRefrsh);
        assertEquals(ID, list().getJSONObject(0).getString("devID"));
    }

    // ---- the feeder's access point ----

    @Test
    public void accessPointTakesTheHomeNetworkOnlyOnTheFeedersNetworkAndBindsTheFeeder() throws Exception {
        logIn();
        Feeders.Feeder feeder = Feeders.place(ID);
        feeder.accessPoint = true;
        // The access-point path starts from the Wi-Fi add screen's direct button.
        openWifiAdd().findViewById(R.id.button_search_direct).performClick();
        ActivityController<DirectAddDeviceActivity> controller =
                Robolectric.buildActivity(DirectAddDeviceActivity.class, next(DirectAddDeviceActivity.class)).setup();
        DirectAddDeviceActivity direct = controller.get();
        assertEquals("Home", text(direct, R.id.edit_wifi_name));
        ((EditText) direct.findViewById(R.id.edit_wifi_password)).setText("homepass");

        // The first trip to Wi-Fi settings comes back still on Home, which shows
        // curt_wifi_select_notice.
        direct.findViewById(R.id.curt_text_wifi_setting).performClick();
        controller.pause().stop().restart().start().resume();
        assertTrue(shows(direct, R.string.curt_wifi_select_notice));
        direct.findViewById(R.id.curt_text_wifi_setting).performClick();
        // The second trip joins the feeder's EVNICE network at 2412 MHz before coming back.
        joinWifi("EVNICE", 2412);
        controller.pause().stop().restart().start().resume();
        // Each getNextStartedActivity call pops one intent, so the loop empties the queue.
        while (shadowOf(app).getNextStartedActivity() != null) {
            // the settings screens opened above
        }
        direct.findViewById(R.id.button_search).performClick();

        // Success opens the list screen. The feeder then holds the home network and is bound with
        // portion 1, zone 8 and type 0.
        waitFor(() -> shadowOf(app).peekNextStartedActivity() != null, 25);
        next(DeviceGroupManagerActivity.class);
        assertEquals("Home", feeder.ssid);
        assertEquals("homepass", feeder.password);
        JSONObject bound = list().getJSONObject(0);
        assertEquals(ID + " 1 8 0", bound.getString("devID") + " " + bound.getInt("feedCount") + " "
                + bound.getInt("devTimeZone") + " " + bound.getInt("netType"));
    }

    // ---- BluFi ----

    @Test
    public void bluFiGivesTheFeederTheNetworkAndItsIdLeadsToBinding() throws Exception {
        logIn();
        Feeders.Feeder feeder = Feeders.place("aabbccddeeff");
        feeder.blufi = true;
        // Bluetooth, location and the scan result are set before the BluFi screen starts scanning.
        bluFiFeederInRange();
        // The add menu's BluFi tile leads to BlufiDeviceAddActive.
        commonAddDeviceActive common = Robolectric.buildActivity(commonAddDeviceActive.class).setup().get();
        common.findViewById(R.id.add_blufi_device).performClick();
        BlufiDeviceAddActive blufi = Robolectric.buildActivity(BlufiDeviceAddActive.class, next(BlufiDeviceAddActive.class)).setup().get();
        ((EditText) blufi.findViewById(R.id.edit_wifi_password)).setText("homepass");
        blufi.findViewById(R.id.button_search).performClick();

        // The name step appears once the feeder has taken the network, and it shows the id read
        // back from the feeder.
        waitFor(() -> blufi.getFragmentManager().findFragmentByTag(Step3Fragment.class.getName()) != null, 25);
        View step3 = blufi.getFragmentManager().findFragmentByTag(Step3Fragment.class.getName()).getView();
        assertEquals(blufi.getString(R.string.blufi_search_success), text(blufi, R.id.search_result_msg));
        assertEquals("Home homepass", feeder.ssid + " " + feeder.password);
        assertEquals("aabbccddeeff", text(step3, R.id.edit_device_id));
        step3.findViewById(R.id.button_complete_add).performClick();
        configured();
        assertEquals("aabbccddeeff", list().getJSONObject(0).getString("devID"));
    }

    @Test
    public void bluFiRefusedOrFindingNoFeederFailsAndFiveQuickTapsOpenTheLog() throws Exception {
        bluetoothOn();
        // Location is granted but the Bluetooth scan and connect permissions are not, so the tile
        // asks for them with request code 51011.
        shadowOf(app).grantPermissions(ACCESS_FINE_LOCATION, ACCESS_COARSE_LOCATION);
        commonAddDeviceActive common = Robolectric.buildActivity(commonAddDeviceActive.class).setup().get();
        common.findViewById(R.id.add_blufi_device).performClick();
        assertEquals(51011, shadowOf(common).getLastRequestedPermission().requestCode);
        // Delivering a denial shows Open_Blue_Error and starts nothing.
        common.onRequestPermissionsResult(51011, new String[]{BLUETOOTH_SCAN, BLUETOOTH_CONNECT}, new int[]{PERMISSION_DENIED, PERMISSION_DENIED});
        assertEquals(common.getString(R.string.Open_Blue_Error), ShadowToast.getTextOfLatestToast());
        assertNull(nextScreen());

        shadowOf(app).grantPermissions(BLUETOOTH_SCAN, BLUETOOTH_CONNECT);
        common.findViewById(R.id.add_blufi_device).performClick();
        BlufiDeviceAddActive blufi = Robolectric.buildActivity(BlufiDeviceAddActive.class, next(BlufiDeviceAddActive.class)).setup().get();
        ((EditText) blufi.findViewById(R.id.edit_wifi_password)).setText("homepass");
        blufi.findViewById(R.id.button_search).performClick();
        // With no feeder placed, 61 s of main-looper time pass before the failure text is awaited.
        ShadowLooper.idleMainLooper(61, TimeUnit.SECONDS);
        String failed = blufi.getString(R.string.blufi_search_faile);
        waitFor(() -> failed.equals(text(blufi, R.id.search_result_msg)), 25);

        // Five taps on the config view open the BluFi log screen.
        for (int i = 0; i < 5; i++) {
            blufi.findViewById(R.id.blufi_config_view).performClick();
        }
        BlufiConfigRecordActive log = Robolectric.buildActivity(BlufiConfigRecordActive.class, next(BlufiConfigRecordActive.class)).setup().get();
        List<String> msgs = FFSingleUserManage.getInstance().mMsgList;
        // The last message held by FFSingleUserManage ends with the expected text, and the log
        // lists one row for each message.
        assertTrue(msgs.get(msgs.size() - 1).endsWith("配置超时，停止配置"));
        assertEquals(msgs.size(), ((RecyclerView) log.findViewById(R.id.recycler_config_log)).getAdapter().getItemCount());
    }

    @Test
    public void bluFiSendsTheNetworkWhenTheLargerPacketSizeIsRefused() throws Exception {
        // There is no login here, because only the network reaching the feeder is checked.
        Feeders.Feeder feeder = Feeders.place("aabbccddeeff");
        feeder.blufi = true;
        BluetoothDevice dev = bluFiFeederInRange();
        BlufiDeviceAddActive blufi = Robolectric.buildActivity(BlufiDeviceAddActive.class).setup().get();
        ((EditText) blufi.findViewById(R.id.edit_wifi_password)).setText("homepass");
        blufi.findViewById(R.id.button_search).performClick();
        // The first GATT connection the screen opened to the device; its callback is replaced
        // below.
        BluetoothGatt gatt = shadowOf(dev).getBluetoothGatts().get(0);
        BluetoothGattCallback link = shadowOf(gatt).getGattCallback();
        // The replacement passes on connection changes and rewrites every MTU answer.
        shadowOf(gatt).setGattCallback(new BluetoothGattCallback() {
            @Override
            public void onConnectionStateChange(BluetoothGatt g, int status, int newState) {
                link.onConnectionStateChange(g, status, newState);
            }

            @Override
            public void onMtuChanged(BluetoothGatt g, int mtu, int status) {
                // Each MTU request is answered as a failure at 23 bytes, the default BLE ATT MTU,
                // so the network has to be sent in small packets.
                link.onMtuChanged(g, 23, BluetoothGatt.GATT_FAILURE);
            }
        });

        waitFor(() -> blufi.getFragmentManager().findFragmentByTag(Step3Fragment.class.getName()) != null, 25);
        assertEquals("Home homepass", feeder.ssid + " " + feeder.password);
    }

    // ---- GSM by its QR code ----

    @Test
    public void scanningAGsmFeedersQrCodeOpensItsFormWhichBindsItAsGsm() throws Exception {
        logIn();
        // The camera is granted beforehand, so the GSM tile goes straight to the scanner.
        shadowOf(app).grantPermissions(CAMERA);
        commonAddDeviceActive common = Robolectric.buildActivity(commonAddDeviceActive.class).setup().get();
        common.findViewById(R.id.add_gsm_device).performClick();
        IntentForResult scan = shadowOf(common).getNextStartedActivityForResult();
        // The GSM tile starts the scanner for a result with request code 11002.
        assertEquals(11002, scan.requestCode);
        CaptureActivity capture = Robolectric.buildActivity(CaptureActivity.class, scan.intent).setup().get();
        // The shadow camera is reached through the scanner's private mCamera field, so a frame can
        // be fed to its preview callback.
        Camera camera = ReflectionHelpers.getField(capture, "mCamera");
        shadowOf(camera).invokePreviewCallback(qrFrame(ID));
        assertTrue(capture.isFinishing());
        // Pops the scanner's own intent so the next pop is the GSM form, then hands the scanner's
        // result back to the add menu.
        next(CaptureActivity.class);
        shadowOf(common).receiveResult(scan.intent, shadowOf(capture).getResultCode(), shadowOf(capture).getResultIntent());

        GsmAddDevActive gsm = Robolectric.buildActivity(GsmAddDevActive.class, next(GsmAddDevActive.class)).setup().get();
        EditText id = gsm.findViewById(R.id.edit_device_id);
        assertEquals(ID, id.getText().toString());
        id.setText("");
        // An emptied id is refused with dev_ID_enpty before anything is sent.
        gsm.findViewById(R.id.button_complete_add).performClick();
        assertTrue(shows(gsm, R.string.dev_ID_enpty));
        id.setText(ID);
        gsm.findViewById(R.id.edit_device_zone_img).performClick();
        // Position 14 comes back as UTC-3 and is stored as zone 15.
        pickZone(gsm, 14);
        assertEquals("UTC-3", text(gsm, R.id.edit_device_timezone));

        addWhileTheCloudIsSlow(gsm.findViewById(R.id.button_complete_add));
        next(DeviceGroupManagerActivity.class);
        JSONObject bound = list().getJSONObject(0);
        // The feeder is bound with zone 15 and network type 1.
        assertEquals(ID + " 15 1", bound.getString("devID") + " " + bound.getInt("devTimeZone") + " " + bound.getInt("netType"));
    }

    // ---- helpers ----

    /** Taps add while the cloud answers slowly: the adding dialog, not yet the configuring one, is up meanwhile. */
    private static void addWhileTheCloudIsSlow(View add) throws InterruptedException {
        Accounts.whileSlow(Cloud.class, add::performClick);
        assertFalse(ShadowDialog.getLatestDialog() instanceof ProgressDialog);
        configured();
    }

    /** Waits until the configuring dialog of a bound feeder has closed, which opens the list screen. */
    private static void configured() throws InterruptedException {
        // Both conditions must hold: a ProgressDialog that still shows, or any other kind of
        // dialog, keeps the wait going.
        waitFor(() -> ShadowDialog.getLatestDialog() instanceof ProgressDialog && !ShadowDialog.getLatestDialog().isShowing(), 100);
    }

    /** Registers the account as the app does, then logs in on the login screen without auto-login. */
    private void logIn() {
        // The registered password must match the one typed on the login screen below.
        Accounts.register(PHONE, "secret", "Tester");
        // Both protocol preferences are written before the login screen is built.
        PreferencesUtils.putString(app, "FIRST_PROTOCOL", "firstprotocol");
        PreferencesUtils.putString(app, "USER_PROTOCOL", "protocolok");
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        ((EditText) login.findViewById(R.id.edit_text_user_name)).setText(PHONE);
        ((EditText) login.findViewById(R.id.edit_text_password)).setText("secret");
        ((CheckBox) login.findViewById(R.id.checkbox_login_auto_login)).setChecked(false);
        login.findViewById(R.id.button_login).performClick();
        // Runs the login's posted work, then pops the list screen's intent so later next calls see
        // later screens.
        ShadowLooper.idleMainLooper();
        next(DeviceGroupManagerActivity.class);
    }

    /** The add screen, then the Wi-Fi tile, whose location request the user grants, on a 2.4 GHz network. */
    private DeviceAddActivity openWifiAdd() {
        return wifiAdd("Home").get();
    }

    private ActivityController<DeviceAddActivity> wifiAdd(String ssid) {
        // 2437 MHz lies in the 2.4 GHz band.
        joinWifi(ssid, 2437);
        commonAddDeviceActive common = Robolectric.buildActivity(commonAddDeviceActive.class).setup().get();
        common.findViewById(R.id.add_wifi_device).performClick();
        // The Wi-Fi tile first asks for location with request code 11009. Granting it and then
        // delivering the result lets the tile start the add screen.
        assertEquals(11009, shadowOf(common).getLastRequestedPermission().requestCode);
        shadowOf(app).grantPermissions(ACCESS_FINE_LOCATION, ACCESS_COARSE_LOCATION);
        common.onRequestPermissionsResult(11009, new String[]{ACCESS_FINE_LOCATION, ACCESS_COARSE_LOCATION},
                new int[]{PERMISSION_GRANTED, PERMISSION_GRANTED});
        return Robolectric.buildActivity(DeviceAddActivity.class, next(DeviceAddActivity.class)).setup();
    }

    /** Types the password and searches; returns the name step's view. */
    private View search(DeviceAddActivity add) throws Exception {
        ((EditText) add.findViewById(R.id.edit_wifi_password)).setText("homepass");
        add.findViewById(R.id.button_search).performClick();
        // Step3Fragment is added with its class name as its tag, and its appearance marks the end
        // of the search.
        waitFor(() -> add.getFragmentManager().findFragmentByTag(Step3Fragment.class.getName()) != null, 25);
        return add.getFragmentManager().findFragmentByTag(Step3Fragment.class.getName()).getView();
    }

    private void pickZone(Activity from, int position) {
        // The zone icon started the picker for a result with request code 10.
        IntentForResult pick = shadowOf(from).getNextStartedActivityForResult();
        assertEquals(10, pick.requestCode);
        // Pops the picker's intent so the queue moves on; the picker is then built from that same
        // intent.
        next(SelectTimeZoneActivity.class);
        SelectTimeZoneActivity zones = Robolectric.buildActivity(SelectTimeZoneActivity.class, pick.intent).setup().get();
        shadowOf((ListView) zones.findViewById(R.id.listView)).performItemClick(position);
        // The picker's result code and data are handed back as if it had finished.
        shadowOf(from).receiveResult(pick.intent, shadowOf(zones).getResultCode(), shadowOf(zones).getResultIntent());
    }

    private void joinWifi(String ssid, int mhz) {
        WifiInfo info = ShadowWifiInfo.newInstance();
        shadowOf(info).setSSID(ssid);
        shadowOf(info).setBSSID("12:34:56:78:9a:bc");
        // The frequency sets the band: 2437 and 2412 MHz both lie in 2.4 GHz.
        shadowOf(info).setFrequency(mhz);
        shadowOf((WifiManager) app.getSystemService(Context.WIFI_SERVICE)).setConnectionInfo(info);
    }

    /** The placed BluFi feeder advertises as "EVNICE-1" at its id's address; Bluetooth and location are on. */
    private BluetoothDevice bluFiFeederInRange() {
        BluetoothAdapter adapter = bluetoothOn();
        // The address matches the id aabbccddeeff of the feeder that the BluFi tests place.
        BluetoothDevice dev = adapter.getRemoteDevice("AA:BB:CC:DD:EE:FF");
        shadowOf(dev).setName("EVNICE-1");
        // One scan result with RSSI -50 and timestamp 0 is queued for the LE scanner to report.
        shadowOf(adapter.getBluetoothLeScanner()).addScanResult(new ScanResult(dev, null, -50, 0L));
        shadowOf(app).grantPermissions(ACCESS_FINE_LOCATION, ACCESS_COARSE_LOCATION, BLUETOOTH_SCAN, BLUETOOTH_CONNECT);
        return dev;
    }

    private BluetoothAdapter bluetoothOn() {
        BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
        shadowOf(adapter).setEnabled(true);
        // Location is switched on as well, and the phone joins Home so the BluFi screens have a
        // network name.
        shadowOf((LocationManager) app.getSystemService(Context.LOCATION_SERVICE)).setLocationEnabled(true);
        joinWifi("Home", 2437);
        return adapter;
    }

    /** The next screen started, past permission requests and system settings. */
    private Intent nextScreen() {
        Intent intent;
        do {
            // Intents without a component are skipped, and null ends the loop once nothing is
            // left.
            intent = shadowOf(app).getNextStartedActivity();
        } while (intent != null && intent.getComponent() == null);
        return intent;
    }

    private Intent next(Class<? extends Activity> expected) {
        Intent intent = nextScreen();
        assertEquals(expected.getName(), intent.getComponent().getClassName());
        return intent;
    }

    /** The account's feeder list, as the list screen requests it. */
    private static JSONArray list() throws Exception {
        ByteBuffer buffer = ByteBuffer.allocateDirect(10240);
        FFSingleUserManage user = FFSingleUserManage.getInstance();
        // The account id is the user's zone followed by the phone number, and the call must return
        // 1.
        assertEquals(1, user.RequestDeviceListWithUserIDCommon(user.getUserZone() + user.getUserPhone(), 0, 250, buffer));
        // trim drops the trailing zero bytes of the unfilled buffer, since String.trim removes
        // every char up to U+0020.
        return new JSONObject(StandardCharsets.UTF_8.decode(buffer).toString().trim()).getJSONArray("list");
    }

    /** Whether a text view in the window (a snackbar's too) shows this string. */
    private static boolean shows(Activity activity, int res) {
        // Runs posted work first, so a snackbar shown just now is already in the window.
        ShadowLooper.idleMainLooper();
        return shows(activity.getWindow().getDecorView(), activity.getString(res));
    }

    /**
     * Searches depth first from the view, and the first TextView whose text matches exactly ends
     * the search.
     */
    private static boolean shows(View view, String text) {
        if (view instanceof TextView && text.equals(((TextView) view).getText().toString())) {
            return true;
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            if (shows(((ViewGroup) view).getChildAt(i), text)) {
                return true;
            }
        }
        return false;
    }

    /** A 640x480 NV21 preview frame holding a QR code of the text. */
    private static byte[] qrFrame(String text) throws Exception {
        BitMatrix code = new QRCodeWriter().encode(text, BarcodeFormat.QR_CODE, 400, 400);
        // The NV21 size is 640×480 luma bytes (307200) plus half as many chroma bytes, 460800 in
        // all.
        byte[] frame = new byte[640 * 480 * 3 / 2];
        for (int i = 0; i < frame.length; i++) {
            // The 400×400 code is centred at (640-400)/2 = 120 across and (480-400)/2 = 40 down.
            // For example, i = 40·640+120 = 25720 reads code cell (0,0).
            int x = i % 640 - 120;
            int y = i / 640 - 40;
            boolean dark = i < 640 * 480 && x >= 0 && x < 400 && y >= 0 && y < 400 && code.get(x, y);
            // Luma is 0 for a dark module and 255 for a light one, and every chroma byte is 128,
            // so the frame has no colour.
            frame[i] = (byte) (i >= 640 * 480 ? 128 : dark ? 0 : 255);
        }
        return frame;
    }
}
