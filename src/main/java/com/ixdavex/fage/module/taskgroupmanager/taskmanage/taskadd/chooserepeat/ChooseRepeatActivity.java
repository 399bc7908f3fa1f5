/*
 * Shows a checkable list of repeat choices and saves the picked ones into the shared temp edit
 * task. The list is preselected from the temp task held by FFSingleTaskManage. onCreate reads the
 * extras, builds the RecyclerView, wires Save and then fills mlist, which it hands to
 * ChooseRepeatAdapter as the same list object. Taps in the adapter therefore change the beans that
 * Save later reads. Row positions carry the meaning: 0 is only-once, 1 to 7 are single day flags
 * and 8 is all seven. The result goes back through the singleton, not through the result Intent.
 */
package com.ixdavex.fage.module.taskgroupmanager.taskmanage.taskadd.chooserepeat;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.ixdavex.fage.R;
import com.ixdavex.fage.base.FFSingleTaskManage;
import com.ixdavex.fage.base.MobileBaseActivity;
import com.ixdavex.fage.bean.TaskBean;
import com.ixdavex.fage.module.taskgroupmanager.taskmanage.ChooseRepeatBean;

import java.util.ArrayList;
import java.util.List;

/**
 * 选择任务组的重复周期Activity
 */
public class ChooseRepeatActivity extends MobileBaseActivity {

    /**
     * Extra key for the int array passed by the three-argument startUp; getArgument reads it back
     * under this same key.
     */
    public static final String KEY_REPEAT = "repeat";

    /**
     * After a save the caller's onActivityResult gets requestCode with RESULT_OK, and the chosen
     * flags are then found in the temp edit task.
     */
    public static void startUp(Activity activity, int[] choose, int requestCode) {
        Intent intent = new Intent(activity, ChooseRepeatActivity.class);
        intent.putExtra(KEY_REPEAT, choose);

        activity.startActivityForResult(intent, requestCode);
    }

    /**
     * Launches without the extra, so getArgument leaves mChooseRepeatIndex null.
     */
    public static void startUp(Activity activity, int requestCode) {
        Intent intent = new Intent(activity, ChooseRepeatActivity.class);
        activity.startActivityForResult(intent, requestCode);
    }

    private ChooseRepeatAdapter mAdapter;

    /**
     * list     列表的数据源
     * mChooseRepeatIndex   选择的项
     */
    private List<ChooseRepeatBean> mlist;
    private int[] mChooseRepeatIndex;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_choose_repeat);
        // initView has to run before initData, because initData calls mAdapter, which only
        // initView creates.
        getArgument();

        initView();
        initEvent();
        initData();
    }

    /**
     * Each level is null-checked, so a launch with no extras or without KEY_REPEAT leaves the
     * field unchanged instead of throwing.
     */
    private void getArgument() {
        if (null != getIntent()) {
            Bundle bundle = getIntent().getExtras();
            if (null != bundle) {
                if (bundle.containsKey(KEY_REPEAT)) {
                    mChooseRepeatIndex = bundle.getIntArray(KEY_REPEAT);
                }
            }
        }
    }

    private void initView() {
        ((TextView) findViewById(R.id.text_title)).setText(R.string.select_task_type);

        findViewById(R.id.image_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });

        RecyclerView recyclerRepeat = (RecyclerView) findViewById(R.id.recycler_choose_repeat);
        recyclerRepeat.setLayoutManager(new LinearLayoutManager(this));
        // recyclerView的分割线设置
        DividerItemDecoration decoration = new DividerItemDecoration(this, DividerItemDecoration.VERTICAL);
        // If the drawable cannot be loaded, the decoration keeps its default divider.
        Drawable mDivider = ContextCompat.getDrawable(this, R.drawable.shape_horizontal_divider);
        if (null != mDivider) {
            decoration.setDrawable(mDivider);
        }
        recyclerRepeat.addItemDecoration(decoration);

        // The adapter starts with no list and reports zero items until initData supplies one.
        mAdapter = new ChooseRepeatAdapter();
        recyclerRepeat.setAdapter(mAdapter);
    }

    private void initEvent() {
        findViewById(R.id.button_save).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // 将选择结果写入临时编辑的任务后退出
                // The choice is built on a copy, which replaces the temp task's values only once a
                // row is selected. Every flag is cleared first so that rows unchecked in this screen
                // also end up false, not just left at their old values.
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
                // The row index alone picks the flag. For example, with rows 2 and 4 checked the
                // result is oneday and thirday true and all other flags false. Row 0 breaks out of
                // the loop at once, so rows 0 and 3 checked together give only onlyOnceTask.
                for (int nIndex = 0; nIndex < mlist.size(); nIndex++) {
                    ChooseRepeatBean bean = mlist.get(nIndex);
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
                // With no row selected, the screen stays open with a message and the temp task
                // keeps its flags.
                if (bHasSelect == false) {
                    showSnackBar(getString(R.string.task_type_not_empty));
                    return;
                }
                // The shared temp task changes only here, after at least one row was found
                // selected.
                FFSingleTaskManage.getInstance().getTempEditTask().setTaskVlaueWithTask(tmp);

                Intent intent = new Intent();
                // The Intent carries no data; the caller reads the temp task instead.
                setResult(RESULT_OK, intent);
                finish();
            }
        });
    }

    private void initData() {
        mAdapter.setDataList(obtainData());
    }

    /**
     * Clears and refills the same mlist instance, so the list the adapter holds and the list Save
     * reads stay one object.
     */
    private List<ChooseRepeatBean> obtainData() {
        TaskBean tmp = FFSingleTaskManage.getInstance().getTempEditTask();

        if (mlist == null) {
            mlist = new ArrayList<>();
        }
        mlist.clear();

        // The row count comes from the resource array, and the flag mapping assumes its order
        // matches Save's loop. Rows past index 8 are shown but never preselected.
        final String[] names = this.getResources().getStringArray(R.array.repeat_count);
        for (int nIndex = 0; nIndex < names.length; nIndex++) {
            ChooseRepeatBean bean = new ChooseRepeatBean();
            bean.setName(names[nIndex]);

            if (nIndex == 0 && tmp.onlyOnceTask) {
                bean.setSelect(true);
            } else if (nIndex == 1 && tmp.sevenday) {
                bean.setSelect(true);
            } else if (nIndex == 2 && tmp.oneday) {
                bean.setSelect(true);
            } else if (nIndex == 3 && tmp.twoday) {
                bean.setSelect(true);
            } else if (nIndex == 4 && tmp.thirday) {
                bean.setSelect(true);
            } else if (nIndex == 5 && tmp.fortday) {
                bean.setSelect(true);
            } else if (nIndex == 6 && tmp.fireday) {
                bean.setSelect(true);
            } else if (nIndex == 7 && tmp.sixday) {
                bean.setSelect(true);
            } else if (nIndex == 8) {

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

            mlist.add(bean);
        }
        return mlist;
    }

}
