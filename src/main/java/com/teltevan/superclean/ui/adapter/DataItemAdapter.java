package com.teltevan.superclean.ui.adapter;

import android.databinding.DataBindingUtil;
import android.os.Handler;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.teltevan.superclean.databinding.ItemDataBinding;
import com.teltevan.superclean.model.DataItem;
import com.teltevan.superclean.model.DataItemLevel1;
import com.teltevan.superclean.util.FormatUtils;
import com.teltevan.tniz.R;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * The scan screens' category list: one row per DataItem (icon, name, details, and its size once
 * the category is complete, a scanning mark before), each followed by its DataItemLevel1 rows while
 * it is expanded. Call refresh() after changing the items or their expanded flags. With an
 * OnCheckListener set, every row shows a check of its selection.
 */
public class DataItemAdapter extends RecyclerView.Adapter<DataItemAdapter.Holder> {

    public interface OnItemClickListener {
        void onItemClick(DataItem item);
    }

    public interface OnCheckListener {
        void onCheckChanged();
    }

    private final List<DataItem> items;
    private final OnItemClickListener listener;
    private final List<MultiItemEntity> rows = new ArrayList<>();
    /** Each row's category: the DataItem itself or the one above the child row. */
    private final List<DataItem> parents = new ArrayList<>();
    private OnCheckListener checkListener;

    public DataItemAdapter(List<DataItem> items, OnItemClickListener listener) {
        this.items = items;
        this.listener = listener;
        refresh();
    }

    public void refresh() {
        rows.clear();
        parents.clear();
        for (DataItem item : items) {
            rows.add(item);
            parents.add(item);
            if (item.isExpanded() && item.getSubItems() != null) {
                rows.addAll(item.getSubItems());
                parents.addAll(Collections.nCopies(item.getSubItems().size(), item));
            }
        }
        notifyDataSetChanged();
    }

    /** Shows the checks: a category's check selects or unselects all its items. */
    public void setOnCheckListener(OnCheckListener checkListener) {
        this.checkListener = checkListener;
        refresh();
    }

    private void checked() {
        refresh();
        checkListener.onCheckChanged();
    }

    /**
     * Marks the item at index complete, from any thread, so its row shows its size: the change and
     * the refresh run on the main thread.
     */
    public void complete(final int index) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                items.get(index).setComplete(true);
                refresh();
            }
        });
    }

    /** Marks every item complete, on the main thread, so each row shows its size. */
    public void completeAll() {
        for (DataItem item : items) {
            item.setComplete(true);
        }
        refresh();
    }

    @Override
    public Holder onCreateViewHolder(ViewGroup parent, int viewType) {
        ItemDataBinding binding = DataBindingUtil.inflate(LayoutInflater.from(parent.getContext()), R.layout.item_data, parent, false);
        return new Holder(binding);
    }

    @Override
    public void onBindViewHolder(Holder holder, int position) {
        ItemDataBinding binding = holder.binding;
        MultiItemEntity row = rows.get(position);
        final DataItem parent = parents.get(position);
        binding.check.setVisibility(checkListener == null ? View.GONE : View.VISIBLE);
        if (row instanceof DataItem) {
            final DataItem item = (DataItem) row;
            binding.icon.setImageResource(item.getIconRes());
            binding.name.setText(item.getName());
            binding.details.setText(item.getDetails());
            binding.details.setVisibility(item.getDetails() == null ? View.GONE : View.VISIBLE);
            binding.size.setText(item.isComplete() ? FormatUtils.formatSize(item.getAllFileSize()) : "扫描中");
            binding.getRoot().setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    listener.onItemClick(item);
                }
            });
            binding.check.setChecked(item.isSelected());
            binding.check.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    item.setSelected(!item.isSelected());
                    if (item.getSubItems() != null) {
                        for (DataItemLevel1 child : item.getSubItems()) {
                            child.isSelected = item.isSelected();
                        }
                    }
                    checked();
                }
            });
        } else {
            // A child row shows its item (icon, name, state, size), below its category's row.
            final DataItemLevel1 child = (DataItemLevel1) row;
            binding.icon.setImageDrawable(child.icon);
            binding.name.setText(child.name);
            binding.details.setText(child.state);
            binding.details.setVisibility(child.state == null ? View.GONE : View.VISIBLE);
            binding.size.setText(FormatUtils.formatSize(child.size));
            binding.getRoot().setOnClickListener(null);
            binding.check.setChecked(child.isSelected);
            binding.check.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    child.isSelected = !child.isSelected;
                    // The category stays selected while any of its items is.
                    parent.setSelected(false);
                    for (DataItemLevel1 sibling : parent.getSubItems()) {
                        parent.setSelected(parent.isSelected() || sibling.isSelected);
                    }
                    checked();
                }
            });
        }
    }

    @Override
    public int getItemCount() {
        return rows.size();
    }

    public static class Holder extends RecyclerView.ViewHolder {
        final ItemDataBinding binding;

        Holder(ItemDataBinding binding) {
            super(binding.getRoot());
            this.binding = binding;
        }
    }
}
