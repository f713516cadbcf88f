/*
 * Drives an expandable list of media groups in which each child row is a strip of three grid
 * cells, with check boxes on both the group headers and the cells. The adapter keeps the caller's
 * HeaderInfo list by reference. Selection lives on the HeaderInfo and ScanBean objects themselves,
 * so toggles in the views change the caller's data directly. Group and cell clicks update those
 * flags, call notifyDataSetChanged to redraw, and then report the change with a size to the
 * SelectionListener. Subclasses decide through bindItem what tapping a cell opens, using
 * bindFileClick or bindPhotoClick.
 */
package com.teltevan.superclean.ui.tencent.adapter;

import android.content.Context;
import android.content.Intent;
import android.databinding.DataBindingUtil;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.widget.BaseExpandableListAdapter;

import com.teltevan.superclean.common.AnimationHelper;
import com.teltevan.superclean.common.ToastUtils;
import com.teltevan.superclean.databinding.ItemExpandableLv0Binding;
import com.teltevan.superclean.databinding.ItemGridCellBinding;
import com.teltevan.superclean.databinding.ItemGridviewBinding;
import com.teltevan.superclean.model.HeaderInfo;
import com.teltevan.superclean.model.ScanBean;
import com.teltevan.superclean.ui.photobrowser.PhotoBrowserActivity;
import com.teltevan.superclean.util.FileOpener;
import com.teltevan.superclean.util.ImageLoader;
import com.teltevan.superclean.util.FormatUtils;
import com.teltevan.superclean.util.callback.SelectionListener;
import com.teltevan.tniz.R;

import java.util.List;

/**
 * Child rows map onto groups by threes: child row r covers sub-items 3r, 3r+1 and 3r+2 of its
 * group, and getChildrenCount sizes the list to match.
 */
public abstract class BaseMediaAdapter extends BaseExpandableListAdapter {
    /**
     * Called for each filled cell on every bind, with the whole sub-item list and the cell's index
     * in it. Implementations set the cell's play marker and click handler before the base class
     * fills in the thumbnail, size and check state.
     */
    protected abstract void bindItem(List<ScanBean> list, int position, ItemGridCellBinding binding);

    /**
     * Shared with the caller, not copied; group positions index straight into it, and its
     * HeaderInfo objects carry the group check state.
     */
    private List<HeaderInfo> groups;
    /**
     * Receives every selection change; it is called without a null check, so a listener must be
     * supplied.
     */
    private SelectionListener listener;
    private Context context;
    /**
     * One animation instance, loaded once and played on whichever check view is being turned on.
     */
    private Animation animation;

    /**
     * The context is kept for thumbnail loading, starting activities and showing toasts, not only
     * for construction.
     */
    public BaseMediaAdapter(Context context, List<HeaderInfo> groups, SelectionListener listener) {
        this.context = context;
        this.groups = groups;
        this.listener = listener;
        animation = AnimationHelper.loadAnimation(context, R.anim.modal_in);
    }

    /**
     * Children are not handed out as objects, since a child row is a view over three sub-items
     * rather than a single item.
     */
    @Override
    public Object getChild(int groupPosition, int childPosition) {
        return null;
    }

    /**
     * Every child shares id 0; this matches hasStableIds returning false, so the list does not
     * rely on ids.
     */
    @Override
    public long getChildId(int groupPosition, int childPosition) {
        return 0;
    }

