package com.teltevan.superclean.model;

/**
 * A short-video cache file found by VideoCacheScanTask.
 */
public class VideoCacheBean extends ScanBean {
}
