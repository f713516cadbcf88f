package com.teltevan.superclean.model;

import java.util.ArrayList;
import java.util.List;

/**
 * An album: the images of one folder, their count and total bytes, and the path of the first
 * image as its cover.
 */
public class LocalMediaFolder {

    private String name;
    private String path;
    private String firstImagePath;
    private int imageNum;
    private long fileSize;
    private List<LocalMedia> images = new ArrayList<>();

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public void setFirstImagePath(String firstImagePath) {
        this.firstImagePath = firstImagePath;
    }

    public int getImageNum() {
        return imageNum;
    }

    public void setImageNum(int imageNum) {
        this.imageNum = imageNum;
    }

    public void addFileSize(long size) {
        this.fileSize += size;
    }

    public List<LocalMedia> getImages() {
        return images;
    }
}
