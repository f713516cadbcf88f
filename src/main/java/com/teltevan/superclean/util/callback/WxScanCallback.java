package com.teltevan.superclean.util.callback;

import com.teltevan.superclean.model.WxCacheBean;

/**
 * Results of WxScanTask: one call per account folder, per file found and per finished
 * category. All but onScanDone are called on the scan thread.
 */
public interface WxScanCallback {

    void onAccount(String account);

    void onPath(String path);

    void onSnsItem(WxCacheBean item);

    void onSnsDone();

    void onImageItem(WxCacheBean item);

    void onVideoItem(WxCacheBean item);

    void onVideoDone();

    void onImage2Done();

    void onVoiceItem(WxCacheBean item);

    void onVoice2Done();

    void onDownloadItem(WxCacheBean item);

    void onDownloadDone();

    void onScanDone();
}
