/*
 * Runs a WeChat cache scan on a background task and shows its five categories as a list whose
 * sizes grow as files are found. Each item callback puts the file into the matching static age
 * groups and adds its size to that row's item, each done callback completes one row, and path
 * callbacks update the path text on the UI thread. A tap on a complete row opens QQClearActivity
 * at FIRST_CATEGORY plus the row's index, and the result it returns subtracts the cleared bytes
 * from that row. initData has to run before initView and before the task starts, because the
 * adapter and every callback read dataItems and the groups.
 */
package com.teltevan.superclean.ui.tencent;

import android.content.Intent;
import android.databinding.DataBindingUtil;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;

import com.teltevan.superclean.common.Constants;
import com.teltevan.superclean.databinding.ScanBinding;
import com.teltevan.superclean.model.DataItem;
import com.teltevan.superclean.model.HeaderInfo;
import com.teltevan.superclean.model.WxCacheBean;
import com.teltevan.superclean.ui.adapter.DataItemAdapter;
import com.teltevan.superclean.ui.base.BaseActivity;
import com.teltevan.superclean.ui.tencent.clean.WxScanTask;
import com.teltevan.superclean.util.FileAgeGroups;
import com.teltevan.superclean.util.callback.WxScanCallback;
import com.teltevan.tniz.R;

import java.util.List;

/**
 * WeChat scan screen, made like QQScanActivity: its results are kept in these static groups, one
 * set per category of DataItem.createWXDataItem, which QQClearActivity reads. Category i opens
 * QQClearActivity with index FIRST_CATEGORY + i.
 */
public class WxScanActivity extends BaseActivity implements WxScanCallback, DataItemAdapter.OnItemClickListener {
    /** QQClearActivity's index of the first category (朋友圈图片和视频); the others follow in order. */
    public static final int FIRST_CATEGORY = 5;

    /**
     * snsGroups and imageGroups both take the IMAGES names, so each holds six age groups;
     * videoGroups gets five and voiceGroups four.
     */
    public static HeaderInfo[] snsGroups;
    public static HeaderInfo[] videoGroups;
    public static HeaderInfo[] imageGroups;
    public static HeaderInfo[] voiceGroups;
    public static HeaderInfo[] downloadGroups;

    private ScanBinding binding;
    private List<DataItem> dataItems;
    private DataItemAdapter adapter;
    /**
     * Kept so onDestroy can cancel a scan that is still running.
     */
    private WxScanTask scanTask;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The binding must exist before initView sets its title, list and back button.
        binding = DataBindingUtil.setContentView(this, R.layout.activity_scan);
        initData();
        initView();
        // Started only after the groups and adapter exist, since its callbacks write into both.
        scanTask = new WxScanTask(this);
        scanTask.execute();
    }

    @Override
    protected void initData() {
        dataItems = DataItem.createWXDataItem(context);
        snsGroups = FileAgeGroups.create(FileAgeGroups.IMAGES);
        videoGroups = FileAgeGroups.create(FileAgeGroups.VIDEOS);
        imageGroups = FileAgeGroups.create(FileAgeGroups.IMAGES);
        voiceGroups = FileAgeGroups.create(FileAgeGroups.VOICES);
        // A single name is passed, so downloadGroups is one group that takes every download file
        // whatever its age.
        downloadGroups = FileAgeGroups.create(dataItems.get(4).getName());
        // The new groups have nothing selected, so no selection cached for the old ones may stay.
        if (QQClearActivity.cachedSizes != null) {
            for (int i = 0; i < dataItems.size(); i++) {
                // With five items this clears keys 5 to 9, the same values onItemClick passes to
                // QQClearActivity.
                QQClearActivity.cachedSizes.remove(FIRST_CATEGORY + i);
            }
        }
    }

    @Override
    protected void initView() {
        binding.titleText.setText("微信清理");
        binding.backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        adapter = new DataItemAdapter(dataItems, this);
        binding.dataList.setLayoutManager(new LinearLayoutManager(this));
        binding.dataList.setAdapter(adapter);
    }

    @Override
    protected void onDestroy() {
        // cancel(true) may interrupt the scan thread, so callbacks do not keep arriving for a
        // destroyed screen.
        if (scanTask.getStatus() == AsyncTask.Status.RUNNING) {
            scanTask.cancel(true);
        }
        super.onDestroy();
    }

    @Override
    public void onItemClick(DataItem item) {
        // Rows still being scanned ignore taps, because their groups are not filled yet.
        if (item.isComplete()) {
            // For example, the third row (index 2) opens category 5 + 2 = 7.
            QQClearActivity.start(this, FIRST_CATEGORY + dataItems.indexOf(item));
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == Constants.REQUEST_CODE && resultCode == RESULT_OK && data != null) {
            // EXTRA_CATEGORY 7 maps back to row 7 - 5 = 2; without the extra the default of
            // FIRST_CATEGORY picks row 0.
            DataItem item = dataItems.get(data.getIntExtra(Constants.EXTRA_CATEGORY, FIRST_CATEGORY) - FIRST_CATEGORY);
            // A missing EXTRA_CLEARED_SIZE subtracts 0, which leaves the row's size unchanged.
            item.setAllFileSize(item.getAllFileSize() - data.getLongExtra(Constants.EXTRA_CLEARED_SIZE, 0));
            adapter.refresh();
        }
    }

    @Override
    public void onAccount(String account) {
        // The account folder name is shown in the same text as a scanned path.
        onPath(account);
    }

    @Override
    public void onPath(final String path) {
        // Path callbacks come from the scan thread, and views may only be changed on the UI
        // thread.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                binding.pathText.setText(path);
            }
        });
    }

    @Override
    public void onSnsItem(WxCacheBean item) {
        // Rows 0 to 4 follow createWXDataItem's order, and each done callback completes the same
        // index as its item callback.
        FileAgeGroups.add(snsGroups, item, dataItems.get(0));
    }

    @Override
    public void onSnsDone() {
        adapter.complete(0);
    }

    @Override
    public void onVideoItem(WxCacheBean item) {
        FileAgeGroups.add(videoGroups, item, dataItems.get(1));
    }

    @Override
    public void onVideoDone() {
        adapter.complete(1);
    }

    @Override
    public void onImageItem(WxCacheBean item) {
        FileAgeGroups.add(imageGroups, item, dataItems.get(2));
    }

    @Override
    public void onImage2Done() {
        adapter.complete(2);
    }

    @Override
    public void onVoiceItem(WxCacheBean item) {
        FileAgeGroups.add(voiceGroups, item, dataItems.get(3));
    }

    @Override
    public void onVoice2Done() {
        adapter.complete(3);
    }

    @Override
    public void onDownloadItem(WxCacheBean item) {
        FileAgeGroups.add(downloadGroups, item, dataItems.get(4));
    }

    @Override
    public void onDownloadDone() {
        adapter.complete(4);
    }

    @Override
    public void onScanDone() {
        // A category whose folder is missing gets no done call: it is complete once the scan ends.
        adapter.completeAll();
        // onScanDone is the one callback not made on the scan thread, so the text is set directly
        // here.
        binding.pathText.setText("扫描完成");
    }
}
