/*
 * Grid adapter for cached short videos that reuses BaseMediaAdapter and changes only how one cell
 * is bound: each cell shows its play overlay and gets the base class's file click handling for its
 * ScanBean.
 */
package com.teltevan.superclean.ui.shortvideo.adapter;

import android.content.Context;
import android.view.View;

import com.teltevan.superclean.databinding.ItemGridCellBinding;
import com.teltevan.superclean.model.HeaderInfo;
import com.teltevan.superclean.model.ScanBean;
import com.teltevan.superclean.ui.tencent.adapter.BaseMediaAdapter;
import com.teltevan.superclean.util.callback.SelectionListener;

import java.util.List;

public class ShortVideoListAdapter extends BaseMediaAdapter {
    public ShortVideoListAdapter(Context context, List<HeaderInfo> headerInfos, SelectionListener listener) {
        super(context, headerInfos, listener);
    }

    @Override
    protected void bindItem(List<ScanBean> scanBeans, int index, ItemGridCellBinding binding) {
        binding.play.setVisibility(View.VISIBLE);
        bindFileClick(binding, scanBeans.get(index));
    }
}
