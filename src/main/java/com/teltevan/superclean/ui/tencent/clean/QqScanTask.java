/*
 * Walks fixed folders under the external-storage tencent directory on a background thread and
 * reports the files it finds through QqScanCallback. scanRoot visits the folders in a set order
 * and tags each one with a category string. It closes each group (images, video, emoticons, voice,
 * received files) with that group's own done callback. scanDirectory recurses through subfolders,
 * reports each path via onPath and hands every regular file to collectItem. collectItem filters by
 * category and extension and wraps each match in an unselected QQCacheBean. Cancellation is
 * checked between folders and before each entry, and a cancelled scan returns before the remaining
 * done callbacks.
 */
package com.teltevan.superclean.ui.tencent.clean;

import android.os.AsyncTask;
import android.os.Environment;

import com.teltevan.superclean.util.callback.QqScanCallback;
import com.teltevan.superclean.model.QQCacheBean;

import java.io.File;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * QQ垃圾扫描任务
 */

public class QqScanTask extends AsyncTask<Void, String, Void> {
    // 文件回调
    private QqScanCallback callback;

    public QqScanTask(QqScanCallback callback) {
        this.callback = callback;
    }

    /**
     * 判断是否为至少三位的纯数字
     *
     * @param name 传入的文件名字符串
     * @return 是否为至少三位的纯数字
     */
    public static boolean isAllDigits(String name) {
        // matches() needs the whole name to be digits, at least three of them: "12345" passes,
        // while "12a45" and "12" fail. The pattern is recompiled on every call.
        Pattern pattern = Pattern.compile("[0-9]{3}[0-9]*");
        Matcher matcher = pattern.matcher(name);
        if (matcher.matches()) {
            return true;
        }
        return false;
    }

    @Override
    protected Void doInBackground(Void... params) {
        // If the tencent folder is missing, scanRoot returns at once and sends no group callbacks
        // at all.
        File tencentDir = new File(Environment.getExternalStorageDirectory(), "tencent");
        scanRoot(tencentDir, callback);
        return null;
    }

    @Override
    protected void onPostExecute(Void aVoid) {
        callback.onScanDone();
    }

    /**
     * 开始扫描
     * @param tencentDir tencent根目录
     * @param scanCallback 扫描回调
     */
    public void scanRoot(File tencentDir, QqScanCallback scanCallback) {
        if (tencentDir == null || !tencentDir.exists()) return;
        File dir = null;
        // 扫描photo目录
        dir = new File(tencentDir, "MobileQQ/photo");
        // A missing folder is simply skipped, and the scan moves on to the next one.
        if (dir != null && dir.exists()) {
            // image1, image2 and image3 all contain "image", so collectItem handles them alike and
            // keeps the distinct string only as the item type.
            scanDirectory(dir, "image1", scanCallback);
        }

        if (isCancelled()) return;

        // 扫描QQ_Images目录
        dir = new File(tencentDir, "QQ_Images");
        if (dir != null && dir.exists()) {
            scanDirectory(dir, "image2", scanCallback);
        }

        if (isCancelled()) return;

        // 扫描应用内缓存插件目录
        dir = new File(tencentDir, "MobileQQ/diskcache");
        if (dir != null && dir.exists()) {
            scanDirectory(dir, "image3", scanCallback);
        }

        if (isCancelled()) return;

        // Sent once after all three image folders, even if none of them existed.
        scanCallback.onImageDone();

        // 扫描视频目录
        dir = new File(tencentDir, "MobileQQ/shortvideo");
        if (dir != null && dir.exists()) {
            scanDirectory(dir, "video", scanCallback);
        }

        if (isCancelled()) return;

        scanCallback.onVideoDone();

        // 扫描表情目录
        dir = new File(tencentDir, "QQ_Favorite");
        if (dir != null && dir.exists()) {
            scanDirectory(dir, "emoticon", scanCallback);
        }

        if (isCancelled()) return;

        scanCallback.onEmoticonDone();

        // 扫描语音目录
        dir = new File(tencentDir, "MobileQQ");
        if (dir != null && dir.exists()) {
            // Only the ptt folders of subfolders whose whole name is three or more digits are
            // scanned.
            File[] accountDirs = dir.listFiles();
            if (accountDirs != null) {
                for (File file : accountDirs) {
                    // This loop holds the only cancellation checks in the voice group, so
                    // onVoiceDone follows it without a further check.
                    if (isCancelled()) return;
                    if (!file.isDirectory()) continue;
                    if (!isAllDigits(file.getName())) continue;

                    File pttDir = new File(file, "ptt");
                    if (pttDir == null || !pttDir.exists()) continue;

                    scanDirectory(pttDir, "voice", scanCallback);
                }
            }
        }

        scanCallback.onVoiceDone();

        // 扫描接收文件
        dir = new File(tencentDir, "QQfile_recv");
        if (dir != null && dir.exists()) {
            scanDirectory(dir, "received", scanCallback);
        }

        if (isCancelled()) return;

        scanCallback.onReceivedDone();
    }

