package com.teltevan.superclean.model;

import java.io.File;

/**
 * One entry of a directory listing. For a folder, dirSize and fileSize count its visible
 * sub-folders and files. icon is a resource id (Integer) or a Drawable; it stays null for
 * images, which show a thumbnail instead.
 */
public class DirChildInfo {

    private File file;
    private int dirSize;
    private int fileSize;
    private Object icon;
    private String dirDesc;
    private String fileDesc;
    private String fileType;
    private boolean selected;

    public File getFile() {
        return file;
    }

    public void setFile(File file) {
        this.file = file;
    }

    public int getDirSize() {
        return dirSize;
    }

    public void setDirSize(int dirSize) {
        this.dirSize = dirSize;
    }

    public int getFileSize() {
        return fileSize;
    }

    public void setFileSize(int fileSize) {
        this.fileSize = fileSize;
    }

    public Object getIcon() {
        return icon;
    }

    public void setIcon(Object icon) {
        this.icon = icon;
    }

    public String getDirDesc() {
        return dirDesc;
    }

    public void setDirDesc(String dirDesc) {
        this.dirDesc = dirDesc;
    }

    public String getFileDesc() {
        return fileDesc;
    }

    public void setFileDesc(String fileDesc) {
        this.fileDesc = fileDesc;
    }

    public String getFileType() {
        return fileType;
    }

    public void setFileType(String fileType) {
        this.fileType = fileType;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }
}
