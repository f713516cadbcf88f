// Stand-in for BaseRecyclerViewAdapterHelper 2.x's MultiItemEntity (not served).
package com.chad.library.adapter.base.entity;

/** An item that tells which of several row layouts it uses. */
public interface MultiItemEntity {
    int getItemType();
}
