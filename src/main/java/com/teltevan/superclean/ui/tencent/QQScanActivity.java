/*
 * Runs QqScanTask and sorts each QQ cache file it reports into group arrays made by FileAgeGroups,
 * while five DataItems from createQQDataItem show per-category totals through DataItemAdapter. The
 * public static fields point to the same group objects as the arrays, so what the scan adds is
 * visible to QQClearActivity. Each category's done callback marks its row complete, and only a
 * complete row opens QQClearActivity at that row's index. When QQClearActivity returns a cleared
 * size, that row's total drops by it.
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
import com.teltevan.superclean.model.QQCacheBean;
import com.teltevan.superclean.ui.adapter.DataItemAdapter;
import com.teltevan.superclean.ui.base.BaseActivity;
import com.teltevan.superclean.ui.tencent.clean.QqScanTask;
import com.teltevan.superclean.util.FileAgeGroups;
import com.teltevan.superclean.util.callback.QqScanCallback;
import com.teltevan.tniz.R;

import java.util.List;

/**
 * QQ scan screen. Its scan results are kept in these static groups, which QQClearActivity reads.
 * The groups are made afresh for each scan and filled on the scan thread; the screen itself is
 * updated on the main thread. A complete category opens QQClearActivity on its groups.
 */
public class QQScanActivity extends BaseActivity implements QqScanCallback, DataItemAdapter.OnItemClickListener {
    /**
     * Each static field is set in initData to an element of one of the arrays below: six image
     * groups, five video, four voice, and one each for emoji and received files.
     */
    public static HeaderInfo imageGroup1;
    public static HeaderInfo imageGroup2;
    public static HeaderInfo imageGroup3;
    public static HeaderInfo imageGroup4;
    public static HeaderInfo imageGroup5;
    public static HeaderInfo imageGroup6;
    public static HeaderInfo videoGroup1;
    public static HeaderInfo videoGroup2;
    public static HeaderInfo videoGroup3;
    public static HeaderInfo videoGroup4;
    public static HeaderInfo videoGroup5;
    public static HeaderInfo emojiGroup;
    public static HeaderInfo voiceGroup1;
    public static HeaderInfo voiceGroup2;
    public static HeaderInfo voiceGroup3;
    public static HeaderInfo voiceGroup4;
    public static HeaderInfo receivedFileGroup;

    private ScanBinding binding;
    private List<DataItem> dataItems;
    private DataItemAdapter adapter;
    private QqScanTask scanTask;
    /**
     * The arrays the scan callbacks fill; their elements are the same objects as the static
     * fields.
     */
    private HeaderInfo[] imageGroups;
    private HeaderInfo[] videoGroups;
    private HeaderInfo[] emojiGroups;
    private HeaderInfo[] voiceGroups;
    private HeaderInfo[] receivedGroups;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = DataBindingUtil.setContentView(this, R.layout.activity_scan);
        initData();
        initView();
        scanTask = new QqScanTask(this);
        scanTask.execute();
    }

    @Override
    protected void initData() {
        dataItems = DataItem.createQQDataItem(context);
        // Images, videos and voices take fixed labels, while emoji and received files take the
        // names of dataItems 2 and 4, so the category order from createQQDataItem matters.
        imageGroups = FileAgeGroups.create(FileAgeGroups.IMAGES);
        videoGroups = FileAgeGroups.create(FileAgeGroups.VIDEOS);
        emojiGroups = FileAgeGroups.create(dataItems.get(2).getName());
        voiceGroups = FileAgeGroups.create(FileAgeGroups.VOICES);
        receivedGroups = FileAgeGroups.create(dataItems.get(4).getName());
        // Assigned after the arrays are made, so the statics point to this scan's groups and not
        // to a previous scan's.
        imageGroup1 = imageGroups[0];
        imageGroup2 = imageGroups[1];
        imageGroup3 = imageGroups[2];
        imageGroup4 = imageGroups[3];
        imageGroup5 = imageGroups[4];
        imageGroup6 = imageGroups[5];
        videoGroup1 = videoGroups[0];
        videoGroup2 = videoGroups[1];
        videoGroup3 = videoGroups[2];
        videoGroup4 = videoGroups[3];
        videoGroup5 = videoGroups[4];
        emojiGroup = emojiGroups[0];
        voiceGroup1 = voiceGroups[0];
        voiceGroup2 = voiceGroups[1];
        voiceGroup3 = voiceGroups[2];
        voiceGroup4 = voiceGroups[3];
        receivedFileGroup = receivedGroups[0];
        // The new groups have nothing selected, so no selection cached for the old ones may stay.
        if (QQClearActivity.cachedSizes != null) {
            // Runs once for each category index of dataItems, 0 to 4 for five items, passing each
            // to cachedSizes.remove.
            for (int i = 0; i < dataItems.size(); i++) {
                QQClearActivity.cachedSizes.remove(i);
            }
        }
    }

    @Override
    protected void initView() {
        binding.titleText.setText("QQ清理");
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
        if (scanTask.getStatus() == AsyncTask.Status.RUNNING) {
            scanTask.cancel(true);
        }
        super.onDestroy();
    }

    @Override
    public void onItemClick(DataItem item) {
        // Clicks on rows still being scanned are ignored.
        if (item.isComplete()) {
            // The row's index in dataItems is the category passed on, the same index the scan
            // callbacks use.
            QQClearActivity.start(this, dataItems.indexOf(item));
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only an OK result with data changes a total.
        if (requestCode == Constants.REQUEST_CODE && resultCode == RESULT_OK && data != null) {
            // The category extra defaults to 0, the image row; a row at 300 MB with 120 MB cleared
            // then shows 180 MB.
            DataItem item = dataItems.get(data.getIntExtra(Constants.EXTRA_CATEGORY, 0));
            item.setAllFileSize(item.getAllFileSize() - data.getLongExtra(Constants.EXTRA_CLEARED_SIZE, 0));
            adapter.refresh();
        }
    }

    @Override
    public void onPath(final String path) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                binding.pathText.setText(path);
            }
        });
    }

    @Override
    public void onImageItem(QQCacheBean item) {
        // Index 0 here must match complete(0) in onImageDone; each later callback pairs its array
        // with its row the same way.
        FileAgeGroups.add(imageGroups, item, dataItems.get(0));
    }

    @Override
    public void onImageDone() {
        adapter.complete(0);
    }

    @Override
    public void onVideoItem(QQCacheBean item) {
        FileAgeGroups.add(videoGroups, item, dataItems.get(1));
    }

    @Override
    public void onVideoDone() {
        adapter.complete(1);
    }

    @Override
    public void onEmoticonItem(QQCacheBean item) {
        FileAgeGroups.add(emojiGroups, item, dataItems.get(2));
    }

    @Override
    public void onEmoticonDone() {
        adapter.complete(2);
    }

    @Override
    public void onVoiceItem(QQCacheBean item) {
        FileAgeGroups.add(voiceGroups, item, dataItems.get(3));
    }

    @Override
    public void onVoiceDone() {
        adapter.complete(3);
    }

    @Override
    public void onReceivedItem(QQCacheBean item) {
        FileAgeGroups.add(receivedGroups, item, dataItems.get(4));
    }

    @Override
    public void onReceivedDone() {
        adapter.complete(4);
    }

    @Override
    public void onScanDone() {
        // A category whose folder is missing gets no done call: it is complete once the scan ends.
        adapter.completeAll();
        binding.pathText.setText("扫描完成");
    }
}
