package com.ixdavex.fage.bean;

/**
 * One drawer menu row of DeviceGroupActivity: its name, icon and the type that decides what a tap opens.
 */
public class DrawerMenuBean {
    private String name;
    private int icon;
    private int type;

    /**
     * All fields are fixed at construction, because the row has no setters.
     */
    public DrawerMenuBean(String name, int icon, int type) {
        this.name = name;
        this.icon = icon;
        this.type = type;
    }

    public String getName() {
        return name;
    }

    public int getIcon() {
        return icon;
    }

    public int getType() {
        return type;
    }
}
