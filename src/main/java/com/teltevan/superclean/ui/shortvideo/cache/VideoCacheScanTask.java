/*
 * Walks a fixed set of cache folders under external storage on a background thread and reports
 * each candidate file to a CacheScanCallback as a preselected VideoCacheBean tagged with the
 * folder's type string. scanDirectory scans each folder recursively and stops early once the task
 * is cancelled, and collectVideo decides which files count. onVideoFound runs on the background
 * thread. onScanFinished is sent from onPostExecute, which AsyncTask skips for a cancelled task.
 */
package com.teltevan.superclean.ui.shortvideo.cache;

import android.os.AsyncTask;
import android.os.Environment;

import com.teltevan.superclean.model.VideoCacheBean;
import com.teltevan.superclean.util.callback.CacheScanCallback;

import java.io.File;
import java.io.FilenameFilter;

public class VideoCacheScanTask extends AsyncTask<Void, Void, Void> {
    private CacheScanCallback callback;

    public VideoCacheScanTask(CacheScanCallback callback) {
        this.callback = callback;
    }

    @Override
    protected Void doInBackground(Void... voids) {
        // Only folders that exist are scanned, so a device with none of them still ends with a
        // normal onScanFinished.
        File sd = Environment.getExternalStorageDirectory();
        // 依次扫描各短视频应用的缓存目录
        File douyin = new File(sd, "Android/data/com.ss.android.ugc.aweme/cache/video/cache");
        if (douyin != null && douyin.exists()) {
            scanDirectory(douyin, "douyin", callback);
        }
        File kuaishou = new File(sd, "Android/data/com.smile.gifmaker/cache");
        if (kuaishou != null && kuaishou.exists()) {
            scanDirectory(kuaishou, "kuaishou", callback);
        }
        File meipai = new File(sd, "Android/data/com.meitu.meipaimv/cache/media_save");
        if (meipai != null && meipai.exists()) {
            scanDirectory(meipai, "meipai", callback);
        }
        File weishi = new File(sd, "Android/data/com.tencent.weishi/cache/video_cache/local");
        if (weishi != null && weishi.exists()) {
            scanDirectory(weishi, "weishi", callback);
        }
        File huoshan = new File(sd, "Android/data/com.ss.android.ugc.live/cache/video");
        if (huoshan != null && huoshan.exists()) {
            scanDirectory(huoshan, "huoshan", callback);
        }
        return null;
    }

    //文件过滤器，返回一切文件
    class AcceptAllFilter implements FilenameFilter {
        @Override
        public boolean accept(File dir, String filename) {
            return true;
        }

    }

    /**
     * type selects both the listing call and the filter rule applied later in collectVideo. Every
     * entry that is not a file is descended into. listFiles returns null for a path it cannot
     * list, which ends that branch.
     */
    private void scanDirectory(File dir, String type, CacheScanCallback cb) {
        //如果是快手，返回一切文件
        File[] files = null;
        if (type.equals("kuaishou")) {
            files = dir.listFiles(new AcceptAllFilter());
        } else {
            files = dir.listFiles();
        }

        if (files != null) {
            for (File file : files) {
                // Checked before each entry, and again in each recursive call, so cancellation
                // stops the whole walk within one entry.
                if (isCancelled()) {
                    return;
                }

                if (file.isFile()) {
                    collectVideo(file, type, cb);
                } else {
                    scanDirectory(file, type, cb);
                }
            }
        }
    }

    /**
     * Two of the type strings keep only names ending in ".mp4" (case-sensitive), while every other
     * type reports each file. Beans start selected, so every file found counts toward the
     * selection by default.
     */
    public void collectVideo(File file, String type, CacheScanCallback cb) {
        if (type.equals("meipai") || type.equals("kuaishou")) {
            if (file.getName().endsWith(".mp4")) {
                VideoCacheBean bean = new VideoCacheBean();
                bean.setFile(file);
                bean.setSelected(true);
                bean.setSize(file.length());
                bean.setType(type);
                cb.onVideoFound(bean);
            }
        } else {
            VideoCacheBean bean = new VideoCacheBean();
            bean.setFile(file);
            bean.setSelected(true);
            bean.setSize(file.length());
            bean.setType(type);
            cb.onVideoFound(bean);
        }

    }

    @Override
    protected void onPostExecute(Void aVoid) {
        onScanDone(aVoid);
    }

    protected void onScanDone(Void result) {
        callback.onScanFinished();
    }
}
