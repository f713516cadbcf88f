package com.teltevan.superclean.model;

/**
 * A media-store row: id, path, duration, MIME type, width, height and size in bytes. finger is
 * the 64-bit image fingerprint used to find similar photos; checked is the row's selection.
 */
public class LocalMedia {

    private long id;
    private String path;
    private long duration;
    private String mimeType;
    private int width;
    private int height;
    private long size;
    private long finger;
    private boolean checked;
    private DirChildInfo dirChildInfo;

    public LocalMedia(long id, String path, long duration, String mimeType, int width, int height, long size) {
        this.id = id;
        this.path = path;
        this.duration = duration;
        this.mimeType = mimeType;
        this.width = width;
        this.height = height;
        this.size = size;
    }

    public long getId() {
        return id;
    }

    public String getPath() {
        return path;
    }

    public long getSize() {
        return size;
    }

    public long getFinger() {
        return finger;
    }

    public void setFinger(long finger) {
        this.finger = finger;
    }

    public boolean isChecked() {
        return checked;
    }

    public void setChecked(boolean checked) {
        this.checked = checked;
    }

    public DirChildInfo getDirChildInfo() {
        return dirChildInfo;
    }

    public void setDirChildInfo(DirChildInfo dirChildInfo) {
        this.dirChildInfo = dirChildInfo;
    }
}
