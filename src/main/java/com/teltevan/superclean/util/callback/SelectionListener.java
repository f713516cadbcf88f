package com.teltevan.superclean.util.callback;

/**
 * Selection changes in the grouped file lists.
 */
public interface SelectionListener {

    /**
     * A group's check state flipped because of its items.
     */
    void onGroupSelectionChanged(boolean selected);

    /**
     * size bytes became selected (isSelected true) or unselected.
     */
    void onSelectionChanged(boolean isSelected, long size);
}
