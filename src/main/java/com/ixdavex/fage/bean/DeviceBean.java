package com.ixdavex.fage.bean;

/**
 * One device group row of DeviceGroupActivity: its name and how many devices it holds.
 */
public class DeviceBean {
    private String name;
    /**
     * The number of devices in the group, 0 until set.
     */
    private int deviceCount;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getDeviceCount() {
        return deviceCount;
    }

    public void setDeviceCount(int deviceCount) {
        this.deviceCount = deviceCount;
    }
}
