/*
 * Makes one HeaderInfo group per short-video app, runs VideoCacheScanTask, and adds each found
 * video to its app's group on the main thread. When the scan ends, showGroups rebuilds shown from
 * the groups that have videos and recomputes selectedSize from their selected beans;
 * AppVideoAdapter shows that list and reports selection changes through onSelectionChanged.
 * appGroups and openedGroup are static so QQClearActivity can read and change the same groups,
 * which showGroups rereads on return. The clean button runs DeleteFilesTask over shown, and
 * onFinished rebuilds the list.
 */
package com.teltevan.superclean.ui.shortvideo;

import android.content.DialogInterface;
import android.content.Intent;
import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.teltevan.superclean.common.Constants;
import com.teltevan.superclean.common.ToastUtils;
import com.teltevan.superclean.databinding.ShortVideoBinding;
import com.teltevan.superclean.model.HeaderInfo;
import com.teltevan.superclean.model.ScanBean;
import com.teltevan.superclean.model.VideoCacheBean;
import com.teltevan.superclean.ui.base.BaseActivity;
import com.teltevan.superclean.ui.shortvideo.adapter.AppVideoAdapter;
import com.teltevan.superclean.ui.shortvideo.cache.VideoCacheScanTask;
import com.teltevan.superclean.ui.tencent.QQClearActivity;
import com.teltevan.superclean.ui.tencent.clean.DeleteFilesTask;
import com.teltevan.superclean.util.FormatUtils;
import com.teltevan.superclean.util.callback.CacheScanCallback;
import com.teltevan.superclean.util.callback.DeleteCallback;
import com.teltevan.superclean.util.callback.SelectionListener;
import com.teltevan.tniz.R;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * 短视频清理: scans the short-video apps' caches and lists one row per app with videos. A row's
 * action view opens that app's videos in QQClearActivity; the clean button deletes the selection.
 */
public class ShortVideoActivity extends BaseActivity implements CacheScanCallback, SelectionListener, DeleteCallback {
    /** QQClearActivity's category index for the app group opened here (openedGroup). */
    public static final int CATEGORY_OPENED_APP = 10;
    /**
     * TYPES and NAMES must stay in the same order: a bean's index in TYPES picks the group named
     * at that index in NAMES, so kuaishou at index 1 goes to the group named 快手.
     */
    private static final List<String> TYPES = Arrays.asList("douyin", "kuaishou", "meipai", "weishi", "huoshan");
    private static final String[] NAMES = {"抖音", "快手", "美拍", "微视", "火山小视频"};

    /** One group per app, in TYPES order, made afresh before each scan. */
    public static List<HeaderInfo> appGroups;
    /** The app group whose row was opened, read by QQClearActivity. */
    public static HeaderInfo openedGroup;

    private ShortVideoBinding binding;
    private final List<HeaderInfo> shown = new ArrayList<>();
    private AppVideoAdapter adapter;
    private VideoCacheScanTask scanTask;
    /**
     * Selected bytes: set from the beans by showGroups, then moved by the deltas passed to
     * onSelectionChanged.
     */
    private long selectedSize = 0;
    /**
     * Bytes deleted, summed from onProgress and shown when deletion finishes; it is not reset
     * between runs.
     */
    private long clearedSize = 0;
    /**
     * True from the confirm until onFinished; clean button clicks are ignored meanwhile.
     */
    private boolean deleting = false;

    @Override
    protected void initData() {
        appGroups = new ArrayList<>();
        for (String name : NAMES) {
            HeaderInfo group = new HeaderInfo();
            group.setName(name);
            group.setSubItems(new ArrayList<ScanBean>());
            appGroups.add(group);
        }
        binding.statusText.setText("正在扫描...");
        scanTask = new VideoCacheScanTask(this);
        scanTask.execute();
    }

    @Override
    protected void initView() {
        binding.backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        adapter = new AppVideoAdapter(context, R.layout.item_app_video, shown, this);
        adapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter a, View view, int position) {
                // position indexes shown, not appGroups, since only groups with videos are listed.
                openedGroup = shown.get(position);
                QQClearActivity.start(ShortVideoActivity.this, CATEGORY_OPENED_APP);
            }
        });
        binding.appList.setLayoutManager(new LinearLayoutManager(context));
        binding.appList.setAdapter(adapter);
        // A zero delta just redraws the button from selectedSize.
        onSelectionChanged(true, 0);
        binding.cleanButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (deleting || selectedSize == 0) {
                    return;
                }
                showConfirmDialog("提示", "确定删除已选文件？", "删除", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        deleting = true;
                        // The task gets shown, the same list the adapter displays.
                        new DeleteFilesTask(ShortVideoActivity.this, shown).execute();
                    }
                }, "取消", null);
            }
        });
    }

    /** Called on the scan thread: the bean joins its app's group on the main thread. */
    @Override
    public void onVideoFound(final VideoCacheBean bean) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // TYPES.indexOf turns the bean's type into its group's index in appGroups.
                HeaderInfo group = appGroups.get(TYPES.indexOf(bean.getType()));
                group.addSubItem(bean);
                group.setAllFileSize(group.getAllFileSize() + bean.getSize());
                // A group that gets a video is marked selected.
                group.isSelected = true;
            }
        });
    }

    @Override
    public void onScanFinished() {
        // shown is built only here, once the scan ends, so rows do not appear while scanning.
        showGroups();
        binding.statusText.setText(shown.isEmpty() ? "未发现短视频缓存" : "扫描完成");
    }

    /** Shows the apps that still have videos, and the selected total that their files give. */
    private void showGroups() {
        // Starting over each time drops groups emptied by deletion and matches the total to the
        // beans' current selection: selected beans of 12 MB and 8 MB in one group and 5 MB in
        // another give 25 MB.
        shown.clear();
        selectedSize = 0;
        for (HeaderInfo group : appGroups) {
            if (!group.getSubItems().isEmpty()) {
                shown.add(group);
                for (ScanBean bean : group.getSubItems()) {
                    if (bean.isSelected()) {
                        selectedSize += bean.getSize();
                    }
                }
            }
        }
        adapter.notifyDataSetChanged();
        onSelectionChanged(true, 0);
    }

    @Override
    public void onGroupSelectionChanged(boolean selected) {
        // AppVideoAdapter rebinds the row itself.
    }

    @Override
    public void onSelectionChanged(boolean isSelected, long size) {
        selectedSize += isSelected ? size : -size;
        binding.cleanButton.setText(selectedSize == 0 ? "未选择清理项" : "清理 " + FormatUtils.formatSize(selectedSize));
        binding.cleanButton.setEnabled(selectedSize != 0);
    }

    /** On the delete thread. */
    @Override
    public void onProgress(long size) {
        clearedSize += size;
    }

    @Override
    public void onCancelled() {
        // The delete task is never cancelled here.
    }

    @Override
    public void onFinished() {
        deleting = false;
        ToastUtils.showToast(context, "清理成功");
        binding.statusText.setText("已清理 " + FormatUtils.formatSize(clearedSize));
        showGroups();
    }

    /** Back from QQClearActivity: its selections and deletions are in the shared groups. */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any return with REQUEST_CODE refreshes, whatever the result code.
        if (requestCode == Constants.REQUEST_CODE) {
            showGroups();
        }
    }

    @Override
    protected void onDestroy() {
        // cancel(true) is called whatever the task's state.
        scanTask.cancel(true);
        super.onDestroy();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = DataBindingUtil.setContentView(this, R.layout.activity_short_video);
        initData();
        initView();
    }
}