    /**
     * Binds one three-cell row. Each of the three cell blocks repeats the same steps for its own
     * slot: it binds or hides the cell, then wires the cell's check toggle against the shared
     * group state.
     */
    @Override
    public View getChildView(final int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
        GridItemHolder holder;
        final ItemGridviewBinding binding;
        // Recycled rows carry their binding in the view tag, so inflation happens only for new
        // rows.
        if (convertView == null) {
            LayoutInflater inflater = LayoutInflater.from(parent.getContext());
            binding = DataBindingUtil.inflate(inflater, R.layout.item_gridview, parent, false);
            convertView = binding.getRoot();
            holder = new GridItemHolder(binding);
            convertView.setTag(holder);
        } else {
            holder = (GridItemHolder) convertView.getTag();
            binding = holder.binding;
        }
        // The first row of a group has no divider above it.
        if (childPosition == 0) {
            binding.divider.setVisibility(View.GONE);
        } else {
            binding.divider.setVisibility(View.VISIBLE);
        }
        // each child row shows three items
        int index = (childPosition + 1) * 3;
        // Looked up on every bind, so the click handlers below close over the group's current
        // list.
        final List<ScanBean> items = groups.get(groupPosition).getSubItems();
        // Worked example: childPosition 1 gives index 6, so the three slots are sub-items 3, 4 and
        // 5. A group of 5 items fills the first two slots and hides the third.
        if (index - 3 < items.size()) {
            final ScanBean bean = items.get(index - 3);
            // bindItem runs first, so the subclass sets the play marker and tap action for this
            // exact bean before the shared fields are filled.
            bindItem(items, index - 3, binding.first);
            // Made visible again because a recycled row may have hidden this cell for a shorter
            // group.
            binding.first.content.setVisibility(View.VISIBLE);
            ImageLoader.loadThumbnail(context, binding.first.image, bean.getFile().getAbsolutePath());
            // The check view is seeded from the bean here, which lets the click handler read the
            // current state back from the view.
            binding.first.check.setSelected(bean.isSelected());
            binding.first.size.setText(FormatUtils.formatSizeOneDecimal(bean.getSize()));
            // The handler is replaced on every bind, so a recycled cell toggles the bean it now
            // shows, not the one it showed before.
            binding.first.checkLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The new state is the inverse of what the check view shows, and the animation
                    // plays only when a cell is turned on.
                    boolean selected = !binding.first.check.isSelected();
                    if (selected) {
                        binding.first.check.startAnimation(animation);
                    }
                    bean.setSelected(selected);
                    // Turning a cell on while its group is off turns the group on and reports that
                    // at once.
                    if (selected && !groups.get(groupPosition).isSelected) {
                        //如果选中的话，上层的选中应该随着选中
                        groups.get(groupPosition).isSelected = true;
                        listener.onGroupSelectionChanged(groups.get(groupPosition).isSelected);
                    } else {
                        boolean selectedChild = false;
                        if (items != null && items.size() > 0) {
                            for (int i = 0; i < items.size(); i++) {
                                if (items.get(i).isSelected()) {
                                    selectedChild = true;
                                    break;
                                }
                            }
                        }
                        // The group is cleared and reported only when no sub-item is left on; it
                        // stays on while any one item is on.
                        if (!selectedChild) {
                            groups.get(groupPosition).isSelected = false;
                            listener.onGroupSelectionChanged(groups.get(groupPosition).isSelected);
                        }
                    }
                    // Redraws the group and row views so the group check and cell checks show the
                    // new flags before the listener is told.
                    notifyDataSetChanged();
                    // Reports the bean's new state with its own size, so the listener can add it
                    // to or subtract it from a running total.
                    listener.onSelectionChanged(bean.isSelected(), bean.getSize());
                }
            });
        } else {
            // INVISIBLE rather than GONE keeps the empty slot's width, so a last partial row stays
            // aligned with the full rows above it.
            binding.first.content.setVisibility(View.INVISIBLE);
        }
        // Second slot: the same steps as the first, using index - 2.
        if (index - 2 < items.size()) {
            final ScanBean bean = items.get(index - 2);
            bindItem(items, index - 2, binding.second);
            binding.second.content.setVisibility(View.VISIBLE);
            ImageLoader.loadThumbnail(context, binding.second.image, bean.getFile().getAbsolutePath());
            binding.second.check.setSelected(bean.isSelected());
            binding.second.size.setText(FormatUtils.formatSizeOneDecimal(bean.getSize()));
            binding.second.checkLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    boolean selected = !binding.second.check.isSelected();
                    if (selected) {
                        binding.second.check.startAnimation(animation);
                    }
                    bean.setSelected(selected);
                    if (selected && !groups.get(groupPosition).isSelected) {
                        //如果选中的话，上层的选中应该随着选中
                        groups.get(groupPosition).isSelected = true;
                        listener.onGroupSelectionChanged(groups.get(groupPosition).isSelected);
                    } else {
                        boolean selectedChild = false;
                        if (items != null && items.size() > 0) {
                            for (int i = 0; i < items.size(); i++) {
                                if (items.get(i).isSelected()) {
                                    selectedChild = true;
                                    break;
                                }
                            }
                        }
                        if (!selectedChild) {
                            groups.get(groupPosition).isSelected = false;
                            listener.onGroupSelectionChanged(groups.get(groupPosition).isSelected);
                        }
                    }
                    notifyDataSetChanged();
                    listener.onSelectionChanged(bean.isSelected(), bean.getSize());
                }
            });
        } else {
            binding.second.content.setVisibility(View.INVISIBLE);
        }
        // Third slot: the same steps, using index - 1.
        if (index - 1 < items.size()) {
            final ScanBean bean = items.get(index - 1);
            bindItem(items, index - 1, binding.third);
            binding.third.content.setVisibility(View.VISIBLE);
            ImageLoader.loadThumbnail(context, binding.third.image, bean.getFile().getAbsolutePath());
            binding.third.check.setSelected(bean.isSelected());
            binding.third.size.setText(FormatUtils.formatSizeOneDecimal(bean.getSize()));
            binding.third.checkLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    boolean selected = !binding.third.check.isSelected();
                    if (selected) {
                        binding.third.check.startAnimation(animation);
                    }
                    bean.setSelected(selected);
                    if (selected && !groups.get(groupPosition).isSelected) {
                        //如果选中的话，上层的选中应该随着选中
                        groups.get(groupPosition).isSelected = true;
                        listener.onGroupSelectionChanged(groups.get(groupPosition).isSelected);
                    } else {
                        boolean selectedChild = false;
                        if (items != null && items.size() > 0) {
                            for (int i = 0; i < items.size(); i++) {
                                if (items.get(i).isSelected()) {
                                    selectedChild = true;
                                    break;
                                }
                            }
                        }
                        if (!selectedChild) {
                            groups.get(groupPosition).isSelected = false;
                            listener.onGroupSelectionChanged(groups.get(groupPosition).isSelected);
                        }
                    }
                    notifyDataSetChanged();
                    listener.onSelectionChanged(bean.isSelected(), bean.getSize());
                }
            });
        } else {
            binding.third.content.setVisibility(View.INVISIBLE);
        }
        return convertView;
    }

    /**
     * Rounds the item count up to whole rows of three. For example, 7 items give 2 full rows plus
     * a remainder of 1, so 3 rows, while 6 items give exactly 2. A null or empty list gives 0.
     */
    @Override
    public int getChildrenCount(int groupPosition) {
        int rowCount = 0;
        if (groups.get(groupPosition).getSubItems() != null && groups.get(groupPosition).getSubItems().size() > 0) {
            int fullRows = groups.get(groupPosition).getSubItems().size() / 3;
            int remainder = groups.get(groupPosition).getSubItems().size() % 3;
            rowCount = remainder == 0 ? fullRows : (fullRows + 1);
        }
        return rowCount;
    }

    @Override
    public Object getGroup(int groupPosition) {
        return groups.get(groupPosition);
    }

    @Override
    public int getGroupCount() {
        return groups.size();
    }

    /**
     * Constant id; ids are not stable, as hasStableIds reports.
     */
    @Override
    public long getGroupId(int groupPosition) {
        return 0;
    }

    /**
     * Binds a group header: its title, total size, expand arrow and group-wide check box.
     */
    @Override
    public View getGroupView(final int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        MediaGroupHolder holder;
        final ItemExpandableLv0Binding binding;
        if (convertView == null) {
            LayoutInflater inflater = LayoutInflater.from(parent.getContext());
            binding = DataBindingUtil.inflate(inflater, R.layout.item_expandable_lv0, parent, false);
            convertView = binding.getRoot();
            holder = new MediaGroupHolder(binding);
            convertView.setTag(holder);
        } else {
            holder = (MediaGroupHolder) convertView.getTag();
            binding = holder.binding;
        }

        final HeaderInfo header = groups.get(groupPosition);
        binding.title.setText(header.getName());
        // Copies the list's expanded state into the header, so code reading HeaderInfo can see
        // whether the group is open.
        if (isExpanded) {
            binding.arrow.setSelected(true);
            header.setExpanded(true);
        } else {
            binding.arrow.setSelected(false);
            header.setExpanded(false);
        }
        // Shows the group's total size whatever is selected.
        binding.size.setText(FormatUtils.formatSize(header.getAllFileSize()));
        binding.check.setSelected(header.isSelected);
        binding.checkLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // As with cells, the new state is the inverse of the check view, which was seeded
                // from header.isSelected just above.
                header.isSelected = !binding.check.isSelected();
                if (header.isSelected) {
                    binding.check.startAnimation(animation);
                }
                // size of the children whose selection state changes
                long size = 0L;
                // Sums only the items whose flag actually flips, so the listener gets a change
                // rather than a total. With items of 10, 20 and 30 where only 20 is on, checking
                // the group reports 40; unchecking it from that state would report 20.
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
                        // Every sub-item is forced to the group's new state, whatever it was
                        // before.
                        header.getSubItems().get(i).setSelected(header.isSelected);
                    }
                }
                notifyDataSetChanged();
                // Only onSelectionChanged is called here; onGroupSelectionChanged is called only
                // from cell clicks.
                listener.onSelectionChanged(header.isSelected, size);
            }
        });
        return convertView;
    }

    @Override
    public boolean hasStableIds() {
        return false;
    }

    /**
     * Child rows are reported as selectable; the actual taps are handled by the cell listeners.
     */
    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        return true;
    }

    /**
     * Keeps a row's binding in its view tag so recycled rows skip inflation.
     */
    public class GridItemHolder {
        private ItemGridviewBinding binding;

        public GridItemHolder(ItemGridviewBinding binding) {
            this.binding = binding;
        }
    }

    /**
     * Plays the same tag-holder role for group header views.
     */
    public class MediaGroupHolder {
        private ItemExpandableLv0Binding binding;

        public MediaGroupHolder(ItemExpandableLv0Binding binding) {
            this.binding = binding;
        }
    }

    /**
     * Makes a tap on the cell open the file in another app. It first tries the intent that
     * FileOpener builds; if starting that throws, it tries a plain ACTION_VIEW of the file path
     * typed as video. If that also fails, a toast is shown instead.
     */
    protected void bindFileClick(final ItemGridCellBinding binding, final ScanBean bean) {
        binding.getRoot().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    context.startActivity(FileOpener.getOpenIntent(context, bean.getFile()));
                } catch (Exception e) {
                    try {
                        Uri uri = Uri.parse("file://" + bean.getFile().getAbsolutePath());
                        Intent intent = new Intent(Intent.ACTION_VIEW);
                        intent.setDataAndType(uri, "video/*");
                        context.startActivity(intent);
                    } catch (Exception ex) {
                        // Any failure of the fallback ends in this toast rather than propagating.
                        ToastUtils.showToast(context, "没有可打开文件的应用程序");
                    }
                }

            }
        });
    }

    /**
     * Makes a tap on the cell open the photo browser on the group's whole sub-item list, starting
     * at this cell's index.
     */
    protected void bindPhotoClick(final ItemGridCellBinding binding, final List<ScanBean> items, final int index) {
        binding.getRoot().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                PhotoBrowserActivity.start(context, items, index);
            }
        });
    }
}
