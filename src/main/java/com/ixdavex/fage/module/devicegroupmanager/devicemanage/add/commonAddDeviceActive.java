/*
 * Presents three ways to add a device and routes each to its own setup screen once the Android
 * runtime permissions it needs are granted. The WiFi path asks for fine and coarse location and
 * then opens DeviceAddActivity. The GSM path asks for the camera, runs CaptureActivity for a
 * result, stores the scanned text in FFSingleUserManage and opens GsmAddDevActive. The Blufi path
 * asks for location and then for Bluetooth scan/connect before opening BlufiDeviceAddActive. Every
 * permission request is paired with an explanatory dialog held in one of two shared fields, and
 * that dialog is dismissed and cleared when the flow moves on or onRequestPermissionsResult
 * reports the outcome.
 */
package com.ixdavex.fage.module.devicegroupmanager.devicemanage.add;

import android.Manifest;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.Toast;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.ixdavex.fage.R;
import com.ixdavex.fage.base.FFSingleUserManage;
import com.ixdavex.fage.base.MobileBaseActivity;
import com.ixdavex.fage.zxing.activity.CaptureActivity;
import com.garbemex.common.utils.PreferencesUtils;

/**
 * Activity that owns the add-device menu; request codes 11003 (camera), 11009 and 11010
 * (location), 51011 (Bluetooth), 11002 (scan result) and 1200 (settings) tie each request to its
 * handler below.
 */
public class commonAddDeviceActive extends MobileBaseActivity
{
    /**
     * Explanation dialog shown before the camera request in startQrCode; it is shown only the
     * first time, while the "config_default" preference is still empty.
     */
    private AlertDialog dialog;

    /**
     * Explanation dialog shown before the location or Bluetooth requests; each new request
     * replaces the reference with a new dialog.
     */
    private AlertDialog dialog_local;

