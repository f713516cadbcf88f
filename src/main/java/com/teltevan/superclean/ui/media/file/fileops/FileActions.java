/*
 * Runs file-manager work for AllFileActivity off the main thread with RxJava and reports back on
 * the main thread. loadFiles lists a directory's children with a comparator and order flag and
 * hands them to showFileList. deleteFiles, cutFiles and copyFiles each handle the whole list in
 * one map call on an io thread. Each shows a cancellable progress dialog while it runs, calls
 * onFilesDeleted or onFilesPasted with the result, then dismisses the dialog and shows a toast
 * chosen by whether every entry succeeded.
 */
package com.teltevan.superclean.ui.media.file.fileops;

import android.content.DialogInterface;

import com.teltevan.superclean.common.ToastUtils;
import com.teltevan.superclean.model.DirChildInfo;
import com.teltevan.superclean.ui.media.file.AllFileActivity;
import com.teltevan.superclean.util.FileUtils;

import java.io.File;
import java.util.Comparator;
import java.util.List;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

public class FileActions {

    /**
     * No Disposable is kept here; only the progress dialogs' cancel handlers can dispose the
     * delete, cut and copy subscriptions.
     */
    private AllFileActivity activity;

    public FileActions(AllFileActivity activity) {
        this.activity = activity;
    }

