/*
 * Holds one app or install package's details, set through the constructor or the setters, and
 * collects the files found for it. addFile measures each file or folder it is given with
 * FileUtils.computeSize and adds the result to a running total beside the list. Only addFile keeps
 * that total in step with the list. getFileList returns the list itself, so changes made through
 * it leave allFileSize as it was.
 */
package com.teltevan.superclean.model;

import android.graphics.drawable.Drawable;

import com.teltevan.superclean.util.FileUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * An app or APK archive. size is the APK's own length; the junk files found for the app are
 * gathered with addFile, and allFileSize is their total.
 */
public class ApkBean {

    private String pkgName;
    private File apkFile;
    private String appName;
    private int versionCode;
    private String versionName;
    private long size;
    private Drawable icon;
    private String state;
    private boolean selected;
    /**
     * Starts empty, so addFile can append at once. Adding the same file twice stores it twice and
     * counts its bytes twice.
     */
    private List<File> fileList = new ArrayList<>();
    private long allFileSize;

    public ApkBean() {
    }

    public ApkBean(String pkgName, String sourceDir, String appName, int versionCode,
                   String versionName, long size, Drawable icon) {
        this.pkgName = pkgName;
        // Only the path is wrapped in a File; nothing checks that it exists. A null sourceDir
        // makes the File constructor throw NullPointerException.
        this.apkFile = new File(sourceDir);
        this.appName = appName;
        this.versionCode = versionCode;
        this.versionName = versionName;
        this.size = size;
        this.icon = icon;
    }

    /**
     * Adds a file or a whole folder and returns the bytes it adds to allFileSize.
     */
    public long addFile(File file) {
        // The size is measured once, when the file is added, so later growth or shrinking of that
        // file does not change allFileSize.
        long length = FileUtils.computeSize(file);
        fileList.add(file);
        allFileSize += length;
        return length;
    }

    public List<File> getFileList() {
        return fileList;
    }

    public long getAllFileSize() {
        return allFileSize;
    }

    public String getPkgName() {
        return pkgName;
    }

    public void setPkgName(String pkgName) {
        this.pkgName = pkgName;
    }

    public void setApkFile(File apkFile) {
        this.apkFile = apkFile;
    }

    public String getAppName() {
        return appName;
    }

    public void setAppName(String appName) {
        this.appName = appName;
    }

    public int getVersionCode() {
        return versionCode;
    }

    public void setVersionCode(int versionCode) {
        this.versionCode = versionCode;
    }

    public void setVersionName(String versionName) {
        this.versionName = versionName;
    }

    public void setSize(long size) {
        this.size = size;
    }

    public Drawable getIcon() {
        return icon;
    }

    public void setIcon(Drawable icon) {
        this.icon = icon;
    }

    public String getState() {
        return state;
    }

    public void setState(String state) {
        this.state = state;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }
}
