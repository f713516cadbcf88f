/*
 * Binds one row per HeaderInfo group in a BaseQuickAdapter list, showing the first sub-item's
 * thumbnail, the group name, the total and selected sizes, and a check box that selects or clears
 * every sub-item at once. getItemView inflates each row through data binding and stores the
 * binding as a tag on the row root, and AppVideoViewHolder.getBinding reads that tag back in
 * convertItem. A check toggle flips all sub-items, rebinds that row and reports to the
 * SelectionListener only the size that changed state. Taps on the action view go through the base
 * adapter's child click handling.
 */
package com.teltevan.superclean.ui.shortvideo.adapter;

import android.content.Context;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.support.annotation.Nullable;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.teltevan.superclean.common.AnimationHelper;
import com.teltevan.superclean.databinding.AppVideoBinding;
import com.teltevan.superclean.model.HeaderInfo;
import com.teltevan.superclean.model.ScanBean;
import com.teltevan.superclean.util.FormatUtils;
import com.teltevan.superclean.util.ImageLoader;
import com.teltevan.superclean.util.callback.SelectionListener;
import com.teltevan.tniz.R;

import java.util.List;

public class AppVideoAdapter extends BaseQuickAdapter<HeaderInfo, AppVideoAdapter.AppVideoViewHolder> {

    private Context context;
    private SelectionListener listener;
    /**
     * Loaded once in the constructor and shared by every row; it is started on a row's check icon
     * each time that group becomes selected.
     */
    private Animation animation;

    /**
     * layoutResId must name a data-binding layout whose generated class is AppVideoBinding,
     * because getItemView inflates it through DataBindingUtil and getBinding casts the result to
     * that type.
     */
    public AppVideoAdapter(Context context, int layoutResId, @Nullable List<HeaderInfo> data, SelectionListener listener) {
        super(layoutResId, data);
        this.context = context;
        this.listener = listener;
        animation = AnimationHelper.loadAnimation(context, R.anim.modal_in);
    }

    public static class AppVideoViewHolder extends BaseViewHolder {
        public AppVideoViewHolder(View view) {
            super(view);
        }

        /**
         * Returns the binding that getItemView tagged onto the row root, so the cast holds only
         * for rows built by this adapter's getItemView.
         */
        public AppVideoBinding getBinding() {
            return (AppVideoBinding) itemView.getTag(R.id.BaseQuickAdapter_databinding_support);
        }
    }

    /**
     * The group needs at least one sub-item, because the thumbnail is taken from element 0. The
     * selected-size label is summed fresh from the sub-items on each bind.
     */
    protected void convertItem(final AppVideoViewHolder holder, final HeaderInfo info) {
        final AppVideoBinding binding = holder.getBinding();
        binding.checkIcon.setSelected(info.isSelected);
        ImageLoader.loadThumbnail(context, binding.thumbnail, info.getSubItems().get(0).getFile().getAbsolutePath());
        binding.nameText.setText(info.getName());
        // Only selected sub-items count; e.g. three videos of 10, 20 and 30 bytes with the first
        // two selected give 30.
        long selectedSize = 0;
        List<ScanBean> subItems = info.getSubItems();
        for (int j = 0; j < subItems.size(); j++) {
            if (subItems.get(j).isSelected()) {
                selectedSize += subItems.get(j).getSize();
            }
        }
        // A sum of zero leaves the label blank instead of showing a selected size of 0.
        if (selectedSize > 0) {
            binding.selectedSizeText.setText("已选" + FormatUtils.formatSizeOneDecimal(selectedSize));
        } else {
            binding.selectedSizeText.setText("");
        }
        binding.countText.setText(info.getSubItems().size() + "个视频 共" + FormatUtils.formatSizeOneDecimal(info.getAllFileSize()));
        // A new listener is set on every bind, so a recycled row acts on the group it currently
        // shows.
        binding.checkArea.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The new state is the opposite of what the icon shows, not of info.isSelected, so
                // the view's state decides the toggle.
                info.isSelected = !binding.checkIcon.isSelected();
                if (info.isSelected) {
                    binding.checkIcon.startAnimation(animation);
                }
                // size counts only the sub-items whose state actually flips: selecting adds those
                // not yet selected, and clearing adds those that were selected. With items of 10,
                // 20 and 30 bytes where only 20 was selected, selecting yields 40 and clearing
                // yields 20, so the listener can adjust its running total without counting a size
                // twice.
                long size = 0;
                if (info.getSubItems() != null && info.getSubItems().size() > 0) {
                    for (int i = 0; i < info.getSubItems().size(); i++) {
                        if (info.isSelected) {
                            if (!info.getSubItems().get(i).isSelected()) {
                                size += info.getSubItems().get(i).getSize();
                            }
                        } else {
                            if (info.getSubItems().get(i).isSelected()) {
                                size += info.getSubItems().get(i).getSize();
                            }
                        }
                        info.getSubItems().get(i).setSelected(info.isSelected);
                    }
                }
                // Rebinding the row redraws its check icon and selected-size label from the
                // sub-item states just set.
                notifyItemChanged(holder.getAdapterPosition());
                listener.onSelectionChanged(info.isSelected, size);
            }
        });
        // Registers the action view with BaseQuickAdapter, so taps reach the adapter's child click
        // listener instead of being handled here.
        holder.addOnClickListener(binding.actionView.getId());
    }


    @Override
    protected void convert(AppVideoViewHolder helper, HeaderInfo item) {
        convertItem(helper, item);
    }

    @Override
    protected View getItemView(int layoutResId, ViewGroup parent) {
        // Data binding is used here instead of the plain inflater so each row carries a generated
        // binding. attachToParent is false because the RecyclerView attaches the view itself.
        ViewDataBinding binding = DataBindingUtil.inflate(mLayoutInflater, layoutResId, parent, false);
        View view = binding.getRoot();
        view.setTag(R.id.BaseQuickAdapter_databinding_support, binding);
        return view;
    }
}
