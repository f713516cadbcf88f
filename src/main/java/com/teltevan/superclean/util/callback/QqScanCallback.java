package com.teltevan.superclean.util.callback;

import com.teltevan.superclean.model.QQCacheBean;

/**
 * Results of QqScanTask: one call per file found and one per finished category. All but
 * onScanDone are called on the scan thread.
 */
public interface QqScanCallback {

    void onPath(String path);

    void onImageItem(QQCacheBean item);

    void onImageDone();

    void onVideoItem(QQCacheBean item);

    void onVideoDone();

    void onEmoticonItem(QQCacheBean item);

    void onEmoticonDone();

    void onVoiceItem(QQCacheBean item);

    void onVoiceDone();

    void onReceivedItem(QQCacheBean item);

    void onReceivedDone();

    void onScanDone();
}
