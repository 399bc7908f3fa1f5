/*
 * Shows 24 time zones, each a localized label with a numeric code, and returns the chosen one to
 * the activity that started it. The timeZones table feeds both the list, through getData and a
 * SimpleAdapter, and the click handler, which looks rows up by position. The labels are resolved
 * through the FFSingleUserManage singleton while the instance is constructed, before onCreate
 * runs. A pick sets result code 1 with the label as "zoneName" and the code as "zoneCode", then
 * finishes the activity.
 */
package com.ixdavex.fage.utils;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.SimpleAdapter;
import android.widget.TextView;

import com.ixdavex.fage.R;
import com.ixdavex.fage.base.FFSingleUserManage;
import com.ixdavex.fage.base.MobileBaseActivity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class SelectTimeZoneActivity extends MobileBaseActivity {
    private ListView listView;
    /**
     * Adapter rows, one map per zone with keys "name" and "code"; created in onCreate and filled
     * by getData.
     */
    private List<Map<String, Object>> data;

    /**
     * Starts the screen with plain startActivity, so the result set on a pick does not come back
     * to this caller.
     */
    public static void startUp(Context context) {
        Intent intent = new Intent(context, SelectTimeZoneActivity.class);
        context.startActivity(intent);
    }

    /**
     * Codes 1 to 12 are east zones and 13 to 24 are west zones, so west N is sent as 12 + N, e.g.
     * west 3 is "15". The row order must match the list, because a click looks up
     * timeZones[position].
     */
    private String[][] timeZones = {
            {FFSingleUserManage.getInstance().getString(R.string.timezone_east_1),"1"},
            {FFSingleUserManage.getInstance().getString(R.string.timezone_east_2),"2"},
            {FFSingleUserManage.getInstance().getString(R.string.timezone_east_3),"3"},
            {FFSingleUserManage.getInstance().getString(R.string.timezone_east_4),"4"},
            {FFSingleUserManage.getInstance().getString(R.string.timezone_east_5),"5"},
            {FFSingleUserManage.getInstance().getString(R.string.timezone_east_6),"6"},
            {FFSingleUserManage.getInstance().getString(R.string.timezone_east_7),"7"},
            {FFSingleUserManage.getInstance().getString(R.string.timezone_east_8),"8"},
            {FFSingleUserManage.getInstance().getString(R.string.timezone_east_9),"9"},
            {FFSingleUserManage.getInstance().getString(R.string.timezone_east_10),"10"},
            {FFSingleUserManage.getInstance().getString(R.string.timezone_east_11),"11"},
            {FFSingleUserManage.getInstance().getString(R.string.timezone_east_12),"12"},
            {FFSingleUserManage.getInstance().getString(R.string.timezone_west_1),"13"},
            {FFSingleUserManage.getInstance().getString(R.string.timezone_west_2),"14"},
            {FFSingleUserManage.getInstance().getString(R.string.timezone_west_3),"15"},
            {FFSingleUserManage.getInstance().getString(R.string.timezone_west_4),"16"},
            {FFSingleUserManage.getInstance().getString(R.string.timezone_west_5),"17"},
            {FFSingleUserManage.getInstance().getString(R.string.timezone_west_6),"18"},
            {FFSingleUserManage.getInstance().getString(R.string.timezone_west_7),"19"},
            {FFSingleUserManage.getInstance().getString(R.string.timezone_west_8),"20"},
            {FFSingleUserManage.getInstance().getString(R.string.timezone_west_9),"21"},
            {FFSingleUserManage.getInstance().getString(R.string.timezone_west_10),"22"},
            {FFSingleUserManage.getInstance().getString(R.string.timezone_west_11),"23"},
            {FFSingleUserManage.getInstance().getString(R.string.timezone_west_12),"24"},
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.active_select_time_zone);

        TextView selectTimeZone = (TextView) findViewById(R.id.text_title);
        selectTimeZone.setText(R.string.time_zoen_text);
        // The image_back view acts like the system back key.
        findViewById(R.id.image_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });

        listView = (ListView) findView(R.id.listView);
        // Must be created before getData runs, since getData adds to this list instead of building
        // its own.
        data = new ArrayList<>();
        // The keys "name" and "code" are bound, in that order, to the name and code text views of
        // each item_select_zone row.
        SimpleAdapter simpleAdapter = new SimpleAdapter(this, getData(), R.layout.item_select_zone,
                new String[]{"name", "code"}, new int[]{R.id.edit_text_zone_name, R.id.edit_text_zone_code});
        listView.setAdapter(simpleAdapter);


        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent = new Intent();
                // The label and code are read from timeZones rather than from the adapter rows,
                // which works only while both keep the same order.
                intent.putExtra("zoneName", timeZones[position][0]);
                intent.putExtra("zoneCode", timeZones[position][1]);
                // Result code 1 signals a picked zone to the activity that started this one.
                setResult(1, intent);
                SelectTimeZoneActivity.this.finish();
            }
        });
    }


    /**
     * Appends one map per timeZones row to data, in table order, and returns that same list.
     * Keeping table order is what makes timeZones[position] match the tapped row, e.g. position 0
     * is east 1 with code "1" and position 23 is west 12 with code "24".
     */
    public List<Map<String, Object>> getData() {

        for (int i = 0; i < timeZones.length; i++) {
            Map<String, Object> map = new HashMap<>();
            map.put("name", timeZones[i][0]);
            map.put("code", timeZones[i][1]);
            data.add(map);
        }

        return data;
    }

}
