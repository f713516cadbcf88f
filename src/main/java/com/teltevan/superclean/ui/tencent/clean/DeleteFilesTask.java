/*
 * Deletes, on a background thread, the files marked selected under each selected header, and
 * updates the headers in place as it goes. Each header's ScanBean list is walked from the end so
 * that removing an item does not shift entries still to be visited. Every removed item lowers the
 * header's total size and is reported through onProgress. Cancellation is checked before each item
 * and reported through onCancelled, while normal completion reaches onFinished through
 * onPostExecute.
 */
package com.teltevan.superclean.ui.tencent.clean;

import android.os.AsyncTask;

import com.teltevan.superclean.util.callback.DeleteCallback;
import com.teltevan.superclean.model.HeaderInfo;
import com.teltevan.superclean.model.ScanBean;

import java.io.File;
import java.util.List;

/**
 * 清除选中的文件
 */

public class DeleteFilesTask extends AsyncTask<Void, Void, Void> {

    private List<HeaderInfo> headers; // 文件列表
    private DeleteCallback callback; // 清除文件回调

    public DeleteFilesTask(DeleteCallback callback, List<HeaderInfo> headers) {
        this.headers = headers;
        this.callback = callback;
    }

    @Override
    protected Void doInBackground(Void... params) {
        // A null header list does no work, but onFinished is still delivered after this returns.
        if (this.headers == null) return null;
        for (int i = 0; i < headers.size(); i++) {
            HeaderInfo headerInfo = this.headers.get(i);
            if (headerInfo == null || !headerInfo.isSelected) continue;
            List<ScanBean> files = headerInfo.getSubItems();
            if (files != null && files.size() > 0) {
                // Walking downward keeps files.remove(j) safe: with three items, removing index 2
                // leaves indexes 0 and 1 where they were.
                for (int j = files.size() - 1; j >= 0; j--) {
                    // On cancellation, headers already processed are unselected but the current
                    // one keeps its flag, and any items not yet reached stay in its list.
                    if (isCancelled()) {
                        callback.onCancelled();
                        return null;
                    }

                    if (files.get(j) != null && files.get(j).isSelected()) {
                        File file = files.get(j).getFile();
                        if (file != null) {
                            // The size is subtracted and reported before the delete call, and the
                            // boolean results of delete() are not consulted.
                            headers.get(i).setAllFileSize(headers.get(i).getAllFileSize() - files.get(j).getSize());
                            callback.onProgress(files.get(j).getSize());
                            // Items flagged this way skip the exists() test and then have their
                            // folder checked for leftovers.
                            if (files.get(j).isNeedDeleteParentDir()) {
                                File parentDir = file.getParentFile();
                                file.delete();
                                if (parentDir == null) continue;
                                // 父目录已空或只剩.nomedia时一并删除
                                File children[] = parentDir.listFiles();
                                // listFiles() gives null when the folder cannot be listed, and
                                // then the folder is kept.
                                if (children != null && children.length <= 1) {
                                    if (children.length == 0) {
                                        parentDir.delete();
                                    } else if (children.length == 1) {
                                        File onlyChild = children[0];
                                        if (onlyChild == null) continue;
                                        // A lone entry with any other name keeps both itself and
                                        // the folder.
                                        if (onlyChild.getName().endsWith(".nomedia")) {
                                            onlyChild.delete();
                                            parentDir.delete();
                                        }
                                    }
                                }
                            } else if (file != null && file.exists()) {
                                file.delete();
                            }
                            // The item leaves the list whichever delete branch ran, but only when
                            // getFile() was non-null.
                            files.remove(j);
                        }
                    }
                }
            }
            // Reached for every selected header that is not interrupted by cancellation, including
            // headers whose list is null or empty.
            headers.get(i).isSelected = false;
        }
        return null;
    }

    /**
     * AsyncTask calls this on the main thread only when the task was not cancelled.
     */
    @Override
    protected void onPostExecute(Void aVoid) {
        callback.onFinished();
    }
}
