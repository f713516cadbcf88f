/*
 * Deletes the files behind a list of scan result groups on a background thread, reporting each
 * removed file and each finished group to a CleanListener. runClean takes groups from the head of
 * the list one at a time. Before each group it waits 450 ms, then deletes the group's files
 * through the recursive cleanFile, removes the group and calls onItemCleaned. onPostExecute calls
 * onCleanFinished on the main thread. After cancel, AsyncTask calls onCancelled instead, so
 * onCleanFinished is not reported.
 */
package com.teltevan.superclean.ui.quick.clean;

import android.os.AsyncTask;

import com.teltevan.superclean.model.DataItemLevel1;
import com.teltevan.superclean.util.callback.CleanListener;

import java.io.File;
import java.util.List;

public class CleanTask extends AsyncTask {
    private CleanListener listener;

    private List<DataItemLevel1> items;

    /**
     * Package-private and updated on the worker thread. It sums the lengths read before each
     * delete, including the length reported for an empty directory.
     */
    long freedBytes = 0L;

    public CleanTask(CleanListener listener, List<DataItemLevel1> items) {
        this.listener = listener;
        this.items = items;
    }

    /**
     * Sizes are read and reported while the file still exists, before delete. Children are handled
     * before their directory, because File.delete removes only an empty directory. An empty or
     * unlistable directory is reported with its own length. The cancel check at each entry stops
     * the walk at the next file.
     */
    private void cleanFile(File path, CleanListener listener) {
        if (path == null || !path.exists() || isCancelled()) {
            return;
        }
        if (path.isFile()) {
            freedBytes += path.length();
            listener.onFileCleaned(path.getAbsolutePath(), path.length());
            path.delete();
        } else {
            if (path.isDirectory()) {
                File[] files = path.listFiles();
                if (files != null && files.length > 0) {
                    for (int i = 0; i < files.length; i++) {
                        cleanFile(files[i], listener);
                    }
                } else {
                    freedBytes += path.length();
                    listener.onFileCleaned(path.getAbsolutePath(), path.length());
                }
                path.delete();
            } else {
                return;
            }
        }
    }

    protected Void runClean(Void... params) {
        try {
            // items is the caller's own list, not a copy, so it shrinks as groups finish. After a
            // cancel, the groups not yet done remain in it.
            while (items.size() > 0) {
                if (!isCancelled()) {
                    try {
                        Thread.sleep(450);
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                    DataItemLevel1 item = items.get(0);
                    // Types 2, 3 and 4 carry a file list, and type 1 carries a single file. A
                    // group of any other type deletes nothing but is still removed and counted by
                    // onItemCleaned.
                    if (item.type == 3
                            || item.type == 4
                            || item.type == 2) {
                        if (item.getFileList() != null && item.getFileList().size() > 0) {
                            List<File> files = item.getFileList();
                            for (int i = 0; i < files.size(); i++) {
                                // A cancel in the middle of a group leaves that group at the head
                                // of the list without calling onItemCleaned.
                                if (isCancelled()) return null;
                                cleanFile(files.get(i), listener);
                            }
                        }
                    } else if (item.type == 1) {
                        cleanFile(item.file, listener);
                    }
                    items.remove(0);
                    listener.onItemCleaned();
                } else {
                    return null;
                }
            }
        } catch (Exception e) {
            // Any exception ends the run quietly. The group being processed stays in the list, and
            // onPostExecute still reports onCleanFinished.
            return null;
        }

        return null;
    }

    protected void onCleanDone(Void result) {
        listener.onCleanFinished();
    }

    @Override
    protected Object doInBackground(Object[] params) {
        return runClean();
    }

    @Override
    protected void onPostExecute(Object result) {
        onCleanDone((Void) result);
    }
}
