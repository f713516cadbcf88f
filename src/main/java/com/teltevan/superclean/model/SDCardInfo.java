package com.teltevan.superclean.model;

/**
 * Size of a storage volume in bytes: total capacity and the part still available.
 */
public class SDCardInfo {
    public long total;
    public long free;
}
