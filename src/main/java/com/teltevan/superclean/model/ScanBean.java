package com.teltevan.superclean.model;

import java.io.File;

/**
 * One scanned file: its size, category type (e.g. "image", "sns_1", "douyin"), file type
 * (e.g. "img", "mp4") and selection state. needDeleteParentDir asks DeleteFilesTask to also
 * remove the parent folder once it is left empty.
 */
public class ScanBean {

    private File file;
    private long size;
    private boolean selected;
    private String type;
    private String fileType;
    private boolean needDeleteParentDir;

    public File getFile() {
        return file;
    }

    public void setFile(File file) {
        this.file = file;
    }

    public long getSize() {
        return size;
    }

    public void setSize(long size) {
        this.size = size;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getFileType() {
        return fileType;
    }

    public void setFileType(String fileType) {
        this.fileType = fileType;
    }

    public boolean isNeedDeleteParentDir() {
        return needDeleteParentDir;
    }

    public void setNeedDeleteParentDir(boolean needDeleteParentDir) {
        this.needDeleteParentDir = needDeleteParentDir;
    }
}
