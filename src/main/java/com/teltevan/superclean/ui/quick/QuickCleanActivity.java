/*
 * Runs ScanTask on start and collects its findings under the three categories that
 * DataItem.createQuickDataItem builds, shown by DataItemAdapter. Scan callbacks arrive off the
 * main thread; each finding becomes a DataItemLevel1 that add posts to the main thread together
 * with a button refresh. The clean button gathers the selected children into cleaning and starts
 * CleanTask on a copy; each onItemCleaned removes the head of cleaning from its category, so it
 * relies on CleanTask reporting items in the order given. busy keeps the clean button disabled
 * until the scan or the clean finishes.
 */
package com.teltevan.superclean.ui.quick;

import android.databinding.DataBindingUtil;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;

import com.teltevan.superclean.databinding.ScanBinding;
import com.teltevan.superclean.model.ApkBean;
import com.teltevan.superclean.model.DataItem;
import com.teltevan.superclean.model.DataItemLevel1;
import com.teltevan.superclean.ui.adapter.DataItemAdapter;
import com.teltevan.superclean.ui.base.BaseActivity;
import com.teltevan.superclean.ui.quick.clean.CleanTask;
import com.teltevan.superclean.ui.quick.clean.ScanTask;
import com.teltevan.superclean.util.ApkInfoLoader;
import com.teltevan.superclean.util.FormatUtils;
import com.teltevan.superclean.util.callback.CleanListener;
import com.teltevan.superclean.util.callback.ScanListener;
import com.teltevan.tniz.R;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * 快速清理: ScanTask's findings as items under the three quick categories (apps' junk, install
 * packages, other junk files), all selected at first; the clean button runs CleanTask over the
 * selected items. The scan and clean threads report here; the screen is updated on the main thread.
 */
