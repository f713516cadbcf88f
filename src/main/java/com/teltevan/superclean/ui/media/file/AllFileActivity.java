/*
 * Keeps one list of entries in AllFileAdapter and swaps its contents as the user moves between
 * folders or reloads a category. loadDir passes a folder to FileActions, which is built with this
 * activity. showFileList, onFilesDeleted and onFilesPasted are the public entry points that refill
 * the list. currentDir separates the two modes at run time: it is set for a folder and null for
 * the category list, and both back navigation and the refresh after a delete follow it. The
 * selection is held twice, as each DirChildInfo's flag and in the selected list, and
 * setSelectMode(false) clears both together. pending and cut carry a copy or cut across folder
 * changes until 粘贴 or 取消.
 */
package com.teltevan.superclean.ui.media.file;

import android.content.DialogInterface;
import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.os.Environment;
import android.support.v4.app.LoaderManager;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.teltevan.superclean.common.Constants;
import com.teltevan.superclean.common.ToastUtils;
import com.teltevan.superclean.databinding.AllFileBinding;
import com.teltevan.superclean.model.DirChildInfo;
import com.teltevan.superclean.model.LocalMedia;
import com.teltevan.superclean.ui.base.BaseActivity;
import com.teltevan.superclean.ui.media.file.adapter.AllFileAdapter;
import com.teltevan.superclean.ui.media.file.fileops.FileActions;
import com.teltevan.superclean.util.FileOpener;
import com.teltevan.superclean.util.FileUtils;
import com.teltevan.superclean.util.FormatUtils;
import com.teltevan.superclean.util.MediaLoader;
import com.teltevan.tniz.R;

import java.io.File;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

/**
 * File manager screen: browses external storage from its root. A long click starts select mode;
 * the selection is deleted here, or copied or cut and then pasted into the folder opened next.
 * FileActions does the work and reports its results here.
 * With a category extra (文档, 压缩包, 音频, 视频, 下载) it lists the media store's files of that kind
 * instead, through MediaLoader; there rows open, are selected and deleted as in browsing, with no copy
 * or cut, and back from a folder opened in the list comes back to the list.
 */
public class AllFileActivity extends BaseActivity implements AllFileAdapter.OnItemActionListener, View.OnClickListener {

    // Folders first, then files, each by name.
    private static final Comparator<DirChildInfo> ORDER = new Comparator<DirChildInfo>() {
        @Override
        public int compare(DirChildInfo a, DirChildInfo b) {
            // Given a folder b and the files A.txt and c.txt, the order is b, A.txt, c.txt. Names
            // are compared ignoring case, so A.txt comes before c.txt.
            if (a.getFile().isDirectory() != b.getFile().isDirectory()) {
                return a.getFile().isDirectory() ? -1 : 1;
            }
            return a.getFile().getName().compareToIgnoreCase(b.getFile().getName());
        }
    };

    private AllFileBinding binding;
    private AllFileAdapter adapter;
    private FileActions fileActions;
    private File root;
    // null while a category list is shown.
    private File currentDir;
    private String category;
    /**
     * These are the same objects as in the adapter's data, so clearing their flags here also
     * clears the checks the rows show.
     */
    private List<DirChildInfo> selected = new ArrayList<>();
    // Entries copied or cut and waiting for 粘贴; null when there are none.
    private List<DirChildInfo> pending;
    /**
     * Read only at 粘贴: true moves the pending entries, false copies them.
     */
    private boolean cut;