    public void loadFiles(File dir, final Comparator comparator, final boolean desc) {
        // just emits dir once, so listDirChildren runs once on an io thread, and its list reaches
        // showFileList on the main thread; any exception thrown by showFileList is swallowed.
        Observable.just(dir)
                .flatMap(new Function<File, ObservableSource<List<DirChildInfo>>>() {
                    @Override
                    public ObservableSource<List<DirChildInfo>> apply(File file) {
                        List<DirChildInfo> infos = FileUtils.listDirChildren(activity, file, comparator, desc);
                        return Observable.just(infos);
                    }
                })
                .subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<List<DirChildInfo>>() {
                    @Override
                    public void accept(List<DirChildInfo> files) {
                        try {
                            activity.showFileList(files);
                        } catch (Exception e) {

                        }
                    }
                });
    }


    public void deleteFiles(List<DirChildInfo> files) {
        // fromArray receives the List itself as its only element, so the map function runs once
        // over the whole list and the observer gets at most one onNext.
        Observable.fromArray(files)
                .map(new Function<List<DirChildInfo>, Boolean>() {
                    @Override
                    public Boolean apply(List<DirChildInfo> files) {
                        // An exception skips only its own entry; false is returned when any entry
                        // failed.
                        boolean done = true;
                        for (int i = 0; i < files.size(); i++) {
                            try {
                                FileUtils.deleteRecursively(files.get(i).getFile());
                            } catch (Exception es) {
                                done = false;
                            }
                        }
                        return done;
                    }
                })
                .subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<Boolean>() {

                    // Set by onResult and read by onComplete for the toast; RxJava delivers onNext
                    // before onComplete, so the toast reflects the map result.
                    private boolean done;

                    @Override
                    public void onNext(Boolean result) {
                        // Each result is forwarded to onResult, so the activity callback runs
                        // once per result.
                        onResult(result);
                    }

                    @Override
                    public void onSubscribe(Disposable d) {
                        // Cancelling the dialog disposes d; after that RxJava delivers no further
                        // events to this observer, so neither onFilesDeleted nor the toast follow.
                        activity.showProgressDialog("正在删除...", new DialogInterface.OnCancelListener() {
                            @Override
                            public void onCancel(DialogInterface dialog) {
                                if (!d.isDisposed()) {
                                    d.dispose();
                                }
                            }
                        });
                    }

                    // onFilesDeleted runs before onComplete dismisses the dialog, and it runs
                    // whether the result is true or false.
                    public void onResult(Boolean result) {
                        done = result;
                        activity.onFilesDeleted();
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Errors only close the dialog, with no toast and no activity callback;
                        // the map already catches exceptions per entry.
                        activity.dismissProgressDialog();
                    }

                    // The dialog is dismissed from both onError and onComplete, but only onComplete
                    // shows the completion toast, or the failure one when an entry failed.
                    @Override
                    public void onComplete() {
                        activity.dismissProgressDialog();
                        ToastUtils.showToast(activity, done ? "删除完成" : "删除失败");
                    }
                });
    }

    /**
     * Moves entries into targetPath by copying each one and then deleting the sources that were
     * copied, all in one map call on an io thread.
     */
    public void cutFiles(List<DirChildInfo> files, final String targetPath) {
        Observable.fromArray(files)
                .map(new Function<List<DirChildInfo>, Boolean>() {
                    @Override
                    public Boolean apply(List<DirChildInfo> files) {
                        // An exception while copying skips only its own entry, whose source is then
                        // kept. False is returned when any entry failed.
                        boolean[] copied = new boolean[files.size()];
                        boolean done = true;
                        // The outer try also catches exceptions outside the per-entry copy, such
                        // as a null getParentFile for the root directory. Such an exception ends
                        // both loops at once, so later entries are neither copied nor deleted,
                        // already copied sources stay, and false is returned.
                        try {
                            // Copy everything first, then remove the sources that were copied
                            for (int i = 0; i < files.size(); i++) {
                                File file = files.get(i).getFile();

                                // A directory is skipped when it is targetPath itself or its
                                // parent equals targetPath; a file is skipped when its parent
                                // equals targetPath. With targetPath "/sdcard/a", the entries
                                // "/sdcard/a" and "/sdcard/a/b" are skipped, "/sdcard/ab" and
                                // "/sdcard/a/b/c" are not.
                                boolean shouldCut = file.isDirectory() ? !file.getAbsolutePath().equals(targetPath) && !file.getParentFile().getAbsolutePath().equals(targetPath)
                                        : !file.getParentFile().getAbsolutePath().equals(targetPath);

                                if (shouldCut) {
                                    try {
                                        FileUtils.copyRecursively(file, new File(targetPath));
                                        copied[i] = true;
                                    } catch (Exception es) {
                                        done = false;
                                    }
                                }
                            }

                            for (int i = 0; i < files.size(); i++) {
                                // copied holds the copy loop's test and its outcome, so only
                                // entries that were copied get deleted.
                                if (copied[i]) {
                                    // An exception from this delete jumps to the outer catch, so
                                    // the remaining copied sources are left in place and false is
                                    // returned.
                                    FileUtils.deleteRecursively(files.get(i).getFile());
                                }
                            }

                        } catch (Exception es) {
                            done = false;
                        }
                        return done;
                    }
                })
                .subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<Boolean>() {

                    // Holds the map result for onComplete's toast, as in deleteFiles.
                    private boolean done;

                    @Override
                    public void onNext(Boolean result) {
                        onResult(result);
                    }

                    @Override
                    public void onSubscribe(Disposable d) {
                        // The same cancellable dialog as for deletion: cancelling disposes d,
                        // after which no result, callback or toast is delivered.
                        activity.showProgressDialog("正在剪切...", new DialogInterface.OnCancelListener() {
                            @Override
                            public void onCancel(DialogInterface dialog) {
                                if (!d.isDisposed()) {
                                    d.dispose();
                                }
                            }
                        });
                    }

                    public void onResult(Boolean result) {
                        done = result;
                        // Cut and copy both report through onFilesPasted, before the dialog is
                        // dismissed.
                        activity.onFilesPasted();
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Only closes the dialog; per-entry failures reach onComplete as a false
                        // result instead.
                        activity.dismissProgressDialog();
                    }

                    @Override
                    public void onComplete() {
                        activity.dismissProgressDialog();
                        ToastUtils.showToast(activity, done ? "剪切完成" : "剪切失败");
                    }
                });
    }

    /**
     * Copies each entry into targetPath in one map call on an io thread; the sources are left
     * untouched.
     */
    public void copyFiles(List<DirChildInfo> files, final String targetPath) {
        Observable.fromArray(files)
                .map(new Function<List<DirChildInfo>, Boolean>() {
                    @Override
                    public Boolean apply(List<DirChildInfo> files) {
                        boolean done = true;
                        // For example, with targetPath "/sdcard/a", "/sdcard/a/x" is skipped,
                        // while "/sdcard/b/x" and "/sdcard/a/b/x" are copied. The root directory
                        // has no parent, so its check throws and only marks the result false.
                        for (int i = 0; i < files.size(); i++) {
                            try {
                                // Entries already in targetPath are skipped. An exception skips
                                // only its own entry, and false is returned.
                                if (!files.get(i).getFile().getParentFile().getAbsolutePath().equals(targetPath)) {
                                    FileUtils.copyRecursively(files.get(i).getFile(), new File(targetPath));
                                }
                            } catch (Exception es) {
                                done = false;
                            }
                        }
                        return done;
                    }
                })
                .subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<Boolean>() {

                    // Set from the single map result before onComplete reads it.
                    private boolean done;

                    @Override
                    public void onNext(Boolean result) {
                        onResult(result);
                    }

                    @Override
                    public void onSubscribe(Disposable d) {
                        // Cancelling disposes d, so onFilesPasted and the toast are not delivered
                        // afterwards.
                        activity.showProgressDialog("正在复制...", new DialogInterface.OnCancelListener() {
                            @Override
                            public void onCancel(DialogInterface dialog) {
                                if (!d.isDisposed()) {
                                    d.dispose();
                                }
                            }
                        });
                    }

                    public void onResult(Boolean result) {
                        done = result;
                        // Shares onFilesPasted with cutFiles, so the activity cannot tell a copy
                        // from a cut by this callback.
                        activity.onFilesPasted();
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Only closes the dialog, with no toast and no activity callback.
                        activity.dismissProgressDialog();
                    }

                    @Override
                    public void onComplete() {
                        // The failure toast shows if any single entry threw during copying.
                        activity.dismissProgressDialog();
                        ToastUtils.showToast(activity, done ? "复制完成" : "复制失败");
                    }
                });
    }
}