public class QuickCleanActivity extends BaseActivity implements ScanListener, CleanListener,
        DataItemAdapter.OnItemClickListener, DataItemAdapter.OnCheckListener {
    /**
     * These indices into dataItems must match the order of the categories createQuickDataItem
     * returns.
     */
    private static final int APP_CACHE = 0;
    private static final int APKS = 1;
    private static final int JUNK_FILES = 2;

    private ScanBinding binding;
    private List<DataItem> dataItems;
    private DataItemAdapter adapter;
    private ScanTask scanTask;
    /** True while scanning or cleaning: the clean button waits. */
    private boolean busy = true;
    /**
     * Bytes found so far, summed on the main thread by onBytesFound and shown beside each scanned
     * path.
     */
    private long foundSize = 0;
    /**
     * Bytes freed by the current clean: reset in clean and summed from onFileCleaned.
     */
    private long freedSize = 0;
    /** The items that CleanTask cleans, in its order. */
    private final List<DataItemLevel1> cleaning = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = DataBindingUtil.setContentView(this, R.layout.activity_scan);
        initData();
        initView();
        // The scan starts after initView, so the adapter and binding exist before the first
        // callback.
        scanTask = new ScanTask(this, this);
        scanTask.execute();
    }

    @Override
    protected void initData() {
        dataItems = DataItem.createQuickDataItem(context);
    }

    @Override
    protected void initView() {
        binding.titleText.setText("快速清理");
        binding.backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        adapter = new DataItemAdapter(dataItems, this);
        adapter.setOnCheckListener(this);
        binding.dataList.setLayoutManager(new LinearLayoutManager(this));
        binding.dataList.setAdapter(adapter);
        binding.cleanButton.setVisibility(View.VISIBLE);
        binding.cleanButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                clean();
            }
        });
        showSelected();
    }

    @Override
    protected void onDestroy() {
        // Only a scan still running is cancelled; cancel(true) may also interrupt the scan thread.
        if (scanTask.getStatus() == AsyncTask.Status.RUNNING) {
            scanTask.cancel(true);
        }
        super.onDestroy();
    }

    @Override
    public void onItemClick(DataItem item) {
        item.setExpanded(!item.isExpanded());
        adapter.refresh();
    }

    @Override
    public void onCheckChanged() {
        showSelected();
    }

    private void showSelected() {
        // The total is recomputed from scratch on each call: selected children of 10 MB and 4 MB
        // plus an unselected one of 6 MB give 14 MB.
        long selectedSize = 0;
        for (DataItem item : dataItems) {
            // The null check skips categories with no sub item list.
            if (item.getSubItems() != null) {
                for (DataItemLevel1 child : item.getSubItems()) {
                    selectedSize += child.isSelected ? child.size : 0;
                }
            }
        }
        binding.cleanButton.setText(selectedSize == 0 ? "未选择清理项" : "清理 " + FormatUtils.formatSize(selectedSize));
        // The button enables only with a nonzero selection and no scan or clean running.
        binding.cleanButton.setEnabled(selectedSize != 0 && !busy);
    }

    private void clean() {
        for (DataItem item : dataItems) {
            if (item.getSubItems() != null) {
                for (DataItemLevel1 child : item.getSubItems()) {
                    if (child.isSelected) {
                        // Children are taken category by category in display order, the order in
                        // which onItemCleaned expects CleanTask to finish them.
                        cleaning.add(child);
                    }
                }
            }
        }
        // busy is set before showSelected, so the button is disabled while cleaning.
        busy = true;
        freedSize = 0;
        showSelected();
        // CleanTask gets a copy, so the removals that onItemCleaned makes from cleaning do not
        // change the list the task walks.
        new CleanTask(this, new ArrayList<>(cleaning)).execute();
    }

    /** Adds the item to its category, on the main thread. */
    private void add(final int category, final DataItemLevel1 child) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // The child and its size join the category in the same main-thread run, so the
                // list and the category total change together.
                dataItems.get(category).addSubItem(child);
                dataItems.get(category).addFileSize(child.size);
                adapter.refresh();
                showSelected();
            }
        });
    }

    @Override
    public void onScanPath(final String path) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                binding.pathText.setText(FormatUtils.formatSize(foundSize) + "  " + path);
            }
        });
    }

    @Override
    public void onBytesFound(final long size) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Posted rather than added in place, so foundSize is written only on the main
                // thread, where the posts from onScanPath read it.
                foundSize += size;
            }
        });
    }

    @Override
    public void onFileFound(File file, long size) {
        // The file's bytes count toward foundSize before its child is built.
        onBytesFound(size);
        DataItemLevel1 child = new DataItemLevel1();
        // Type 1 marks a single-file child; onAppFound uses type 2 for an app entry that carries a
        // file list.
        child.type = 1;
        child.file = file;
        child.name = file.getName();
        child.size = size;
        // A name ending in .apk goes to install packages with the label, icon and state that
        // ApkInfoLoader reads, falling back to the file name when no label is read; any other file
        // goes to junk files.
        if (file.getName().endsWith(".apk")) {
            ApkBean apk = ApkInfoLoader.createApkBean(context, file.getPath());
            child.name = apk.getAppName() == null ? file.getName() : apk.getAppName();
            child.icon = apk.getIcon();
            child.state = apk.getState();
            add(APKS, child);
        } else {
            add(JUNK_FILES, child);
        }
    }

    @Override
    public void onAppFound(ApkBean apkBean) {
        DataItemLevel1 child = new DataItemLevel1();
        child.type = 2;
        child.setFileList(apkBean.getFileList());
        child.name = apkBean.getAppName();
        child.icon = apkBean.getIcon();
        // An app entry's size is the total of all its files.
        child.size = apkBean.getAllFileSize();
        add(APP_CACHE, child);
    }

    @Override
    public void onInstalledAppsScanned() {
        adapter.complete(APP_CACHE);
    }

    @Override
    public void onScanCancelled() {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                binding.pathText.setText("扫描已取消");
            }
        });
    }

    @Override
    public void onScanFinished() {
        // busy is cleared before showSelected, so the clean button enables if anything is
        // selected.
        busy = false;
        adapter.completeAll();
        binding.pathText.setText("扫描完成，发现 " + FormatUtils.formatSize(foundSize));
        showSelected();
    }

    /** On the clean thread. */
    @Override
    public void onFileCleaned(String path, final long size) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                freedSize += size;
            }
        });
    }

    /** On the clean thread: the first item left is done, and leaves its category. */
    @Override
    public void onItemCleaned() {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // With cleaning holding A, B, C, the first call removes A and the next removes B.
                DataItemLevel1 child = cleaning.remove(0);
                for (DataItem item : dataItems) {
                    // Every category is tried; whichever holds the child loses it, and that
                    // category's total drops by the child's size.
                    if (item.getSubItems() != null && item.getSubItems().remove(child)) {
                        item.addFileSize(-child.size);
                    }
                }
                adapter.refresh();
                showSelected();
            }
        });
    }

    @Override
    public void onCleanFinished() {
        busy = false;
        binding.pathText.setText("已清理 " + FormatUtils.formatSize(freedSize));
        showSelected();
    }
}
