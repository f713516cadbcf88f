/*
 * Lists the indexed files that MediaLoader returns, lets the user check some, and deletes the
 * checked ones after a confirm. The loader callback refills the files list that BigFileAdapter
 * shows. The adapter reports each check change through onSizeSelected, which keeps selectedSize as
 * a running total of checked bytes and sets the delete button's text and enabled state from it.
 * deleteChecked removes each deleted file from disk and from the list, then recounts the title
 * from the files left. A row click opens the file through FileOpener.
 */
package com.teltevan.superclean.ui.media.file;

import android.content.DialogInterface;
import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;

import com.teltevan.superclean.common.ToastUtils;
import com.teltevan.superclean.databinding.BigFileBinding;
import com.teltevan.superclean.model.LocalMedia;
import com.teltevan.superclean.ui.base.BaseActivity;
import com.teltevan.superclean.ui.media.file.adapter.BigFileAdapter;
import com.teltevan.superclean.util.FileOpener;
import com.teltevan.superclean.util.FormatUtils;
import com.teltevan.superclean.util.MediaLoader;
import com.teltevan.superclean.util.callback.OnSizeSelectListener;
import com.teltevan.tniz.R;

import java.io.File;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * 大文件: the indexed files over 20 MB, largest first. The delete button shows the checked size and
 * deletes the checked files after a confirm.
 */
public class BigFileActivity extends BaseActivity implements OnSizeSelectListener, BigFileAdapter.OnFileClickListener {
    private BigFileBinding binding;
    /**
     * The same list object is handed to BigFileAdapter, so it is cleared and refilled in place,
     * never replaced, and changes show after notifyDataSetChanged.
     */
    private final List<LocalMedia> files = new ArrayList<>();
    private BigFileAdapter adapter;
    /**
     * Running sum of checked bytes, changed only by the deltas passed to onSizeSelected and by
     * deleteChecked; zero disables the delete button.
     */
    private long selectedSize = 0;

    @Override
    protected void initData() {
        new MediaLoader(context, 1).loadFiles(getSupportLoaderManager(), true, new MediaLoader.MediaListCallback() {
            @Override
            public void onMediaLoaded(List<LocalMedia> medias, int count, long sum) {
                // A new load brings new, unchecked rows.
                files.clear();
                files.addAll(medias);
                adapter.notifyDataSetChanged();
                showTitle(count, sum);
                selectedSize = 0;
                // A zero delta adds nothing and only redraws the button from the total just reset,
                // so it reads 未选择文件.
                onSizeSelected(false, 0);
            }
        });
    }

    @Override
    protected void initView() {
        binding.backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        adapter = new BigFileAdapter(context, R.layout.item_big_file, files, this, this);
        binding.fileList.setLayoutManager(new LinearLayoutManager(context));
        binding.fileList.setAdapter(adapter);
        onSizeSelected(false, 0);
        binding.deleteButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Matches the disabled state set in onSizeSelected: with nothing checked, a toast
                // is shown instead of the dialog.
                if (selectedSize == 0) {
                    ToastUtils.showToast(context, "未选择文件");
                    return;
                }
                showConfirmDialog("提示", "确定删除已选文件？", "删除", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        deleteChecked();
                    }
                }, "取消", null);
            }
        });
    }

    private void deleteChecked() {
        // An explicit Iterator lets rows be removed while walking the list; calling files.remove
        // inside a for-each loop would throw ConcurrentModificationException.
        for (Iterator<LocalMedia> it = files.iterator(); it.hasNext(); ) {
            LocalMedia media = it.next();
            // A row leaves the list and its size leaves the total only when File.delete returns
            // true, so a file that could not be deleted stays listed, stays checked and keeps its
            // bytes in selectedSize.
            if (media.isChecked() && new File(media.getPath()).delete()) {
                it.remove();
                selectedSize -= media.getSize();
            }
        }
        adapter.notifyDataSetChanged();
        // Redraws the button from what is still checked: with 30, 40 and 50 MB checked and only
        // the 50 MB file failing to delete, the button shows 删除 50 MB.
        onSizeSelected(false, 0);
        // The title follows the files that are left, as a new load would show them.
        long sum = 0;
        for (LocalMedia media : files) {
            sum += media.getSize();
        }
        showTitle(files.size(), sum);
    }

    private void showTitle(int count, long sum) {
        binding.titleText.setText("大文件（" + count + "个，" + FormatUtils.formatSize(sum) + "）");
    }

    @Override
    public void onSizeSelected(boolean isSelected, long size) {
        // Checking 25 MB and then 30 MB gives 55 MB; unchecking the first leaves 30 MB. A size of
        // 0 leaves the total alone and only refreshes the button.
        selectedSize += isSelected ? size : -size;
        binding.deleteButton.setText(selectedSize == 0 ? "未选择文件" : "删除 " + FormatUtils.formatSize(selectedSize));
        binding.deleteButton.setEnabled(selectedSize != 0);
    }

    /** Files with no known type: opened by the type their extension gives, like the file manager. */
    @Override
    public void onFileClick(File file) {
        try {
            // Any exception from building or starting the intent, such as no app able to open the
            // file, becomes a toast.
            startActivity(FileOpener.getOpenIntent(context, file));
        } catch (Exception e) {
            ToastUtils.showToast(context, "没有可打开文件的应用程序");
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // binding must be set first, since initData and initView both use its views.
        binding = DataBindingUtil.setContentView(this, R.layout.activity_big_file);
        initData();
        initView();
    }
}
