/*
 * Binds LocalMedia entries into data-bound rows that each have a check area and open their file on
 * click, with no select or read-only mode. Tapping the check area flips the entry's checked flag
 * and plays the animation loaded in the constructor when the entry becomes checked. It then
 * reports the new state and the entry's size to the OnSizeSelectListener. The name and the
 * date-and-size text come from a File built from getPath, while the type, icon, description and
 * thumbnail path come from the entry's DirChildInfo. getItemView and BigFileItemViewHolder pass
 * the binding through the root view's tag.
 */
package com.teltevan.superclean.ui.media.file.adapter;

import android.content.Context;
import android.content.Intent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.net.Uri;
import android.support.annotation.Nullable;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.teltevan.superclean.databinding.BigFileItemBinding;
import com.teltevan.superclean.common.AnimationHelper;
import com.teltevan.superclean.common.ToastUtils;
import com.teltevan.superclean.model.DirChildInfo;
import com.teltevan.superclean.model.LocalMedia;
import com.teltevan.superclean.ui.photobrowser.PhotoBrowserActivity;
import com.teltevan.superclean.util.DateFormatter;
import com.teltevan.superclean.util.FileOpener;
import com.teltevan.superclean.util.FormatUtils;
import com.teltevan.superclean.util.ImageLoader;
import com.teltevan.superclean.util.callback.OnSizeSelectListener;
import com.teltevan.tniz.R;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class BigFileAdapter extends BaseQuickAdapter<LocalMedia, BigFileAdapter.BigFileItemViewHolder> {

    private Context context;
    private OnSizeSelectListener selectListener;
    private OnFileClickListener openListener;
    /**
     * A single Animation instance, loaded once, is started on whichever check icon is being
     * checked, so all rows share it.
     */
    private Animation animation;

    public BigFileAdapter(Context context, int layoutResId, @Nullable List<LocalMedia> data, OnSizeSelectListener selectListener, OnFileClickListener openListener) {
        super(layoutResId, data);
        this.context = context;
        this.selectListener = selectListener;
        this.openListener = openListener;

        animation = AnimationHelper.loadAnimation(context, R.anim.modal_in);
    }

    protected void bindItem(final BigFileItemViewHolder helper, final LocalMedia media) {

        BigFileItemBinding binding = helper.getBinding();

        final File file = new File(media.getPath());
        binding.tvName.setText(file.getName());

        binding.ivCheck.setSelected(media.isChecked());

        // The check area is the only place selection changes here. The new state comes from
        // media.isChecked rather than from the icon, so the model decides and the icon follows.
        // For example, an unchecked entry of size S becomes checked, the animation runs, and
        // onSizeSelected(true, S) is sent.
        binding.layoutCheck.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                binding.ivCheck.setSelected(!media.isChecked());
                if (binding.ivCheck.isSelected()) {
                    binding.ivCheck.startAnimation(animation);
                }
                media.setChecked(binding.ivCheck.isSelected());
                selectListener.onSizeSelected(binding.ivCheck.isSelected(), media.getSize());
            }
        });

        // getDirChildInfo is used without a null check, here and for every entry in the image-list
        // loop below, so each bound LocalMedia needs one.
        final DirChildInfo info = media.getDirChildInfo();

        // Without fileDesc, the text is the last-modified time followed by the size to one
        // decimal; a fileDesc replaces the time.
        if (info.getFileDesc() == null) {
            binding.tvInfo.setText(DateFormatter.formatDate(file.lastModified(), "yyyy年MM月dd日 HH:mm")
                    + "  " + FormatUtils.formatSizeOneDecimal(file.length()));
        } else {
            binding.tvInfo.setText(info.getFileDesc()
                    + "  " + FormatUtils.formatSizeOneDecimal(file.length()));
        }

        if (info.getIcon() == null && info.getFileType() != null && info.getFileType().equals("image/*")) {
            ImageLoader.loadThumbnail(context, binding.ivIcon, info.getFile().getAbsolutePath());
            binding.getRoot().setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    List<DirChildInfo> imgList = new ArrayList<>();
                    List<LocalMedia> allList = getData();

                    int startPosition = 0;
                    for (int i = 0; i < allList.size(); i++) {
                        if (allList.get(i).getDirChildInfo().getFileType() != null
                                && allList.get(i).getDirChildInfo().getFileType().equals("image/*")) {
                            if (allList.get(i) == media) {
                                startPosition = imgList.size();
                            }
                            imgList.add(allList.get(i).getDirChildInfo());
                        }
                    }
                    PhotoBrowserActivity.start(context, imgList, startPosition);
                }
            });
        } else {
            ImageLoader.loadObjectImage(context, binding.ivIcon, info.getIcon());
            binding.getRoot().setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Audio, video and APK types each have their own FileOpener method, and other
                    // types go to openFileWithType; entries with no type are passed to
                    // openListener.
                    if (info.getFileType() != null) {
                        try {
                            if (info.getFileType().equals("audio/*")) {
                                context.startActivity(FileOpener.openAudio(context, file));
                            } else if (info.getFileType().equals("video/*")) {
                                context.startActivity(FileOpener.openVideo(context, file));
                            } else if (info.getFileType().equals("application/vnd.android.package-archive")) {
                                context.startActivity(FileOpener.openApk(context, file));
                            } else {
                                context.startActivity(FileOpener.openFileWithType(context, file, info.getFileType()));
                            }
                        } catch (Exception e) {
                            try {
                                String path = "file://" + info.getFile().getAbsolutePath();
                                Uri uri = Uri.parse(path);
                                Intent intent = new Intent(Intent.ACTION_VIEW);
                                intent.setDataAndType(uri, info.getFileType());
                                context.startActivity(intent);
                            } catch (Exception e1) {
                                ToastUtils.showToast(context, "没有可打开文件的应用程序");
                            }
                        }
                    } else {
                        openListener.onFileClick(file);
                    }
                }
            });
        }
    }

    @Override
    protected void convert(BigFileItemViewHolder helper, LocalMedia item) {
        bindItem(helper, item);
    }

    @Override
    protected View getItemView(int layoutResId, ViewGroup parent) {
        // The tag id must match the one getBinding reads, and the layout must produce a
        // BigFileItemBinding.
        ViewDataBinding binding = DataBindingUtil.inflate(mLayoutInflater, layoutResId, parent, false);
        View view = binding.getRoot();
        view.setTag(R.id.BaseQuickAdapter_databinding_support, binding);
        return view;
    }

    public static class BigFileItemViewHolder extends BaseViewHolder {
        public BigFileItemViewHolder(View view) {
            super(view);
        }

        public BigFileItemBinding getBinding() {
            return (BigFileItemBinding) itemView.getTag(R.id.BaseQuickAdapter_databinding_support);
        }
    }

    /**
     * Receives the file of a clicked row whose DirChildInfo has no type.
     */
    public interface OnFileClickListener {
        void onFileClick(File file);
    }

}
