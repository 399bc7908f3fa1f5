/*
 * Lists the networks from the latest Wi-Fi scan and returns the one the user taps, accepting only
 * 2.4 GHz networks. After onCreate wires the screen, registerPermission either requests coarse
 * location or fills the list at once, and onRequestPermissionsResult fills it after the answer.
 * Filling runs getWifiList into mWifiList, then getData turns mWifiList into rows in the same
 * order, which the click handler relies on when it indexes mWifiList by position.
 */
package com.ixdavex.fage.utils;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.wifi.ScanResult;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.SimpleAdapter;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.ixdavex.fage.R;
import com.ixdavex.fage.base.MobileBaseActivity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class SelectWifiActivity extends MobileBaseActivity {
    private ListView listView;
    private List<Map<String, Object>> data;
    /**
     * Deduplicated scan results; null until the list is first filled, and indexed by row position
     * on click.
     */
    private List<ScanResult> mWifiList;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_select_wifi);

        TextView titleView = (TextView) findViewById(R.id.text_title);
        titleView.setText("NetWork");
        findViewById(R.id.image_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });

        listView = (ListView) findView(R.id.listView);
        data = new ArrayList<>();


        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Only 2.4 GHz networks can be selected
                if (!is24GHzWifi(mWifiList.get(position).frequency)) {
                    showSnackBar(getString(R.string.preMatch_device_step2));
                    return;
                } else {
                    Intent intent = new Intent();
                    // SSIDName and SSIDCode both carry the SSID, and SSIDIndex is the row position
                    // as a string.
                    intent.putExtra("SSIDName", mWifiList.get(position).SSID);
                    intent.putExtra("SSIDCode", mWifiList.get(position).SSID);
                    intent.putExtra("SSIDIndex", position + "");

                    setResult(1200, intent);
                    SelectWifiActivity.this.finish();
                }
            }
        });


        registerPermission();
    }

    /**
     * Builds the list from the scan results the system already holds; no new scan is started here,
     * and a null or empty result gives an empty list.
     */
    public List<ScanResult> getWifiList() {
        WifiManager wm = (WifiManager) getApplicationContext().getSystemService(WIFI_SERVICE);
        List<ScanResult> outputs = wm.getScanResults();
        List<ScanResult> results = new ArrayList<>();
        if (outputs != null && outputs.size() > 0) {
            // Outputs may contain duplicate wifi, so remove it
            HashMap<String, Integer> map = new HashMap<>();
            for (int i = 0; i < outputs.size(); i++) {
                ScanResult wifi = outputs.get(i);
                // Entries with an empty SSID never reach the list.
                if (wifi.SSID.isEmpty()) {
                    continue;
                }
                // Results count as the same network when SSID and capabilities match, e.g. two
                // access points of one network with the same security give one row; the first seen
                // is kept, along with its frequency.
                String key = wifi.SSID + " " + wifi.capabilities;
                if (map.containsKey(key)) {
                    continue;
                }
                map.put(key, i);
                results.add(wifi);
            }
        }

        return results;
    }


    /**
     * Adds one row per mWifiList entry, in the same order, labelled by frequency: 2437 MHz gives
     * "2.4G", 5180 MHz gives "5G", anything else "unknown". mWifiList must be set first.
     */
    public List<Map<String, Object>> getData() {
        for (int i = 0; i < mWifiList.size(); i++) {
            Map<String, Object> map = new HashMap<>();
            map.put("name", mWifiList.get(i).SSID);

            if (is24GHzWifi(mWifiList.get(i).frequency)) {
                map.put("code", "2.4G");
            } else if (is5GHzWifi(mWifiList.get(i).frequency)) {
                map.put("code", "5G");
            } else {
                map.put("code", "unknown");
            }

            data.add(map);
        }

        return data;
    }

    private void registerPermission() {
        // Below Android 6.0, or with the permission already granted, the list is filled at once;
        // otherwise it stays empty until the user answers request 100.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M &&
                checkSelfPermission(Manifest.permission.ACCESS_COARSE_LOCATION) !=
                        PackageManager.PERMISSION_GRANTED) {
            requestPermissions(new String[]{Manifest.permission.ACCESS_COARSE_LOCATION}, 100);
        } else {
            mWifiList = getWifiList();
            SimpleAdapter simpleAdapter = new SimpleAdapter(this, getData(), R.layout.item_select_zone,
                    new String[]{"name", "code"}, new int[]{R.id.edit_text_zone_name, R.id.edit_text_zone_code});
            listView.setAdapter(simpleAdapter);
        }

    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Request 100 is the location request from registerPermission; the list is filled here
        // without reading grantResults.
        switch (requestCode) {
            case 100: {
                mWifiList = getWifiList();
                SimpleAdapter simpleAdapter = new SimpleAdapter(this, getData(), R.layout.item_select_zone,
                        new String[]{"name", "code"}, new int[]{R.id.edit_text_zone_name, R.id.edit_text_zone_code});
                listView.setAdapter(simpleAdapter);
                break;

            }
        }
    }


    // freq in MHz: 2.4 GHz band
    public boolean is24GHzWifi(int freq) {
        // Bounds are exclusive, so 2412 and 2484 MHz both count as 2.4 GHz.
        return freq > 2400 && freq < 2500;
    }

    // freq in MHz: 4.9 GHz ~ 5.9 GHz
    public boolean is5GHzWifi(int freq) {
        // Bounds are exclusive: 5180 MHz counts as 5 GHz, exactly 5900 does not.
        return freq > 4900 && freq < 5900;
    }
}
