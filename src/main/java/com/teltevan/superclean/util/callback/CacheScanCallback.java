package com.teltevan.superclean.util.callback;

import com.teltevan.superclean.model.VideoCacheBean;

/**
 * Results of VideoCacheScanTask. onVideoFound is called on the scan thread.
 */
public interface CacheScanCallback {

    void onVideoFound(VideoCacheBean bean);

    void onScanFinished();
}
