// Stand-in for BaseRecyclerViewAdapterHelper 2.x's AbstractExpandableItem (not served): only what this app calls.
package com.chad.library.adapter.base.entity;

import java.util.ArrayList;
import java.util.List;

/** A group row with an expanded flag and a list of sub items (null until some are set or added). */
public abstract class AbstractExpandableItem<T> {

    private boolean expanded = false;
    private List<T> subItems;

    public abstract int getLevel();

    public boolean isExpanded() {
        return expanded;
    }

    public void setExpanded(boolean expanded) {
        this.expanded = expanded;
    }

    public List<T> getSubItems() {
        return subItems;
    }

    public void setSubItems(List<T> subItems) {
        this.subItems = subItems;
    }

    public void addSubItem(T subItem) {
        if (subItems == null) {
            subItems = new ArrayList<>();
        }
        subItems.add(subItem);
    }
}