    /**
     * Static launcher so callers need only a Context; it starts the screen with a plain Intent
     * that carries no extras.
     */
    public static void startUp(Context context) {
        context.startActivity(new Intent(context, commonAddDeviceActive.class));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_common_add_device_active);
        // Wiring must happen after setContentView, because initView looks up views in that layout
        // by id.
        initView();
    }

    private void initView() {
        // WiFi option: goes through the location permission check before opening
        // DeviceAddActivity.
        findViewById(R.id.add_wifi_device).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startWifiLocatione();
            }
        });

        // GSM option: starts the camera and QR scan flow rather than a setup screen directly.
        findViewById(R.id.add_gsm_device).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startQrCode();
            }
        });

        // The back image and the exit control below both just perform the normal back action.
        findViewById(R.id.image_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });

        // Blufi option: requires location first and then, on newer systems, Bluetooth permissions.
        findViewById(R.id.add_blufi_device).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startBlufiLocation();
            }
        });

        findViewById(R.id.add_device_exit).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });

        // Picks the language variant of the Blufi tag image. A stored "user_language" preference
        // wins over the system locale; the initial value 1 is always overwritten when the
        // preference exists and is unused otherwise.
        final Configuration config = mContext.getResources().getConfiguration();
        int language = 1;
        if (PreferencesUtils.contains(mContext, "user_language")) {
            language = PreferencesUtils.getInt(mContext, "user_language");
            // Stored value 1 selects the drawable without the _en suffix; any other value, such as
            // 2, selects the _en drawable.
            if (language == 1)
                ((ImageView)findViewById(R.id.blufi_config_tag)).setImageResource(R.drawable.blufi_config_tag);
            else
                ((ImageView)findViewById(R.id.blufi_config_tag)).setImageResource(R.drawable.blufi_config_tag_en);
        } else {
            // With no stored preference, only a locale whose language ends in "zh" and whose
            // country is CN gets the non-_en drawable; for example zh_CN does, while zh_TW and
            // en_US get the _en one.
            if ((config.locale.getLanguage().toLowerCase().endsWith("zh")) &&
                    (config.locale.getCountry().equalsIgnoreCase("cn"))) {
                ((ImageView)findViewById(R.id.blufi_config_tag)).setImageResource(R.drawable.blufi_config_tag);
            } else {
                ((ImageView)findViewById(R.id.blufi_config_tag)).setImageResource(R.drawable.blufi_config_tag_en);
            }
        }

        // Same preference-then-locale rule, applied to the GSM tag image.
        final Configuration config1 = mContext.getResources().getConfiguration();
        int language1 = 1;
        if (PreferencesUtils.contains(mContext, "user_language")) {
            language1 = PreferencesUtils.getInt(mContext, "user_language");
            if (language1 == 1)
                ((ImageView)findViewById(R.id.gsm_config_tag)).setImageResource(R.drawable.gsm_config_tag);
            else
                ((ImageView)findViewById(R.id.gsm_config_tag)).setImageResource(R.drawable.gsm_config_tag_en);
        } else {
            if ((config1.locale.getLanguage().toLowerCase().endsWith("zh")) &&
                    (config1.locale.getCountry().equalsIgnoreCase("cn"))) {
                ((ImageView)findViewById(R.id.gsm_config_tag)).setImageResource(R.drawable.gsm_config_tag);
            } else {
                ((ImageView)findViewById(R.id.gsm_config_tag)).setImageResource(R.drawable.gsm_config_tag_en);
            }
        }

        // Same rule again, applied to the WiFi tag image.
        final Configuration config2 = mContext.getResources().getConfiguration();
        int language2 = 1;
        if (PreferencesUtils.contains(mContext, "user_language")) {
            language2 = PreferencesUtils.getInt(mContext, "user_language");
            if (language2 == 1)
                ((ImageView)findViewById(R.id.wifi_config_tag)).setImageResource(R.drawable.wifi_config_tag);
            else
                ((ImageView)findViewById(R.id.wifi_config_tag)).setImageResource(R.drawable.wifi_config_tag_en);
        } else {
            if ((config2.locale.getLanguage().toLowerCase().endsWith("zh")) &&
                    (config2.locale.getCountry().equalsIgnoreCase("cn"))) {
                ((ImageView)findViewById(R.id.wifi_config_tag)).setImageResource(R.drawable.wifi_config_tag);
            } else {
                ((ImageView)findViewById(R.id.wifi_config_tag)).setImageResource(R.drawable.wifi_config_tag_en);
            }
        }

    }

    /**
     * Called first from the GSM button and again after the camera permission is granted, so the
     * granted branch is the one that actually opens the scanner.
     */
    private void startQrCode() {
        // Check camera permission
        if (ContextCompat.checkSelfPermission(this, android.Manifest.permission.CAMERA)
                != PackageManager.PERMISSION_GRANTED) {
            // Should we show an explanation?
            if (ActivityCompat.shouldShowRequestPermissionRationale(this, android.Manifest.permission.CAMERA))
            {
                // shouldShowRequestPermissionRationale is true only after an earlier denial, so
                // this toast appears on later attempts and not on the first one.
                Toast.makeText(this, getString(R.string.Open_Scan_Error), Toast.LENGTH_LONG).show();
            }

            // The "config_default" preference marks that the first-run explanation has already
            // been shown; an empty or missing value means it has not.
            String default_value = PreferencesUtils.getString(mContext, "config_default");
            if (default_value == null || default_value.length() <= 0) {
                // The marker is stored before the dialog appears, so later denied-state taps go
                // straight to the system request with no dialog.
                PreferencesUtils.putString(mContext, "config_default", "defaultConfig");
                dialog = new AlertDialog.Builder(this)
                        .setTitle(getString(R.string.dialog_title_string))
                        .setMessage(getString(R.string.dialog_content_string))
                        .create();
                // Moves the dialog to the top of the screen so it does not sit in the centre while
                // the permission request that follows is pending.
                dialog.getWindow().setGravity(Gravity.TOP);
                dialog.show();
            }

            // Request the permission. The result will be received in onRequestPermissionsResult().
            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.CAMERA}, 11003);
        }
        else
        {
            // Clears any leftover explanation dialogs before leaving; nulling the fields stops a
            // later dismiss from acting on a dialog that is already gone.
            if(dialog_local != null) {
                dialog_local.dismiss();
                dialog_local = null;
            }
            if(dialog != null) {
                dialog.dismiss();
                dialog = null;
            }

            Intent intent=new Intent(this, CaptureActivity.class);
            // The scan result returns to onActivityResult under request code 11002.
            startActivityForResult(intent, 11002);
        }
    }

    /**
     * Called from the WiFi button; both location permissions must be held before DeviceAddActivity
     * opens.
     */
    private void startWifiLocatione() {
        // Below Android 6.0 (API 23) permissions are granted at install time, so the flow goes
        // straight to the setup screen.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            // Check location permission
            if ((ContextCompat.checkSelfPermission(mContext, android.Manifest.permission.ACCESS_FINE_LOCATION)
                    != PackageManager.PERMISSION_GRANTED) || (ContextCompat.checkSelfPermission(mContext, android.Manifest.permission.ACCESS_COARSE_LOCATION)
                    != PackageManager.PERMISSION_GRANTED)) {
                // Should we show an explanation?
                if (ActivityCompat.shouldShowRequestPermissionRationale(this, android.Manifest.permission.ACCESS_FINE_LOCATION))
                {
                    Toast.makeText(this, getString(R.string.Open_Local_blue_Error), Toast.LENGTH_LONG).show();
                }

                // Explains the location need while the system prompt for both location permissions
                // is shown; the answer arrives under request code 11009.
                dialog_local = new AlertDialog.Builder(this)
                        .setTitle(getString(R.string.permission_title))
                        .setMessage(getString(R.string.permission_local_blue_explain))
                        .create();
                dialog_local.getWindow().setGravity(Gravity.TOP);
                dialog_local.show();

                // Request the permission. The result will be received in onRequestPermissionsResult().
                ActivityCompat.requestPermissions(this, new String[]
                        {
                                Manifest.permission.ACCESS_FINE_LOCATION,
                                Manifest.permission.ACCESS_COARSE_LOCATION
                        }, 11009);
            } else {
                if(dialog_local != null) {
                    dialog_local.dismiss();
                    dialog_local = null;
                }
                if(dialog != null) {
                    dialog.dismiss();
                    dialog = null;
                }
                // Same destination as RequestSuccess, which the 11009 grant path uses.
                DeviceAddActivity.startUp(mContext);
            }
        } else {

            if(dialog_local != null) {
                dialog_local.dismiss();
                dialog_local = null;
            }
            if(dialog != null) {
                dialog.dismiss();
                dialog = null;
            }
            DeviceAddActivity.startUp(mContext);
        }
    }

    /**
     * Location check for the Blufi path; the answer to its request arrives under code 11010, and a
     * grant leads to startBlufiBluetooth instead of a screen.
     */
    private void startBlufiLocation() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            // Check location permission
            if ((ContextCompat.checkSelfPermission(mContext, android.Manifest.permission.ACCESS_FINE_LOCATION)
                    != PackageManager.PERMISSION_GRANTED) || (ContextCompat.checkSelfPermission(mContext, android.Manifest.permission.ACCESS_COARSE_LOCATION)
                    != PackageManager.PERMISSION_GRANTED)) {
                // Should we show an explanation?
                if (ActivityCompat.shouldShowRequestPermissionRationale(this, android.Manifest.permission.ACCESS_FINE_LOCATION))
                {
                    Toast.makeText(this, getString(R.string.Open_Local_Error), Toast.LENGTH_LONG).show();
                }

                dialog_local = new AlertDialog.Builder(this)
                        .setTitle(getString(R.string.permission_title))
                        .setMessage(getString(R.string.permission_explain))
                        .create();
                dialog_local.getWindow().setGravity(Gravity.TOP);
                // The dialog text here uses the general location explanation strings, which differ
                // from the WiFi path's strings.
                dialog_local.show();

                // Request the permission. The result will be received in onRequestPermissionsResult().
                ActivityCompat.requestPermissions(this, new String[]
                        {
                                Manifest.permission.ACCESS_FINE_LOCATION,
                                Manifest.permission.ACCESS_COARSE_LOCATION
                        }, 11010);
            } else {
                if(dialog_local != null) {
                    dialog_local.dismiss();
                    dialog_local = null;
                }
                if(dialog != null) {
                    dialog.dismiss();
                    dialog = null;
                }
                // Location is already held, so the flow moves on to the Bluetooth permission
                // check.
                startBlufiBluetooth();
            }
        } else {

            if(dialog_local != null) {
                dialog_local.dismiss();
                dialog_local = null;
            }
            if(dialog != null) {
                dialog.dismiss();
                dialog = null;
            }
            startBlufiBluetooth();
        }
    }

    /**
     * Second stage of the Blufi path, reached after location is settled or directly on older
     * systems.
     */
    private void startBlufiBluetooth() {
        // BLUETOOTH_SCAN and BLUETOOTH_CONNECT are runtime permissions only from Android 12 (API
        // 31); below that this check is skipped.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            // Check Bluetooth permission
            if ((ContextCompat.checkSelfPermission(mContext, android.Manifest.permission.BLUETOOTH_SCAN)
                    != PackageManager.PERMISSION_GRANTED) || (ContextCompat.checkSelfPermission(mContext, android.Manifest.permission.BLUETOOTH_CONNECT)
                    != PackageManager.PERMISSION_GRANTED)) {
                // Should we show an explanation?
                if (ActivityCompat.shouldShowRequestPermissionRationale(this, android.Manifest.permission.BLUETOOTH_SCAN))
                {
                    Toast.makeText(this, getString(R.string.Open_Blue_Error), Toast.LENGTH_LONG).show();
                }

                // Explains the Bluetooth need while the system prompt for scan and connect is
                // pending; the answer arrives under request code 51011.
                dialog_local = new AlertDialog.Builder(this)
                        .setTitle(getString(R.string.permission_blue_title))
                        .setMessage(getString(R.string.permission_blue_explain))
                        .create();
                dialog_local.getWindow().setGravity(Gravity.TOP);
                dialog_local.show();

                // Request the permission. The result will be received in onRequestPermissionsResult().
                ActivityCompat.requestPermissions(this, new String[]
                        {
                                Manifest.permission.BLUETOOTH_SCAN,
                                Manifest.permission.BLUETOOTH_CONNECT
                        }, 51011);
            } else {
                if(dialog_local != null) {
                    dialog_local.dismiss();
                    dialog_local = null;
                }
                if(dialog != null) {
                    dialog.dismiss();
                    dialog = null;
                }
                // Both Bluetooth permissions are held, so the Blufi setup screen opens.
                BlufiDeviceAddActive.startUp(mContext);
            }
        } else {

            if(dialog_local != null) {
                dialog_local.dismiss();
                dialog_local = null;
            }
            if(dialog != null) {
                dialog.dismiss();
                dialog = null;
            }
            BlufiDeviceAddActive.startUp(mContext);
        }
    }

    /**
     * Public entry for the location check. When either location permission is missing it shows the
     * tip dialog whichever way the rationale check goes; otherwise it calls RequestSuccess.
     */
    public void Request()
    {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if  ((ContextCompat.checkSelfPermission(mContext, android.Manifest.permission.ACCESS_FINE_LOCATION)
                    != PackageManager.PERMISSION_GRANTED)
                    ||(ContextCompat.checkSelfPermission(mContext, android.Manifest.permission.ACCESS_COARSE_LOCATION)
                    != PackageManager.PERMISSION_GRANTED))
            {
                if (ActivityCompat.shouldShowRequestPermissionRationale(this, android.Manifest.permission.ACCESS_FINE_LOCATION)) {
                    showDialogTipUserRequestPermission();
                } else {
                    showDialogTipUserRequestPermission();
                }
            } else {
                RequestSuccess();
            }
        } else {
            RequestSuccess();
        }
    }

    /**
     * Uses request code 11009, so a grant is handled in onRequestPermissionsResult and ends in
     * RequestSuccess.
     */
    private void startRequestPermission() {
        ActivityCompat.requestPermissions(this,  new String[]{Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION}, 11009);
    }

    /**
     * Retry helper: while the system still allows a prompt it shows the tip dialog again; when
     * shouldShowRequestPermissionRationale is false, it sends the user to the app's settings page
     * instead.
     */
    public void ReRequest()
    {
        if (ActivityCompat.shouldShowRequestPermissionRationale(this, android.Manifest.permission.ACCESS_FINE_LOCATION)) {
            showDialogTipUserRequestPermission();
        } else {
            goToAppSetting();
        }
    }

    /**
     * Tip dialog whose confirm button starts the location request; it has no negative button, so
     * dismissing it simply skips the request.
     */
    private void showDialogTipUserRequestPermission() {

        new AlertDialog.Builder(this)
                .setTitle(R.string.permission_title)
                .setMessage(R.string.permission_explain)
                .setPositiveButton(R.string.confirm_bton, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        startRequestPermission();
                    }
                }).show();
    }

    /**
     * Routes each permission answer by request code; every granted or denied branch first
     * dismisses and clears both explanation dialogs.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);

        switch (requestCode)
        {
            case 11003:
                // Only the first entry is checked. For 11009 and 11010 the arrays are ordered
                // [fine, coarse], so granting fine decides the result. An empty array, as after an
                // interrupted request, counts as denied.
                if (grantResults.length > 0
                        && grantResults[0] ==PackageManager.PERMISSION_GRANTED) {
                    if(dialog_local != null) {
                        dialog_local.dismiss();
                        dialog_local = null;
                    }
                    if(dialog != null) {
                        dialog.dismiss();
                        dialog = null;
                    }
                    // Calls startQrCode again; the permission is now held, so that call opens the
                    // scanner.
                    startQrCode();
                } else {
                    if(dialog_local != null) {
                        dialog_local.dismiss();
                        dialog_local = null;
                    }
                    if(dialog != null) {
                        dialog.dismiss();
                        dialog = null;
                    }
                    Toast.makeText(this, getString(R.string.Open_Scan_Error), Toast.LENGTH_LONG).show();
                }
                break;
            // Location answer from the WiFi path, Request or ReRequest; a grant leads to
            // RequestSuccess.
            case 11009:
                if (grantResults.length > 0
                        && grantResults[0] ==PackageManager.PERMISSION_GRANTED) {
                    if(dialog_local != null) {
                        dialog_local.dismiss();
                        dialog_local = null;
                    }
                    if(dialog != null) {
                        dialog.dismiss();
                        dialog = null;
                    }
                    RequestSuccess();
                } else {
                    if(dialog_local != null) {
                        dialog_local.dismiss();
                        dialog_local = null;
                    }
                    if(dialog != null) {
                        dialog.dismiss();
                        dialog = null;
                    }
                    Toast.makeText(this, getString(R.string.Open_Local_Error), Toast.LENGTH_LONG).show();
                }
                break;
            // Location answer from the Blufi path; a grant continues to the Bluetooth check, not
            // to a screen.
            case 11010:
                if (grantResults.length > 0
                        && grantResults[0] ==PackageManager.PERMISSION_GRANTED) {
                    if(dialog_local != null) {
                        dialog_local.dismiss();
                        dialog_local = null;
                    }
                    if(dialog != null) {
                        dialog.dismiss();
                        dialog = null;
                    }
                    // A Bluetooth check on Android 12 or later can raise a second prompt, under
                    // 51011.
                    startBlufiBluetooth();
                } else {
                    if(dialog_local != null) {
                        dialog_local.dismiss();
                        dialog_local = null;
                    }
                    if(dialog != null) {
                        dialog.dismiss();
                        dialog = null;
                    }
                    Toast.makeText(this, getString(R.string.Open_Local_Error), Toast.LENGTH_LONG).show();
                }
                break;
            // Bluetooth answer; only BLUETOOTH_SCAN, the first element, is checked before the
            // Blufi screen opens.
            case 51011:
                if (grantResults.length > 0
                        && grantResults[0] ==PackageManager.PERMISSION_GRANTED) {
                    if(dialog_local != null) {
                        dialog_local.dismiss();
                        dialog_local = null;
                    }
                    if(dialog != null) {
                        dialog.dismiss();
                        dialog = null;
                    }
                    BlufiDeviceAddActive.startUp(mContext);
                } else {
                    if(dialog_local != null) {
                        dialog_local.dismiss();
                        dialog_local = null;
                    }
                    if(dialog != null) {
                        dialog.dismiss();
                        dialog = null;
                    }
                    Toast.makeText(this, getString(R.string.Open_Blue_Error), Toast.LENGTH_LONG).show();
                }
                break;
            default:
                break;
        }
    }


    /**
     * Display important statements in a conversation box
     */
    private void showDialogTipUserGoToAppSettting() {
        // The title, message and button here are literal strings, not string resources; the
        // positive button opens the app's settings page.
        new AlertDialog.Builder(this)
                .setTitle("permission_title")
                .setMessage("permission_explain")
                .setPositiveButton("permission_open", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        goToAppSetting();
                    }
                }).show();
    }

    /**
     * Jump to Settings screen
     */
    private void goToAppSetting() {
        // Opens this app's system details page, where the user can grant permissions by hand.
        Intent intent = new Intent();
        intent.setAction(android.provider.Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
        intent.addCategory(Intent.CATEGORY_DEFAULT);
        // A "package" scheme URI with this app's package name selects its own details page.
        Uri uri = Uri.fromParts("package", this.getPackageName(), null);
        intent.setData(uri);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY);
        intent.addFlags(Intent.FLAG_ACTIVITY_EXCLUDE_FROM_RECENTS);
        // The return is handled under request code 1200 in onActivityResult, which checks the
        // location permissions again.
        startActivityForResult(intent, 1200);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Back from the settings page: on Android 6.0 and later both location permissions must now
        // be held; below that, nothing happens.
        if (requestCode == 1200) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                // Both location permissions are granted
                if  ( (ContextCompat.checkSelfPermission(mContext, android.Manifest.permission.ACCESS_FINE_LOCATION)
                        == PackageManager.PERMISSION_GRANTED)
                        &&(ContextCompat.checkSelfPermission(mContext, android.Manifest.permission.ACCESS_COARSE_LOCATION)
                        == PackageManager.PERMISSION_GRANTED) )

                {
                    RequestSuccess();
                } else {
                    Toast.makeText(this, getString(R.string.Open_Local_Error), Toast.LENGTH_LONG).show();
                }
            }
        } else if (requestCode == 11002) {
            // Scan result: a cancelled or failed scan (any code other than RESULT_OK) leaves this
            // screen as it is.
            if (resultCode == RESULT_OK) {
                // The scanner returns its text under the "qr_scan_result" extra. This is read only
                // when the result is RESULT_OK; the GSM add screen shows it as the device id.
                Bundle bundle = data.getExtras();
                String barcode_string = bundle.getString("qr_scan_result");
                // The scanned text is kept in the shared user manager before the GSM screen
                // starts, so it is already stored when that screen opens.
                FFSingleUserManage.getInstance().setCureSearchDevID(barcode_string);
                GsmAddDevActive.startUp(mContext);
            }
        }
    }

    /**
     * Shared end point of a location grant through code 11009, Request, or a grant made on the
     * settings page; it opens the same screen as the WiFi path.
     */
    protected void RequestSuccess()
    {
        DeviceAddActivity.startUp(mContext);
    }

}
