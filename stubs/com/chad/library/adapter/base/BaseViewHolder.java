// Stand-in for BaseRecyclerViewAdapterHelper 2.x's BaseViewHolder (not served): only what this app calls.
package com.chad.library.adapter.base;

import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * Wires child views (found by id, the row itself included) to the adapter's child listeners,
 * reporting the holder's adapter position at the time of the click.
 */
public class BaseViewHolder extends RecyclerView.ViewHolder {

    BaseQuickAdapter adapter;

    public BaseViewHolder(View view) {
        super(view);
    }

    public BaseViewHolder addOnClickListener(int viewId) {
        View view = itemView.findViewById(viewId);
        if (view != null) {
            view.setOnClickListener(v -> {
                if (adapter.onItemChildClickListener != null && getAdapterPosition() != RecyclerView.NO_POSITION) {
                    adapter.onItemChildClickListener.onItemChildClick(adapter, v, getAdapterPosition());
                }
            });
        }
        return this;
    }

    public BaseViewHolder addOnLongClickListener(int viewId) {
        View view = itemView.findViewById(viewId);
        if (view != null) {
            view.setOnLongClickListener(v -> adapter.onItemChildLongClickListener != null
                    && getAdapterPosition() != RecyclerView.NO_POSITION
                    && adapter.onItemChildLongClickListener.onItemChildLongClick(adapter, v, getAdapterPosition()));
        }
        return this;
    }
}
