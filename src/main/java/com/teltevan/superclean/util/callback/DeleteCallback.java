package com.teltevan.superclean.util.callback;

/**
 * Progress of DeleteFilesTask. onCancelled and onProgress are called on the task's thread.
 */
public interface DeleteCallback {

    /**
     * size bytes of a selected file are being deleted.
     */
    void onProgress(long size);

    void onCancelled();

    void onFinished();
}