    @Override
    protected void initView() {
        adapter = new AllFileAdapter(this, R.layout.item_all_file, new ArrayList<DirChildInfo>(), this);
        adapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter a, View view, int position) {
                // A child click opens the row through loadDir, which also leaves the category list
                // because currentDir becomes non-null.
                loadDir(adapter.getData().get(position).getFile());
            }
        });
        adapter.setOnItemChildLongClickListener(new BaseQuickAdapter.OnItemChildLongClickListener() {
            @Override
            public boolean onItemChildLongClick(BaseQuickAdapter a, View view, int position) {
                DirChildInfo info = adapter.getData().get(position);
                // The flag and the list are set together, so the row shows checked and the entry
                // counts for delete, copy and cut.
                info.setSelected(true);
                selected.add(info);
                setSelectMode(true);
                return true;
            }
        });
        binding.recyclerView.setLayoutManager(new LinearLayoutManager(this));
        binding.recyclerView.setAdapter(adapter);
        binding.backButton.setOnClickListener(this);
        binding.deleteButton.setOnClickListener(this);
        binding.copyButton.setOnClickListener(this);
        binding.cutButton.setOnClickListener(this);
        binding.pasteButton.setOnClickListener(this);
        binding.cancelButton.setOnClickListener(this);
    }

    @Override
    protected void initData() {
        fileActions = new FileActions(this);
        // root is where browsing starts and where back leaves the screen; it is matched with
        // equals against currentDir.
        root = Environment.getExternalStorageDirectory();
        category = getIntent().getStringExtra(Constants.EXTRA_CATEGORY);
        if (category == null) {
            // Without a category extra the screen opens at the storage root.
            loadDir(root);
        } else {
            loadCategory();
        }
    }

    // initLoader reuses a loader of the same id with its old rows, so the old one goes first.
    private void loadCategory() {
        currentDir = null;
        binding.titleText.setText(category);
        LoaderManager manager = getSupportLoaderManager();
        manager.destroyLoader(1);
        MediaLoader loader = new MediaLoader(context, 1);
        MediaLoader.MediaListCallback callback = new MediaLoader.MediaListCallback() {
            @Override
            public void onMediaLoaded(List<LocalMedia> medias, int count, long sum) {
                // The loader delivers again at each onStart: a folder opened from the list stays.
                if (currentDir != null) {
                    return;
                }
                List<String> paths = new ArrayList<>();
                for (LocalMedia media : medias) {
                    paths.add(media.getPath());
                }
                showFileList(FileUtils.listDirChildrenFromPaths(context, paths, ORDER, false));
                // With 12 files totalling 3,145,728 bytes the title reads 文档（12个，…）, the size
                // formatted by FormatUtils.
                binding.titleText.setText(category + "（" + count + "个，" + FormatUtils.formatSize(sum) + "）");
            }
        };
        if (category.equals("文档")) {
            loader.loadDocuments(manager, callback);
        } else if (category.equals("压缩包")) {
            loader.loadArchives(manager, callback);
        } else if (category.equals("音频")) {
            loader.loadAudio(manager, callback);
        } else if (category.equals("视频")) {
            loader.loadVideos(manager, callback);
        } else {
            // Any other category, which from the home screen is 下载, is served by a path pattern:
            // the Download folder's absolute path under root, followed by /%.
            loader.loadFilesByPaths(manager, callback, new File(root, "Download").getAbsolutePath() + "/%");
        }
    }

    private void loadDir(File dir) {
        // currentDir is set before listing, so a later category delivery, which checks it, does
        // not replace this folder.
        currentDir = dir;
        binding.titleText.setText(dir.getAbsolutePath());
        // The last argument is true only when the folder being listed is root.
        fileActions.loadFiles(dir, ORDER, dir.equals(root));
    }

    public void showFileList(List<DirChildInfo> files) {
        adapter.getData().clear();
        adapter.getData().addAll(files);
        adapter.notifyDataSetChanged();
    }

    private void setSelectMode(boolean selectMode) {
        if (!selectMode) {
            // Leaving select mode resets each selected entry's flag before emptying the list, so
            // no row stays checked.
            for (DirChildInfo info : selected) {
                info.setSelected(false);
            }
            selected.clear();
        }
        adapter.setSelectMode(selectMode);
        adapter.notifyDataSetChanged();
        binding.deleteButton.setVisibility(selectMode ? View.VISIBLE : View.GONE);
        // Copy and cut appear only while browsing folders. A category list offers delete alone, so
        // pending is never set there.
        binding.copyButton.setVisibility(selectMode && category == null ? View.VISIBLE : View.GONE);
        binding.cutButton.setVisibility(selectMode && category == null ? View.VISIBLE : View.GONE);
        // 粘贴 shows only outside select mode while entries wait. The action bar stays visible for
        // it after select mode ends.
        binding.pasteButton.setVisibility(!selectMode && pending != null ? View.VISIBLE : View.GONE);
        binding.actionBar.setVisibility(selectMode || pending != null ? View.VISIBLE : View.GONE);
    }

    @Override
    public void onClick(View v) {
        if (v == binding.backButton) {
            onBackPressed();
        } else if (v == binding.cancelButton) {
            // 取消 leaves select mode, or else drops what waits for 粘贴.
            if (!adapter.getSelectMode()) {
                pending = null;
            }
            setSelectMode(false);
        } else if (v == binding.pasteButton) {
            if (cut) {
                // The paste target is the folder open now. currentDir is non-null here, because
                // pending is set only while browsing and the category stays fixed for the whole
                // activity.
                fileActions.cutFiles(pending, currentDir.getAbsolutePath());
            } else {
                fileActions.copyFiles(pending, currentDir.getAbsolutePath());
            }
            // pending is dropped right after it is handed over, so each copy or cut can be pasted
            // once.
            pending = null;
            setSelectMode(false);
        } else if (selected.isEmpty()) {
            ToastUtils.showToast(context, "未选择文件");
        } else if (v == binding.deleteButton) {
            // The selection is copied before the dialog because setSelectMode(false) in the
            // confirm handler empties selected.
            final List<DirChildInfo> files = new ArrayList<>(selected);
            showConfirmDialog("提示", "确定删除已选文件？", "删除", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    setSelectMode(false);
                    fileActions.deleteFiles(files);
                }
            }, "取消", null);
        } else {
            // A copy again, since the setSelectMode(false) below empties selected and clears the
            // entries' flags.
            pending = new ArrayList<>(selected);
            cut = v == binding.cutButton;
            setSelectMode(false);
        }
    }

    @Override
    public void onFileClick(File file) {
        try {
            // Any exception, such as no app taking the intent, shows a toast and the screen stays
            // open.
            startActivity(FileOpener.getOpenIntent(this, file));
        } catch (Exception e) {
            ToastUtils.showToast(context, "没有可打开文件的应用程序");
        }
    }

    @Override
    public void onItemSelected(boolean isSelected, DirChildInfo info) {
        if (isSelected) {
            // Keeps selected in step with the row checks. remove matches by equals, which for
            // DirChildInfo is identity.
            selected.add(info);
        } else {
            selected.remove(info);
        }
    }

    public void onFilesDeleted() {
        // After a delete, the view that was showing is reloaded: the category query when
        // currentDir is null, otherwise the same folder.
        if (currentDir == null) {
            loadCategory();
        } else {
            loadDir(currentDir);
        }
    }

    public void onFilesPasted() {
        loadDir(currentDir);
    }

    @Override
    public void onBackPressed() {
        // Back first leaves select mode. Next it leaves the screen from the category list or from
        // root. Then, in category mode, it returns from an opened folder to the list, and
        // otherwise it goes to the parent folder.
        if (adapter.getSelectMode()) {
            setSelectMode(false);
        } else if (currentDir == null || currentDir.equals(root)) {
            super.onBackPressed();
        } else if (category != null) {
            loadCategory();
        } else {
            loadDir(currentDir.getParentFile());
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = DataBindingUtil.setContentView(this, R.layout.activity_all_file);
        // initView must run first: it creates the adapter that showFileList fills once initData
        // starts loading.
        initView();
        initData();
    }
}
