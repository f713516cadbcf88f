package com.teltevan.superclean.util.callback;

/**
 * Progress of CleanTask: each deleted path with its bytes, each finished item, and the end.
 */
public interface CleanListener {

    void onFileCleaned(String path, long size);

    void onItemCleaned();

    void onCleanFinished();
}
