/*
 * Keeps a fixed table of 13 TaskBean slots where, after construction or clearing, slot i holds a
 * bean whose taskIndex is i. Slot 12 is created with isOpen false and is left out of getTaskList
 * and printfAllTask, which cover slots 0 to 11. Each replacement here removes and then inserts at
 * the same position, so these methods keep the list at 13 entries. curtTask and tempEditTask are
 * separate references the caller sets.
 */
package com.ixdavex.fage.base;

import android.util.Log;

import com.ixdavex.fage.bean.TaskBean;

import java.util.ArrayList;
import java.util.List;

public class FFSingleTaskManage {

    private static final FFSingleTaskManage ourInstance = new FFSingleTaskManage();
    private List<TaskBean> mTaskList = null;

    public boolean needFreshData = false;

    public static final int Total_Task_Count = 13;//抽屉自定义条目总数
    private TaskBean curtTask = null;
    private TaskBean tempEditTask;

    public void clearAllTask() {
        mTaskList.clear();
        // Rebuilds all 13 slots with fresh beans; curtTask is not reset and may still point at a
        // bean no longer in the list.
        for (int i = 0; i < Total_Task_Count; i++) {
            TaskBean bean = new TaskBean();
            bean.taskIndex = i;
            if (i == Total_Task_Count - 1) {
                bean.isOpen = false;
            }
            mTaskList.add(bean);
        }
    }

    public void clearTask(TaskBean task) {
        for (int i = 0; i < Total_Task_Count; i++) {
            // Matches by taskIndex, not by object; the first match is replaced by a fresh bean
            // numbered with its slot, e.g. a task with taskIndex 5 at slot 5 becomes a blank bean
            // with taskIndex 5. No match leaves the list unchanged.
            if (task.taskIndex == mTaskList.get(i).taskIndex) {
                TaskBean bean = new TaskBean();
                bean.taskIndex = i;
                if (i == Total_Task_Count - 1) {
                    bean.isOpen = false;
                }
                mTaskList.remove(i);
                mTaskList.add(i, bean);
                break;
            }
        }
    }

    public TaskBean getTaskWithIndex(int taskIndex) {

        if ((taskIndex >= 0) && (taskIndex < Total_Task_Count)) {
            return mTaskList.get(taskIndex);
        }
        return null;
    }

    public void addTaskWithIndex(TaskBean task, int taskIndex) {

        // Indexes outside 0 to 12 are ignored; the task's own taskIndex is not set here, so it can
        // differ from the slot it lands in.
        if ((taskIndex >= 0) && (taskIndex < Total_Task_Count)) {
            mTaskList.remove(taskIndex);
            mTaskList.add(taskIndex, task);
        }
    }

    public List<TaskBean> getTaskList() {
        List<TaskBean> list = new ArrayList<>();
        // Stops before slot 12; the new list holds the same bean objects, so edits to them show in
        // the table.
        for (int i = 0; i < Total_Task_Count - 1; i++) {
            list.add(mTaskList.get(i));
        }
        return list;
    }


    public void printfAllTask() {
        for (int i = 0; i < Total_Task_Count - 1; i++) {
            TaskBean task = mTaskList.get(i);
            Log.i("TEST", "  -----printfAllTask------taskindex:" + task.taskIndex + " taskID:" + task.taskID + " onlyOnceTask:" + task.onlyOnceTask
                    + " isOpen:" + task.isOpen + " year:" + task.year + " month:" + task.month + " taskID:"
                    + task.day + " hour:" + task.hour + " mimute:" + task.mimute);
        }
    }

    public static FFSingleTaskManage getInstance() {
        return ourInstance;
    }

    private FFSingleTaskManage() {
        mTaskList = new ArrayList<>();
        tempEditTask = new TaskBean();
        for (int i = 0; i < Total_Task_Count; i++) {

            TaskBean task = new TaskBean();
            task.taskIndex = i;
            if (i == Total_Task_Count - 1) {
                task.isOpen = false;
            }
            mTaskList.add(task);
        }
        curtTask = mTaskList.get(0);
    }

    public List<TaskBean> getALLTaskList() {
        return mTaskList;
    }

    public TaskBean getCurtTask() {
        return curtTask;
    }

    public TaskBean getTempEditTask() {
        return tempEditTask;
    }

    public void setCurtTask(TaskBean curtTask) {
        this.curtTask = curtTask;
    }

    public void setTempEditTask(TaskBean tempEditTask) {
        this.tempEditTask = tempEditTask;
    }
}
