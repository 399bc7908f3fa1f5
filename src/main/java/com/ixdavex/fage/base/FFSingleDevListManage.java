/*
 * Holds process-wide device state: a static map from device ID to status callback, which
 * DevBaseClass.devSatausNotiFunc reads, and a singleton with the device bean list and the current
 * device selection.
 */
package com.ixdavex.fage.base;

import com.ixdavex.fage.bean.DeviceManageBean;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class FFSingleDevListManage {

    public interface Callback {
        void onStatusChanged(int status, int version, int signal);
    }

    public static final Map<String, Callback> map = new HashMap<>();

    public void setCallback(String devID, Callback callback) {
        // Removing first means a null callback, or an empty ID, still clears any old entry; for
        // example setCallback("A", null) leaves no callback for A.
        map.remove(devID);
        if ((devID != null) && (devID.length() > 0)) {
            if(callback != null){
                map.put(devID, callback);
            }
        }
    }

    public void removeCallback(String devID) {
        if ((devID != null) && (devID.length() > 0)) {
            map.remove(devID);
        }
    }

    private static final FFSingleDevListManage ourInstance = new FFSingleDevListManage();

    private List<DeviceManageBean> mDataSourceDevList = null;

    private DeviceManageBean curtDevice = null;

    public boolean isNeedRefrsh = false;

    public DeviceManageBean getmDataSourceDevByPosition(int position) {

        // Only the upper bound is checked: a position at or past size returns null, while a
        // negative position makes ArrayList.get throw IndexOutOfBoundsException.
        if (mDataSourceDevList.size() > position) {
            return mDataSourceDevList.get(position);
        }
        return null;
    }

    public void addDeviceManageBean(DeviceManageBean deviceManageBean) {
        mDataSourceDevList.add(deviceManageBean);
    }

    public void clearAllObjects() {
        mDataSourceDevList.clear();
    }

    public int size() {
        return mDataSourceDevList.size();
    }

    public static FFSingleDevListManage getInstance() {
        return ourInstance;
    }

    private FFSingleDevListManage() {

        mDataSourceDevList = new ArrayList<>();
    }


    public DeviceManageBean getCurrentDevice() {
        return curtDevice;
    }

    /**
     * Returns the backing list itself, so changes made by callers alter the singleton's list.
     */
    public List getList() {
        return mDataSourceDevList;
    }

    public void setCurrentDevice(DeviceManageBean deviceManageBean) {
        this.curtDevice = deviceManageBean;
    }
}
