package com.teltevan.superclean.util.callback;

/**
 * A row's check state changed: size bytes became selected or unselected.
 */
public interface OnSizeSelectListener {

    void onSizeSelected(boolean isSelected, long size);
}
