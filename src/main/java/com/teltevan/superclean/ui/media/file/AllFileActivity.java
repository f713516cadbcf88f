package com.teltevan.superclean.ui.media.file;

import com.teltevan.superclean.model.DirChildInfo;
import com.teltevan.superclean.ui.base.BaseActivity;

import java.util.List;

/**
 * File manager screen; FileActions reports its results here.
 */
public class AllFileActivity extends BaseActivity {

    public void showFileList(List<DirChildInfo> files) {
    }

    public void onFilesDeleted() {
    }

    public void onFilesPasted() {
    }
}
