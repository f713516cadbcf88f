/*
 * Binds media cells so that only video-typed beans whose file type is exactly mp4 get a play
 * marker and open in another app; every other cell opens in the photo browser.
 */
package com.teltevan.superclean.ui.tencent.adapter;

import android.content.Context;
import android.view.View;

import com.teltevan.superclean.databinding.ItemGridCellBinding;
import com.teltevan.superclean.model.HeaderInfo;
import com.teltevan.superclean.model.ScanBean;
import com.teltevan.superclean.util.callback.SelectionListener;

import java.util.List;

public class VideoMediaAdapter extends BaseMediaAdapter{
    public VideoMediaAdapter(Context context, List<HeaderInfo> groups, SelectionListener listener) {
        super(context, groups, listener);
    }

    /**
     * Unlike the social adapter, this one does not special-case the sns types, so they fall
     * through to the default.
     */
    @Override
    protected void bindItem(List<ScanBean> list, int position, ItemGridCellBinding binding) {
        ScanBean bean = list.get(position);
        switch (bean.getType()){
            case "video":
                if (bean.getFileType().equals("mp4")) {
                    binding.play.setVisibility(View.VISIBLE);
                    bindFileClick(binding, bean);
                } else {
                    binding.play.setVisibility(View.GONE);
                    bindPhotoClick(binding, list, position);
                }
                break;
            // The play marker is hidden explicitly here because a recycled cell may have shown it.
            default:
                binding.play.setVisibility(View.GONE);
                bindPhotoClick(binding, list, position);
                break;
        }
    }
}
