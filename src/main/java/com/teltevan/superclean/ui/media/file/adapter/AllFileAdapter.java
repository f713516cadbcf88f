/*
 * Binds DirChildInfo entries, both files and folders, into data-bound list rows and sets each
 * row's click handling from two flags, selectMode and readOnly, which bindItem reads each time it
 * binds a row. getItemView inflates a data binding and stores it in the root view's tag,
 * FileOrDirViewHolder.getBinding reads it back, and convert hands each holder and item to
 * bindItem. In select mode a row click toggles a check mark and reports it to the
 * OnItemActionListener. Otherwise folders use the adapter's child-click registration, image files
 * open a photo browser over all images in the data, and other files open by MIME type or go to the
 * listener.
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

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.teltevan.superclean.databinding.FileItemBinding2;
import com.teltevan.superclean.common.ToastUtils;
import com.teltevan.superclean.model.DirChildInfo;
import com.teltevan.superclean.ui.photobrowser.PhotoBrowserActivity;
import com.teltevan.superclean.util.DateFormatter;
import com.teltevan.superclean.util.FileOpener;
import com.teltevan.superclean.util.FormatUtils;
import com.teltevan.superclean.util.ImageLoader;
import com.teltevan.tniz.R;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class AllFileAdapter extends BaseQuickAdapter<DirChildInfo, AllFileAdapter.FileOrDirViewHolder> {

    /**
     * Only bindItem reads this flag, so a change reaches a row when it is next bound; rows already
     * on screen keep their listeners until the adapter rebinds them.
     */
    private boolean selectMode = false;
    // When set, files are not opened on click and no long-click actions are offered
    private boolean readOnly = false;

    private Context context;
    /**
     * Called without a null check from select-mode clicks and from clicks on untyped files, so it
     * must be non-null whenever those paths can run.
     */
    private OnItemActionListener listener;

    public AllFileAdapter(Context context, int layoutResId, @Nullable List<DirChildInfo> data, OnItemActionListener listener) {
        super(layoutResId, data);
        this.context = context;
        this.listener = listener;
    }

    /**
     * Sets the name, check state, icon, summary text and click handling from info. Holders are
     * recycled, so each branch sets the visibility of layoutCheck and ivArrow itself, and
     * select-mode rows clear any long-click listener left from an earlier binding.
     */
    protected void bindItem(FileOrDirViewHolder helper, final DirChildInfo info) {

        FileItemBinding2 binding = helper.getBinding();
        final File file = info.getFile();
        binding.tvName.setText(file.getName());
        binding.ivCheck.setSelected(info.isSelected());

        if (file.isDirectory()) {
            ImageLoader.loadObjectImage(context, binding.ivIcon, info.getIcon());

            // The summary joins the values of getFileSize and getDirSize, and appends a non-null
            // dirDesc in full-width parentheses.
            if (info.getDirDesc() == null) {
                binding.tvInfo.setText("文件：" + info.getFileSize() + "，文件夹：" + info.getDirSize());
            } else {
                binding.tvInfo.setText("文件：" + info.getFileSize() + "，文件夹：" + info.getDirSize() + "  （" + info.getDirDesc() + "）");
            }

            // In select mode a folder row shows the check area in place of the arrow, and a click
            // toggles selection instead of opening the folder.
            if (selectMode) {

                binding.layoutCheck.setVisibility(View.VISIBLE);
                binding.ivArrow.setVisibility(View.GONE);

                binding.getRoot().setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The new state is read back from ivCheck after the flip, so the icon,
                        // info.isSelected and the listener argument agree. For example, a row
                        // shown unchecked becomes checked, info is set to true, and
                        // onItemSelected(true, info) is sent.
                        binding.ivCheck.setSelected(!binding.ivCheck.isSelected());
                        info.setSelected(binding.ivCheck.isSelected());
                        listener.onItemSelected(binding.ivCheck.isSelected(), info);
                    }
                });

                binding.getRoot().setOnLongClickListener(null);

            } else {
                binding.layoutCheck.setVisibility(View.GONE);
                binding.ivArrow.setVisibility(View.VISIBLE);
                // Registers the root view's id with BaseQuickAdapter's item-child click handling,
                // so opening the folder falls to the adapter's child-click listener; the
                // long-click registration below is skipped in read-only mode.
                helper.addOnClickListener(binding.getRoot().getId());
                if (!readOnly) {
                    helper.addOnLongClickListener(binding.getRoot().getId());
                }
            }

        } else {

            // Without fileDesc, the text is the last-modified time followed by the size to one
            // decimal; a fileDesc takes the place of the time.
            if (info.getFileDesc() == null) {
                binding.tvInfo.setText(DateFormatter.formatDate(file.lastModified(), "yyyy年MM月dd日 HH:mm")
                        + "  " + FormatUtils.formatSizeOneDecimal(file.length()));
            } else {
                binding.tvInfo.setText(info.getFileDesc()
                        + "  " + FormatUtils.formatSizeOneDecimal(file.length()));
            }

            // Files never show the arrow, whatever the mode.
            binding.ivArrow.setVisibility(View.GONE);

            if (selectMode) {

                binding.layoutCheck.setVisibility(View.VISIBLE);
                if (info.getIcon() == null && info.getFileType() != null && info.getFileType().equals("image/*")) {
                    ImageLoader.loadThumbnail(context, binding.ivIcon, info.getFile().getAbsolutePath());
                } else {
                    ImageLoader.loadObjectImage(context, binding.ivIcon, info.getIcon());
                }

                binding.getRoot().setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        binding.ivCheck.setSelected(!binding.ivCheck.isSelected());
                        info.setSelected(binding.ivCheck.isSelected());
                        listener.onItemSelected(binding.ivCheck.isSelected(), info);
                    }
                });

                binding.getRoot().setOnLongClickListener(null);

            } else {

                // A recycled row may still hold a folder's or a select-mode row's click handler;
                // read-only file rows set none of their own, so it is cleared here.
                binding.getRoot().setOnClickListener(null);
                // Long clicks go to the adapter's child long-click handling unless the adapter is
                // read-only.
                if (!readOnly) {
                    helper.addOnLongClickListener(binding.getRoot().getId());
                }
                binding.layoutCheck.setVisibility(View.GONE);
                if (info.getIcon() == null && info.getFileType() != null && info.getFileType().equals("image/*")) {
                    ImageLoader.loadThumbnail(context, binding.ivIcon, info.getFile().getAbsolutePath());
                    // When read-only, no handler is set, so the root stays without a click
                    // listener after the reset above.
                    if (!readOnly) {
                        binding.getRoot().setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {

                                List<DirChildInfo> imgList = new ArrayList<>();
                                List<DirChildInfo> allList = getData();

                                int startPosition = 0;
                                for (int i = 0; i < allList.size(); i++) {
                                    if (allList.get(i).getFileType() != null
                                            && allList.get(i).getFileType().equals("image/*")) {
                                        if (allList.get(i) == info) {
                                            startPosition = imgList.size();
                                        }
                                        imgList.add(allList.get(i));
                                    }
                                }
                                PhotoBrowserActivity.start(context, imgList, startPosition);
                            }
                        });

                    }

                } else {
                    ImageLoader.loadObjectImage(context, binding.ivIcon, info.getIcon());
                    if (!readOnly) {
                        binding.getRoot().setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // Typed files open through FileOpener, picked by exact type
                                // string: audio, video and APK each have their own method, and any
                                // other type goes to openFileWithType. Files with no type go to
                                // listener.onFileClick.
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
                                    listener.onFileClick(file);
                                }
                            }
                        });

                    }
                }
            }
        }

        // Only the row at adapter position 0 hides its divider; the else branch is needed because
        // a recycled holder may carry the hidden state from position 0.
        if (helper.getAdapterPosition() == 0) {
            binding.divider.setVisibility(View.GONE);
        } else {
            binding.divider.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Only stores the flag; the adapter has to rebind rows for it to take effect on screen.
     */
    public void setSelectMode(boolean selectMode) {
        this.selectMode = selectMode;
    }

    public boolean getSelectMode() {
        return this.selectMode;
    }

    /**
     * Like setSelectMode, this only stores the flag that bindItem reads.
     */
    public void setReadOnly(boolean readOnly) {
        this.readOnly = readOnly;
    }

    public boolean getReadOnly() {
        return this.readOnly;
    }

    @Override
    protected void convert(FileOrDirViewHolder helper, DirChildInfo item) {
        bindItem(helper, item);
    }

    @Override
    protected View getItemView(int layoutResId, ViewGroup parent) {
        // Stores the binding on the root view under BaseQuickAdapter_databinding_support, the same
        // tag getBinding reads, so both must use this id and the inflated layout must produce a
        // FileItemBinding2.
        ViewDataBinding binding = DataBindingUtil.inflate(mLayoutInflater, layoutResId, parent, false);
        View view = binding.getRoot();
        view.setTag(R.id.BaseQuickAdapter_databinding_support, binding);
        return view;
    }

    public class FileOrDirViewHolder extends BaseViewHolder {

        public FileOrDirViewHolder(View view) {
            super(view);
        }

        public FileItemBinding2 getBinding() {
            // A view not inflated through getItemView has no tag here and yields null; a binding
            // of another type would throw ClassCastException.
            return (FileItemBinding2) itemView.getTag(R.id.BaseQuickAdapter_databinding_support);
        }
    }

    /**
     * onFileClick receives untyped files clicked outside select and read-only modes;
     * onItemSelected receives every select-mode toggle with its new state.
     */
    public interface OnItemActionListener {

        void onFileClick(File file);

        void onItemSelected(boolean isSelected, DirChildInfo info);
    }


}
