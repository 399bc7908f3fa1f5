package com.ixdavex.fage.module.taskgroupmanager.taskmanage;

/**
 * One choice in a repeat or type list: its name and whether it is selected.
 */
public class ChooseRepeatBean {
    private String name;
    private boolean select;

    /**
     * The name starts null and select starts false until the setters are called.
     */
    public ChooseRepeatBean() {
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public boolean isSelect() {
        return select;
    }

    public void setSelect(boolean select) {
        this.select = select;
    }
}
