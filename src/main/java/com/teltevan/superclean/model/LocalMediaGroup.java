package com.teltevan.superclean.model;

import java.util.List;

/**
 * A group of similar images; wellPosition is the index of the best (larger) copy in the list.
 */
public class LocalMediaGroup {

    private int wellPosition;
    private List<LocalMedia> localMediaList;

    public int getWellPosition() {
        return wellPosition;
    }

    public void setWellPosition(int wellPosition) {
        this.wellPosition = wellPosition;
    }

    public List<LocalMedia> getLocalMediaList() {
        return localMediaList;
    }

    public void setLocalMediaList(List<LocalMedia> localMediaList) {
        this.localMediaList = localMediaList;
    }
}
