package com.teltevan.superclean.model;

/**
 * A QQ cache file found by QqScanTask.
 */
public class QQCacheBean extends ScanBean {
}
