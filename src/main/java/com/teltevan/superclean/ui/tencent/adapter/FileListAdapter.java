/*
 * Drives an expandable list in which each group is a header with a check box and each child row is
 * one file, shown with a fixed icon, its name and its size. The caller's HeaderInfo list is held
 * by reference, and selection is stored on its HeaderInfo and ScanBean objects, so toggles change
 * the caller's data directly. A row tap flips that one file and brings the group flag into line. A
 * header tap sets every file in the group to the header's new state. Both paths redraw with
 * notifyDataSetChanged and then report the change and its size to the SelectionListener.
 */
package com.teltevan.superclean.ui.tencent.adapter;

import android.content.Context;
import android.databinding.DataBindingUtil;
import android.support.annotation.DrawableRes;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.widget.BaseExpandableListAdapter;

import com.teltevan.superclean.common.AnimationHelper;
import com.teltevan.superclean.databinding.ItemExpandableLv0Binding;
import com.teltevan.superclean.databinding.ItemFileBinding;
import com.teltevan.superclean.model.HeaderInfo;
import com.teltevan.superclean.model.ScanBean;
import com.teltevan.superclean.util.ImageLoader;
import com.teltevan.superclean.util.FormatUtils;
import com.teltevan.superclean.util.callback.SelectionListener;
import com.teltevan.tniz.R;

import java.util.List;

/**
 * Shows one child row per sub-item, unlike the three-per-row grid of the media adapters.
 */
public class FileListAdapter extends BaseExpandableListAdapter {
    private List<HeaderInfo> groups;
    /**
     * The same drawable is shown on every file row; it does not vary with the file.
     */
    @DrawableRes
    private int iconRes;
    private SelectionListener listener;
    /**
     * Loaded once and replayed on each check that is turned on.
     */
    private Animation checkAnimation;
    private Context context;

    public FileListAdapter(Context context, List<HeaderInfo> groups, @DrawableRes int iconRes, SelectionListener listener) {
        this.groups = groups;
        this.iconRes = iconRes;
        this.listener = listener;
        this.context = context;
        checkAnimation = AnimationHelper.loadAnimation(context, R.anim.modal_in);
    }

    /**
     * Rows are bound from the group's list directly, so no child objects are handed out.
     */
    @Override
    public Object getChild(int groupPosition, int childPosition) {
        return null;
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        return 0;
    }

