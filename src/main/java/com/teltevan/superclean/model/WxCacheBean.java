package com.teltevan.superclean.model;

/**
 * A WeChat cache file found by WxScanTask.
 */
public class WxCacheBean extends ScanBean {
}
