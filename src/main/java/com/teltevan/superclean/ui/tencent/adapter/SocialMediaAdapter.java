/*
 * Decides for each media cell whether a tap opens the file in another app or opens the photo
 * browser, based on the bean's type and file type.
 */
package com.teltevan.superclean.ui.tencent.adapter;

import android.content.Context;
import android.view.View;

import com.teltevan.superclean.databinding.ItemGridCellBinding;
import com.teltevan.superclean.model.HeaderInfo;
import com.teltevan.superclean.model.ScanBean;
import com.teltevan.superclean.util.callback.SelectionListener;

import java.util.List;

public class SocialMediaAdapter extends BaseMediaAdapter{
    public SocialMediaAdapter(Context context, List<HeaderInfo> groups, SelectionListener listener) {
        super(context, groups, listener);
    }

    /**
     * A cell gets the play marker and the open-file tap only when it counts as a video; all others
     * get the photo-browser tap. The play marker is hidden explicitly in those cases because
     * recycled cells may have shown it.
     */
    @Override
    protected void bindItem(List<ScanBean> list, int position, ItemGridCellBinding binding) {
        ScanBean bean = list.get(position);
        // A switch on a String needs getType to return a non-null value.
        switch (bean.getType()){
            case "video":
                // For the video type, the file type must equal mp4 exactly.
                if (bean.getFileType().equals("mp4")) {
                    binding.play.setVisibility(View.VISIBLE);
                    bindFileClick(binding, bean);
                } else {
                    binding.play.setVisibility(View.GONE);
                    bindPhotoClick(binding, list, position);
                }
                break;
            case "sns":
                // For sns and sns_1, any file type ending in mp4 counts as a video.
                if (bean.getFileType().endsWith("mp4")) {
                    binding.play.setVisibility(View.VISIBLE);
                    bindFileClick(binding, bean);
                } else {
                    binding.play.setVisibility(View.GONE);
                    bindPhotoClick(binding, list, position);
                }
                break;
            case "sns_1":
                if (bean.getFileType().endsWith("mp4")) {
                    binding.play.setVisibility(View.VISIBLE);
                    bindFileClick(binding, bean);
                } else {
                    binding.play.setVisibility(View.GONE);
                    bindPhotoClick(binding, list, position);
                }
                break;
            // Any other type is treated as a picture.
            default:
                binding.play.setVisibility(View.GONE);
                bindPhotoClick(binding, list, position);
                break;
        }
    }
}
