package com.teltevan.superclean.common;

/**
 * Intent extra keys and request codes shared between screens.
 */
public class Constants {
    public static final String EXTRA_CATEGORY = "category";
    public static final String EXTRA_CLEARED_SIZE = "cleared_size";
    public static final String KEY_POSITION = "position";
    public static final int REQUEST_CODE = 100;
}
