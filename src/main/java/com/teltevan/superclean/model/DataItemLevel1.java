package com.teltevan.superclean.model;

import android.graphics.drawable.Drawable;

import com.chad.library.adapter.base.entity.MultiItemEntity;

import java.io.File;
import java.util.List;

/**
 * Child row under a DataItem. type tells CleanTask what to delete: 1 = the single file,
 * 2 (and 3, 4) = every entry of the file list.
 */
public class DataItemLevel1 implements MultiItemEntity {

    public int type;
    public File file;
    public String name;
    public Drawable icon;
    /** An install package's state (未安装, 已安装, 新版); null for other rows. */
    public String state;
    public long size;
    public boolean isSelected = true;
    private List<File> fileList;

    public List<File> getFileList() {
        return fileList;
    }

    public void setFileList(List<File> fileList) {
        this.fileList = fileList;
    }

    /**
     * Level-1 rows use view type 1, below the DataItem rows of type 0.
     */
    @Override
    public int getItemType() {
        return 1;
    }
}