    /**
     * Binds one file row and replaces its click handler, so a recycled row acts on the bean it now
     * shows.
     */
    @Override
    public View getChildView(final int groupPosition, final int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
        FileItemHolder holder;
        final ItemFileBinding binding;

        if (convertView == null) {
            LayoutInflater inflater = LayoutInflater.from(parent.getContext());
            binding = DataBindingUtil.inflate(inflater, R.layout.item_file, parent, false);
            convertView = binding.getRoot();
            holder = new FileItemHolder(binding);
            convertView.setTag(holder);
        } else {
            holder = (FileItemHolder) convertView.getTag();
            binding = holder.binding;
        }
        // No divider above the first file of a group.
        if (childPosition == 0) {
            binding.divider.setVisibility(View.GONE);
        } else {
            binding.divider.setVisibility(View.VISIBLE);
        }

        final List<ScanBean> list = groups.get(groupPosition).getSubItems();
        // childPosition indexes straight into the sub-items, matching the one row per item in
        // getChildrenCount.
        final ScanBean bean = list.get(childPosition);
        ImageLoader.loadResourceImage(context, binding.icon, iconRes);
        binding.name.setText(bean.getFile().getName());
        binding.size.setText(FormatUtils.formatSize(bean.getSize()));
        // Seeds the check view from the bean; the click handler reads the current state back from
        // it.
        binding.check.setSelected(bean.isSelected());
        // A tap anywhere on the row toggles the selection, not only a tap on the check box.
        binding.getRoot().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //改变选中状态，长度变化
                boolean selected = !binding.check.isSelected();
                if (selected) {
                    binding.check.startAnimation(checkAnimation);
                }
                bean.setSelected(selected);
                // Turning a file on in an unchecked group checks the group and reports it.
                if (selected && !groups.get(groupPosition).isSelected) {
                    //如果选中的话，上层的选中应该随着选中
                    groups.get(groupPosition).isSelected = true;
                    listener.onGroupSelectionChanged(groups.get(groupPosition).isSelected);
                } else {
                    // Reached when turning a file off, or when turning one on in a checked group.
                    // The scan looks for any selected file, and that includes the one just turned
                    // on.
                    boolean selectedChild = false;
                    if (list != null && list.size() > 0) {
                        for (int i = 0; i < list.size(); i++) {
                            if (list.get(i).isSelected()) {
                                selectedChild = true;
                            }
                        }
                    }
                    // The group is cleared only when no file in it remains on.
                    if (!selectedChild) {
                        groups.get(groupPosition).isSelected = false;
                        listener.onGroupSelectionChanged(groups.get(groupPosition).isSelected);
                    }
                }
                notifyDataSetChanged();
                // Reports this file's new state and size after the redraw.
                listener.onSelectionChanged(bean.isSelected(), bean.getSize());
            }
        });
        return convertView;
    }

    /**
     * One row per sub-item; a null or empty list counts as 0 rows.
     */
    @Override
    public int getChildrenCount(int groupPosition) {
        return groups.get(groupPosition).getSubItems() != null && groups.get(groupPosition).getSubItems().size() > 0
                ? groups.get(groupPosition).getSubItems().size() : 0;
    }

    @Override
    public Object getGroup(int groupPosition) {
        return groups.get(groupPosition);
    }

    @Override
    public int getGroupCount() {
        return groups.size();
    }

    @Override
    public long getGroupId(int groupPosition) {
        return 0;
    }

    @Override
    public View getGroupView(final int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        FileGroupHolder holder;
        final ItemExpandableLv0Binding binding;
        if (convertView == null) {
            LayoutInflater inflater = LayoutInflater.from(parent.getContext());
            binding = DataBindingUtil.inflate(inflater, R.layout.item_expandable_lv0, parent, false);
            convertView = binding.getRoot();
            holder = new FileGroupHolder(binding);
            convertView.setTag(holder);
        } else {
            holder = (FileGroupHolder) convertView.getTag();
            binding = holder.binding;
        }

        final HeaderInfo header = groups.get(groupPosition);
        binding.title.setText(header.getName());
        // Mirrors the list's expanded state into the header.
        if (isExpanded) {
            binding.arrow.setSelected(true);
            header.setExpanded(true);
        } else {
            binding.arrow.setSelected(false);
            header.setExpanded(false);
        }
        binding.size.setText(FormatUtils.formatSize(header.getAllFileSize()));
        binding.check.setSelected(header.isSelected);
        binding.checkLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The new group state is the inverse of what the header check shows.
                header.isSelected = !binding.check.isSelected();
                if (header.isSelected) {
                    binding.check.startAnimation(checkAnimation);
                }
                // size of the children whose selection state changes
                long size = 0L;
                // Adds up only the files whose flag will flip, so the listener receives a change.
                // With files of 5 and 8 where only 8 is on, checking the group reports 5.
                if (header.getSubItems() != null && header.getSubItems().size() > 0) {
                    for (int i = 0; i < header.getSubItems().size(); i++) {
                        if (header.isSelected) {
                            if (!header.getSubItems().get(i).isSelected()) {
                                size += header.getSubItems().get(i).getSize();
                            }
                        } else {
                            if (header.getSubItems().get(i).isSelected()) {
                                size += header.getSubItems().get(i).getSize();
                            }
                        }
                        // Each file takes the group's new state.
                        header.getSubItems().get(i).setSelected(header.isSelected);
                    }
                }
                notifyDataSetChanged();
                // The group change is reported only through onSelectionChanged here, without
                // onGroupSelectionChanged.
                listener.onSelectionChanged(header.isSelected, size);
            }
        });
        return convertView;
    }

    @Override
    public boolean hasStableIds() {
        return false;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        return true;
    }

    /**
     * Keeps the row binding in the view tag for recycling.
     */
    public class FileItemHolder {
        private ItemFileBinding binding;

        public FileItemHolder(ItemFileBinding binding) {
            this.binding = binding;
        }
    }

    /**
     * Keeps the header binding in the view tag for recycling.
     */
    public class FileGroupHolder {
        private ItemExpandableLv0Binding binding;

        public FileGroupHolder(ItemExpandableLv0Binding binding) {
            this.binding = binding;
        }
    }
}
