package com.teltevan.superclean.model;

import com.chad.library.adapter.base.entity.AbstractExpandableItem;

/**
 * A named group of scanned files, shown as a group row with a check box. isSelected is the
 * group's check state; allFileSize is the group's total bytes.
 */
public class HeaderInfo extends AbstractExpandableItem<ScanBean> {

    private String name;
    public boolean isSelected;
    private long allFileSize;

    @Override
    public int getLevel() {
        return 0;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public boolean isSelected() {
        return isSelected;
    }

    public long getAllFileSize() {
        return allFileSize;
    }

    public void setAllFileSize(long allFileSize) {
        this.allFileSize = allFileSize;
    }
}
