/*
 * Builds the home screen. onCreate sets the layout, fills a text block with memory, storage,
 * screen, CPU and battery figures read through SystemInfo, then adds one button per feature to the
 * entry list. Each button starts a fixed Intent built once in initView. Several entries share
 * AllFileActivity and differ only by the category extra, and two share AlbumActivity and differ by
 * the similar-images flag. Adding a feature therefore takes one addEntry call.
 */
package com.teltevan.superclean.ui;

import android.content.Intent;
import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import com.teltevan.superclean.common.Constants;
import com.teltevan.superclean.databinding.MainBinding;
import com.teltevan.superclean.model.SDCardInfo;
import com.teltevan.superclean.ui.base.BaseActivity;
import com.teltevan.superclean.ui.media.album.AlbumActivity;
import com.teltevan.superclean.ui.media.file.AllFileActivity;
import com.teltevan.superclean.ui.media.file.BigFileActivity;
import com.teltevan.superclean.ui.quick.QuickCleanActivity;
import com.teltevan.superclean.ui.shortvideo.ShortVideoActivity;
import com.teltevan.superclean.ui.tencent.QQScanActivity;
import com.teltevan.superclean.ui.tencent.WxScanActivity;
import com.teltevan.superclean.util.FormatUtils;
import com.teltevan.superclean.util.SystemInfo;
import com.teltevan.tniz.R;

/**
 * The launcher: device info at the top, then one entry per feature, each opening its screen.
 */
public class MainActivity extends BaseActivity {
    private MainBinding binding;

    @Override
    protected void initData() {
        SDCardInfo data = SystemInfo.getDataStorageInfo();
        // Only the SD card's info is tested for null; without a card its line reads 无 in place of
        // the free and total sizes.
        SDCardInfo sdCard = SystemInfo.getExternalStorageInfo();
        binding.infoText.setText("内存：" + FormatUtils.formatSize(SystemInfo.getAvailableMemory(context))
                + " / " + FormatUtils.formatSize(SystemInfo.getTotalMemory(context))
                + "\n内部存储：" + FormatUtils.formatSize(data.free) + " / " + FormatUtils.formatSize(data.total)
                + "\nSD卡：" + (sdCard == null ? "无" : FormatUtils.formatSize(sdCard.free) + " / " + FormatUtils.formatSize(sdCard.total))
                + "\n屏幕：" + SystemInfo.getScreenSize(getWindowManager().getDefaultDisplay())
                + "\nCPU：" + SystemInfo.getCpuCoreCount() + " 核，最高 " + formatCpuFreq(SystemInfo.getCpuMaxFreq())
                + "\n电池容量：" + SystemInfo.getBatteryCapacity(context) + " mAh");
    }

    // cpuinfo_max_freq is in kHz; anything else (the read failed) shows as 未知.
    private static String formatCpuFreq(String kHz) {
        // A value of "1800000" kHz is multiplied by 1000 to 1,800,000,000 Hz before formatting. An
        // empty string, "0" or any text holding a non-digit falls to 未知, and the digit check runs
        // before parseLong so these never reach it.
        return kHz.matches("\\d+") && !kHz.equals("0") ? FormatUtils.formatFrequency(Long.parseLong(kHz) * 1000) : "未知";
    }

    @Override
    protected void initView() {
        // Buttons appear in the order of these calls, top to bottom.
        addEntry("快速清理", new Intent(this, QuickCleanActivity.class));
        addEntry("微信清理", new Intent(this, WxScanActivity.class));
        addEntry("QQ清理", new Intent(this, QQScanActivity.class));
        addEntry("短视频清理", new Intent(this, ShortVideoActivity.class));
        addEntry("文件管理", new Intent(this, AllFileActivity.class));
        addEntry("文档", new Intent(this, AllFileActivity.class).putExtra(Constants.EXTRA_CATEGORY, "文档"));
        addEntry("压缩包", new Intent(this, AllFileActivity.class).putExtra(Constants.EXTRA_CATEGORY, "压缩包"));
        addEntry("音频", new Intent(this, AllFileActivity.class).putExtra(Constants.EXTRA_CATEGORY, "音频"));
        addEntry("视频", new Intent(this, AllFileActivity.class).putExtra(Constants.EXTRA_CATEGORY, "视频"));
        addEntry("下载", new Intent(this, AllFileActivity.class).putExtra(Constants.EXTRA_CATEGORY, "下载"));
        addEntry("大文件", new Intent(this, BigFileActivity.class));
        addEntry("相册", new Intent(this, AlbumActivity.class));
        addEntry("相似图片", new Intent(this, AlbumActivity.class).putExtra(AlbumActivity.EXTRA_SIMILAR, true));
    }

    /**
     * The listener captures this intent, so each button keeps starting the one intent it was
     * created with, extras included.
     */
    private void addEntry(String name, final Intent intent) {
        Button button = new Button(this);
        button.setText(name);
        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(intent);
            }
        });
        binding.entryList.addView(button);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The binding must exist before initData and initView run, since both write into its
        // views.
        binding = DataBindingUtil.setContentView(this, R.layout.activity_main);
        initData();
        initView();
    }
}