    /**
     * 扫描某个文件夹
     * @param dir 要扫描的文件夹
     * @param category 文件类别
     * @param scanCallback 扫描回调
     */
    private void scanDirectory(File dir, String category, QqScanCallback scanCallback) {
        // listFiles() gives null for a path that cannot be listed, and the folder is then skipped.
        File[] files = dir.listFiles();
        if (files == null) return;
        for (File file : files) {
            if (isCancelled()) return;
            // Every entry, folder or file, is reported before it is classified, so the path
            // updates also show folders that yield no items.
            scanCallback.onPath(file.getAbsolutePath());
            if (file.isFile()) {
                collectItem(file, category, scanCallback);
            } else {
                // The category passes unchanged into subfolders, so nested files are classified
                // like top-level ones.
                scanDirectory(file, category, scanCallback);
            }
        }

    }

    /**
     * 收集某个文件
     * @param file 要收集到文件
     * @param category 文件类别
     * @param scanCallback 扫描回调
     */
    public void collectItem(File file, String category, QqScanCallback scanCallback) {
        // Every file in the three image folders is collected whatever its extension.
        if (category.contains("image")) { // 图片格式
            QQCacheBean item = new QQCacheBean();
            item.setFile(file);
            item.setSelected(false);
            // The size is read once here, when the file is scanned.
            item.setSize(file.length());
            item.setType(category);
            scanCallback.onImageItem(item);
        } else if (category.equals("video")) { // 视频格式
            // The match is case-insensitive: A.JPG becomes an img item, clip.MP4 an mp4 item, and
            // any other file is dropped.
            if (file.getName().toLowerCase().endsWith(".png") || file.getName().toLowerCase().endsWith(".jpg")) {
                QQCacheBean item = new QQCacheBean();
                item.setFile(file);
                item.setSelected(false);
                item.setSize(file.length());
                item.setType(category);
                item.setFileType("img");
                scanCallback.onVideoItem(item);
            } else if (file.getName().toLowerCase().endsWith(".mp4")) {
                QQCacheBean item = new QQCacheBean();
                item.setFile(file);
                item.setSelected(false);
                item.setSize(file.length());
                item.setType(category);
                item.setFileType("mp4");
                scanCallback.onVideoItem(item);
            }
        } else if (category.equals("emoticon")) { // 表情格式
            QQCacheBean item = new QQCacheBean();
            item.setFile(file);
            item.setSelected(false);
            item.setSize(file.length());
            item.setType(category);
            scanCallback.onEmoticonItem(item);
        } else if (category.equals("voice")) { // 语音格式
            // This check is case-sensitive, unlike the video one, so x.AMR is not collected.
            if (file.getName().endsWith(".amr") || file.getName().endsWith(".slk")) {
                QQCacheBean item = new QQCacheBean();
                item.setFile(file);
                item.setSelected(false);
                item.setSize(file.length());
                item.setType(category);
                scanCallback.onVoiceItem(item);
            }
        } else if (category.equals("received")) {
            // Received files are collected with no name or size filter.
            QQCacheBean item = new QQCacheBean();
            item.setFile(file);
            item.setSelected(false);
            item.setSize(file.length());
            item.setType(category);
            scanCallback.onReceivedItem(item);
        }
    }
}
