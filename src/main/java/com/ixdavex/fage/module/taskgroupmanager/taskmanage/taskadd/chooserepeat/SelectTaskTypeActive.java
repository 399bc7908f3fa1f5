/*
 * ListView version of the repeat picker, with nine fixed rows named from separate string
 * resources. Selection state lives in mList, and the SimpleAdapter draws from data, a list of maps
 * that getData rebuilds from mList after every tap. Tap rules: row 0 is exclusive, row 8 toggles
 * rows 1 to 8 together, and any other tap recomputes row 8 from the seven day rows. Save writes
 * the flags into the shared temp task the same way ChooseRepeatActivity does.
 */
package com.ixdavex.fage.module.taskgroupmanager.taskmanage.taskadd.chooserepeat;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.SimpleAdapter;
import android.widget.TextView;

import com.ixdavex.fage.R;
import com.ixdavex.fage.base.FFSingleTaskManage;
import com.ixdavex.fage.base.MobileBaseActivity;
import com.ixdavex.fage.bean.TaskBean;
import com.ixdavex.fage.module.taskgroupmanager.taskmanage.ChooseRepeatBean;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class SelectTaskTypeActive extends MobileBaseActivity{

    private SimpleAdapter sim_adapter;
    /**
     * Selection state for the nine rows, indexed 0 to 8 as the click handler and Save expect.
     */
    List<ChooseRepeatBean> mList;
    private ListView listView;
    /**
     * The SimpleAdapter holds this same list object; getData clears and refills it in place, so
     * notifyDataSetChanged shows the new maps.
     */
    private List<Map<String, Object>> data;

    public static void startUp(Activity activity, int requestCode) {
        Intent intent = new Intent(activity, SelectTaskTypeActive.class);
        activity.startActivityForResult(intent, requestCode);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_select_task_type_active);
        ((TextView)findViewById(R.id.text_title)).setText(R.string.select_task_type);

        findViewById(R.id.image_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });

       // Must run before getData, which walks mList.
       obtainData();

        listView = (ListView) findViewById(R.id.listView);

        // getData then finds data non-null and refills this object, and that same object becomes
        // the adapter's data.
        data = new ArrayList<>();

        // Each map's "name" goes to edit_text_type and "img" goes to edit_select_image.
        sim_adapter = new SimpleAdapter(this,
                getData(),R.layout.item_task_type_repeat
                ,new String[] {"name","img"},
                new int[] {R.id.edit_text_type,R.id.edit_select_image});

        listView.setAdapter(sim_adapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener(){

            @Override
            public void onItemClick(AdapterView<?> parent, View view,
                                    int position, long id) {

                // The tapped row is flipped first; every branch below reads that new value.
                ChooseRepeatBean tmp = mList.get(position);
                tmp.setSelect(!tmp.isSelect());

                // Example: rows 2, 5 and 8 checked, tap row 0, then all rows are cleared and only
                // row 0 is set.
                if( position == 0 && tmp.isSelect())
                {
                    for( int nInner = 0 ; nInner < mList.size() ; nInner++ )
                    {
                        mList.get(nInner).setSelect(false);
                    }
                    mList.get(0).setSelect(true);
                }
                else if( position ==8 )
                {
                    mList.get(0).setSelect(false);
                    boolean bAll = mList.get(8).isSelect();
                    if(bAll)
                    {
                        mList.get(1).setSelect(true);
                        mList.get(2).setSelect(true);
                        mList.get(3).setSelect(true);
                        mList.get(4).setSelect(true);
                        mList.get(5).setSelect(true);
                        mList.get(6).setSelect(true);
                        mList.get(7).setSelect(true);
                        mList.get(8).setSelect(true);
                    }
                    else
                    {
                        mList.get(1).setSelect(false);
                        mList.get(2).setSelect(false);
                        mList.get(3).setSelect(false);
                        mList.get(4).setSelect(false);
                        mList.get(5).setSelect(false);
                        mList.get(6).setSelect(false);
                        mList.get(7).setSelect(false);
                        mList.get(8).setSelect(false);
                    }
                }
                else
                {
                    // Checking a day row clears row 0. Unchecking one leaves row 0 as it is.
                    if( position !=0 && tmp.isSelect())
                    {
                        mList.get(0).setSelect(false);
                        mList.get(position).setSelect(true);
                    }
                    // Row 8 follows the seven day rows. Checking all seven one by one turns it on,
                    // and unchecking any one turns it off. Unchecking row 0 also lands here, so
                    // row 8 is recomputed then.
                    if ( mList.get(1).isSelect() &&
                            mList.get(2).isSelect() &&
                            mList.get(3).isSelect() &&
                            mList.get(4).isSelect() &&
                            mList.get(5).isSelect() &&
                            mList.get(6).isSelect() &&
                            mList.get(7).isSelect())
                    {
                        mList.get(8).setSelect(true);
                    }
                    else
                    {
                        mList.get(8).setSelect(false);
                    }
                }

                // The adapter reads data, not mList, so the maps have to be rebuilt before the
                // redraw.
                getData();
                sim_adapter.notifyDataSetChanged();
            }
        });



       findViewById(R.id.button_save).setOnClickListener(new View.OnClickListener() {
           @Override
           public void onClick(View v) {
               // Same save rules as ChooseRepeatActivity, on a copy of the temp task: clear every
               // flag, let row 0 win and stop the loop, and let row 8 set all seven days.
               TaskBean tmp = new TaskBean();
               tmp.setTaskVlaueWithTask(FFSingleTaskManage.getInstance().getTempEditTask());
               tmp.onlyOnceTask = false;
               tmp.sevenday = false;
               tmp.oneday = false;
               tmp.twoday = false;
               tmp.thirday = false;
               tmp.fortday = false;
               tmp.fireday = false;
               tmp.sixday = false;

               boolean bHasSelect = false;
               for (int nIndex = 0; nIndex < mList.size(); nIndex++) {
                   ChooseRepeatBean bean = mList.get(nIndex);
                   if (nIndex == 0 && bean.isSelect()) {
                       bHasSelect = true;
                       tmp.onlyOnceTask = true;
                       break;
                   }
                   if (nIndex == 1 && bean.isSelect()) {
                       bHasSelect = true;
                       tmp.sevenday = true;
                   } else if (nIndex == 2 && bean.isSelect()) {
                       bHasSelect = true;
                       tmp.oneday = true;
                   } else if (nIndex == 3 && bean.isSelect()) {
                       bHasSelect = true;
                       tmp.twoday = true;
                   } else if (nIndex == 4 && bean.isSelect()) {
                       bHasSelect = true;
                       tmp.thirday = true;
                   } else if (nIndex == 5 && bean.isSelect()) {
                       bHasSelect = true;
                       tmp.fortday = true;
                   } else if (nIndex == 6 && bean.isSelect()) {
                       bHasSelect = true;
                       tmp.fireday = true;
                   } else if (nIndex == 7 && bean.isSelect()) {
                       bHasSelect = true;
                       tmp.sixday = true;
                   } else if (nIndex == 8 && bean.isSelect()) {
                       bHasSelect = true;
                       tmp.onlyOnceTask = false;
                       tmp.oneday = true;
                       tmp.twoday = true;
                       tmp.thirday = true;
                       tmp.fortday = true;
                       tmp.fireday = true;
                       tmp.sixday = true;
                       tmp.sevenday = true;
                   }
               }
               // Nothing selected keeps the screen open and the temp task as it was.
               if (bHasSelect == false) {
                   showSnackBar(getString(R.string.task_type_not_empty));
                   return;
               }
               // The shared temp task changes only after at least one selected row was found.
               FFSingleTaskManage.getInstance().getTempEditTask().setTaskVlaueWithTask(tmp);

               Intent intent = new Intent();
               // No extras are returned; the caller reads the temp task.
               setResult(RESULT_OK, intent);
               finish();
           }
       });

    }

    /**
     * Clears and refills mList in place with nine rows. Each row's name comes from a fixed string
     * resource and its check from the matching temp task flag.
     */
    private List<ChooseRepeatBean> obtainData() {
        TaskBean tmp = FFSingleTaskManage.getInstance().getTempEditTask();

        if (mList == null) {
            mList = new ArrayList<>();
        }
        mList.clear();

        // The fixed count of nine matches indices 0 to 8 used by the click handler and Save.
        for (int nIndex = 0; nIndex < 9; nIndex++) {
            ChooseRepeatBean bean = new ChooseRepeatBean();

            if (nIndex == 0) {

                bean.setName(getString(R.string.only_one));

                if (tmp.onlyOnceTask) {
                    bean.setSelect(true);
                }

            } else if (nIndex == 1) {
                bean.setName(getString(R.string.every_sun));
                if (tmp.sevenday) {
                    bean.setSelect(true);
                }
            } else if (nIndex == 2) {
                bean.setName(getString(R.string.every_mon));
                if (tmp.oneday) {
                    bean.setSelect(true);
                }
            } else if (nIndex == 3) {
                bean.setName(getString(R.string.every_tues));
                if (tmp.twoday) {
                    bean.setSelect(true);
                }
            } else if (nIndex == 4) {
                bean.setName(getString(R.string.every_wed));
                if (tmp.thirday) {
                    bean.setSelect(true);
                }
            } else if (nIndex == 5) {
                bean.setName(getString(R.string.every_thur));
                if (tmp.fortday) {
                    bean.setSelect(true);
                }
            } else if (nIndex == 6) {
                bean.setName(getString(R.string.every_fri));
                if (tmp.fireday) {
                    bean.setSelect(true);
                }
            } else if (nIndex == 7) {
                bean.setName(getString(R.string.every_sat));
                if (tmp.sixday) {
                    bean.setSelect(true);
                }
            } else if (nIndex == 8) {
                bean.setName(getString(R.string.every_day));
                // Row 8 starts checked only if all seven day flags are true, and in that case rows
                // 1 to 7 are checked too.
                if (tmp.sevenday
                        && tmp.oneday
                        && tmp.twoday
                        && tmp.thirday
                        && tmp.fortday
                        && tmp.fireday
                        && tmp.sixday) {
                    bean.setSelect(true);
                }
            }

            mList.add(bean);
        }
        return mList;
    }
    /**
     * Rebuilds the render maps from mList, one per row and in the same order, so list positions
     * match mList indices.
     */
    public List<Map<String, Object>> getData(){
        if( data == null )
        {
            data = new ArrayList<>();
        }
        data.clear();
        for (int nIndex = 0; nIndex < mList.size(); nIndex++) {
            ChooseRepeatBean bean = mList.get(nIndex);
            Map<String, Object> map= new HashMap<>();
            map.put("name", bean.getName());

            // A selected row gets the select_on drawable id. An unselected row gets null, so no
            // image id is bound.
            if (bean.isSelect()){
                map.put("img", R.drawable.select_on);
            }
            else
            {
                map.put("img", null);
            }
            data.add(map);
        }
        return data;
    }
}
