/*
 * Holds one language row's display name, fixed by the constructor, along with a checked flag and a
 * position that can be changed.
 */
package com.ixdavex.fage.bean;

/**
 * One language row of SwitchLanguageActivity.
 */
public class SwitchLanguageBean {
    private String name;
    private int position;
    private boolean check;

    public SwitchLanguageBean(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }

    public void setPosition(int position) {
        this.position = position;
    }

    public boolean isCheck() {
        return check;
    }

    public void setCheck(boolean check) {
        this.check = check;
    }
}
