package com.teltevan.superclean.util.callback;

import com.teltevan.superclean.model.ApkBean;

import java.io.File;

/**
 * Progress of ScanTask. All but onScanFinished are called on the scan thread.
 */
public interface ScanListener {

    /**
     * The path being looked at now.
     */
    void onScanPath(String path);

    /**
     * Bytes just added to the current app's junk.
     */
    void onBytesFound(long size);

    /**
     * A loose junk file (or empty folder) with its size.
     */
    void onFileFound(File file, long size);

    /**
     * An app whose collected junk is above zero bytes.
     */
    void onAppFound(ApkBean apkBean);

    void onInstalledAppsScanned();

    void onScanCancelled();

    void onScanFinished();
}
