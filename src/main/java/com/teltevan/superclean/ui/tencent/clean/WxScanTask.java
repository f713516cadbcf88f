/*
 * Scans the MicroMsg folder under external storage on a background thread and reports cache files
 * through WxScanCallback. scanAccounts treats each subfolder whose name is exactly 32 characters
 * long as an account. For each account it scans the sns, image, video, image2 and voice2 folders
 * in that order, sending a done callback after every group except image. A top-level Download
 * folder is listed only one level deep. scanDirectory recurses through folders, deletes near-empty
 * ones as it meets them, and filters files by category, while collectItem wraps each match in an
 * unselected WxCacheBean.
 */
package com.teltevan.superclean.ui.tencent.clean;

import android.os.AsyncTask;
import android.os.Environment;

import com.teltevan.superclean.util.callback.WxScanCallback;
import com.teltevan.superclean.model.WxCacheBean;

import java.io.File;

/**
 * 扫描微信垃圾任务
 */

public class WxScanTask extends AsyncTask<Void, String, Void> {
    private WxScanCallback callback; // 回调

    // 构造函数
    public WxScanTask(WxScanCallback callback) {
        this.callback = callback;
    }

    // 递归扫描目录
    private void scanDirectory(File dir, String category, WxScanCallback scanCallback) {
        // A folder that cannot be listed is left alone and reports nothing.
        File[] files = dir.listFiles();
        if (files == null) return;
        // A folder that is empty, or whose only entry is a .nomedia file or a file named
        // snstblur_src_..., is deleted during the scan together with that entry, and nothing in it
        // is reported; this also applies to the category folder passed from scanAccounts.
        if (files.length <= 1) {
            if (files.length == 0) {
                dir.delete();
                return;
            } else if (files.length == 1) {
                File file = files[0];
                if (file.getName().endsWith(".nomedia")) {
                    file.delete();
                    dir.delete();
                    return;
                } else if (file.getName().startsWith("snstblur_src_")) {
                    file.delete();
                    dir.delete();
                    return;
                }
            }
        }

        // A single entry matching neither name falls through to this loop like any larger listing.
        for (File file : files) {
            if (isCancelled()) return;
            scanCallback.onPath(file.getAbsolutePath());
            if (file.isFile()) {
                // The size is used only by the default branch.
                long size = file.length();
                switch (category) {
                    // endsWith has no leading dot here, so any name ending in mp4 or jpg matches;
                    // collectItem then sets the file type from the same test.
                    case "video":
                        if (file.getName().endsWith("mp4")) {
                            collectItem(file, category, scanCallback);
                        } else if (file.getName().endsWith("jpg")) {
                            collectItem(file, category, scanCallback);
                        }
                        break;
                    case "voice2":
                        if (file.getName().endsWith(".amr"))
                            collectItem(file, category, scanCallback);
                        break;
                    case "sns":
                        // Files named snstblur_src_... are skipped, and all other files in sns
                        // folders are collected.
                        if (!file.getName().startsWith("snstblur_src_"))
                            collectItem(file, category, scanCallback);
                        break;
                    // The image and image2 folders land here: a file must be larger than 1024
                    // bytes, so a 1024-byte file is skipped and a 1025-byte file is collected.
                    default:
                        if (size > 1024) {
                            collectItem(file, category, scanCallback);
                        }
                        break;
                }
            } else {
                // The subfolder may itself be deleted by the check at the top of the recursive
                // call.
                scanDirectory(file, category, scanCallback);
            }
        }
    }

    @Override
    protected Void doInBackground(Void... params) {
        File microMsgDir = new File(Environment.getExternalStorageDirectory(), "tencent/MicroMsg");
        scanAccounts(microMsgDir, callback);
        return null;
    }

    // 扫描所有账户目录
    public void scanAccounts(File microMsgDir, WxScanCallback scanCallback) {
        if (microMsgDir == null || !microMsgDir.exists()) return;
        // An unlistable MicroMsg folder ends the scan without calling any account or group
        // callbacks.
        File entries[] = microMsgDir.listFiles();
        if (entries == null) return;
        for (int i = 0; i < entries.length; i++) {
            File file = entries[i];
            // onAccount receives the folder name before any of that account's folders are scanned.
            if (file.isDirectory() && file.getName().length() == 32) {
                scanCallback.onAccount(file.getName());

                File dir = new File(file, "sns");
                if (dir.exists() && dir.isDirectory()) {
                    scanDirectory(dir, "sns", scanCallback);
                }

                if (isCancelled()) return;

                scanCallback.onSnsDone();

                dir = new File(file, "image");
                if (dir.exists() && dir.isDirectory()) {
                    scanDirectory(dir, "image", scanCallback);
                }

                if (isCancelled()) return;

                dir = new File(file, "video");
                if (dir.exists() && dir.isDirectory()) {
                    scanDirectory(dir, "video", scanCallback);
                }

                if (isCancelled()) return;

                // The image folder has no done callback of its own, so this one closes both the
                // image and video groups.
                scanCallback.onVideoDone();

                dir = new File(file, "image2");
                if (dir.exists() && dir.isDirectory()) {
                    scanDirectory(dir, "image2", scanCallback);
                }

                if (isCancelled()) return;

                scanCallback.onImage2Done();

                dir = new File(file, "voice2");
                if (dir.exists() && dir.isDirectory()) {
                    scanDirectory(dir, "voice2", scanCallback);
                }

                if (isCancelled()) return;

                scanCallback.onVoice2Done();

            } else {
                // Apart from account folders, only a directory named exactly Download is used. Its
                // direct entries, files and folders alike, become download items with no filter or
                // recursion. onDownloadDone is sent even when the listing is null or empty, at
                // whatever point Download comes in the listing order.
                if (file.getName().equals("Download") && file.isDirectory()) {
                    File downfiles[] = file.listFiles();
                    if (downfiles != null) {
                        for (int j = 0; j < downfiles.length; j++) {
                            if (isCancelled()) return;
                            scanCallback.onPath(downfiles[j].getAbsolutePath());
                            WxCacheBean item = new WxCacheBean();
                            item.setFile(downfiles[j]);
                            item.setType("download");
                            item.setFileType("file");
                            item.setSelected(false);
                            item.setSize(downfiles[j].length());
                            scanCallback.onDownloadItem(item);
                        }
                    }
                    scanCallback.onDownloadDone();
                }
            }
        }
    }

    // 收集微信文件
    public void collectItem(File file, String category, WxScanCallback scanCallback) {
        if (category.equals("sns")) {
            WxCacheBean item = new WxCacheBean();
            item.setFile(file);
            item.setSelected(false);
            item.setSize(file.length());

            // getParent() is the parent path as a string, so any parent whose name ends in temp
            // selects the sns_1 or sns_2 type.
            if (file.getParent().endsWith("temp")) {
                // With a 32-character name, 50000 bytes gives img and 100000 bytes gives mp4,
                // because the cut-off is 92160; any other name gives sns_2 with type img.
                if (file.getName().length() == 32) {
                    item.setType(category + "_1");
                    if (item.getSize() < 92160) {
                        item.setFileType("img");
                    } else {
                        item.setFileType("mp4");
                    }
                } else {
                    item.setType(category + "_2");
                    item.setFileType("img");
                }
            } else {
                item.setType(category);
                // Outside temp folders, names starting with sight are marked mp4 and all others
                // img.
                if (item.getFile().getName().startsWith("sight")) {
                    item.setFileType("mp4");
                } else {
                    item.setFileType("img");
                }
            }

            scanCallback.onSnsItem(item);
        } else if (category.equals("image")) {
            WxCacheBean item = new WxCacheBean();
            item.setFile(file);
            item.setType(category);
            item.setFileType("img");
            item.setSelected(false);
            item.setSize(file.length());
            // This flag makes DeleteFilesTask also remove the file's folder once it is empty or
            // holds only a .nomedia file.
            item.setNeedDeleteParentDir(true);
            scanCallback.onImageItem(item);
        } else if (category.equals("video")) {
            WxCacheBean item = new WxCacheBean();
            item.setFile(file);
            // Only names ending in mp4 or jpg reach here, because scanDirectory applies the same
            // test first.
            if (item.getFile().getName().endsWith("mp4")) {
                item.setFileType("mp4");
            } else if (item.getFile().getName().endsWith("jpg")) {
                item.setFileType("jpg");
            }
            item.setType(category);
            item.setSelected(false);
            item.setSize(file.length());
            scanCallback.onVideoItem(item);
        } else if (category.equals("image2")) {
            WxCacheBean item = new WxCacheBean();
            item.setFile(file);
            item.setType(category);
            item.setFileType("img");
            item.setSelected(false);
            item.setSize(file.length());
            item.setNeedDeleteParentDir(true);
            // Items from image2 go through onImageItem like those from image and are told apart
            // only by their type.
            scanCallback.onImageItem(item);
        } else if (category.equals("voice2")) {
            WxCacheBean item = new WxCacheBean();
            item.setFile(file);
            item.setType("voice2");
            item.setFileType("amr");
            item.setNeedDeleteParentDir(true);
            item.setSelected(false);
            item.setSize(file.length());
            scanCallback.onVoiceItem(item);
        }
    }

    // 回调
    @Override
    protected void onPostExecute(Void aVoid) {
        // This runs only when the task was not cancelled, so a cancelled scan never reaches
        // onScanDone.
        callback.onScanDone();
    }
}
