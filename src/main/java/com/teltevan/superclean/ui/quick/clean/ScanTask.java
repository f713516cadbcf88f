/*
 * Searches external storage for removable files on a background thread and reports each finding to
 * a ScanListener. runScan first goes through the installed packages, skipping those in videoApps.
 * For each one it gathers files from its Android/data folder, plus the fixed cache folders for two
 * chat packages, into an ApkBean, and reports the bean if its size is above zero. It then walks
 * the storage root for log- and temp-like folders, empty folders, and loose .apk, .log, .temp and
 * .tmp files. The notified flag is shared by all the loops that check for cancellation.
 */
package com.teltevan.superclean.ui.quick.clean;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.AsyncTask;
import android.os.Environment;

import com.teltevan.superclean.model.ApkBean;
import com.teltevan.superclean.util.ApkInfoLoader;
import com.teltevan.superclean.util.callback.ScanListener;

import java.io.File;
import java.util.List;

/**
 * Scans the external data of installed apps and the external storage root for junk files.
 */
public class ScanTask extends AsyncTask {

    private ScanListener listener;

    /**
     * Set by the first loop that sees the task cancelled, so onScanCancelled reaches the listener
     * at most once per task, whichever walk notices it.
     */
    private boolean notified = false;

    /**
     * Read once when the class loads and shared by every instance. scanWeChatCache and scanQQCache
     * ask Environment again on each call.
     */
    private static final File externalDir = Environment.getExternalStorageDirectory();

    /**
     * Used only to get the PackageManager in scanInstalledApps.
     */
    private Context context;

    /**
     * A package named here is not scanned at all: its data folder is not walked and no bean is
     * reported for it.
     */
    private String[] videoApps = {
            "com.ss.android.ugc.aweme",
            "com.smile.gifmaker",
            "com.meitu.meipaimv",
            "com.ss.android.ugc.live",
            "com.tencent.weishi"
    };

    // For QQ cache
    String qqCachePaths[] = {
            "tencent/MobileQQ/bless",
            "tencent/MobileQQ/.pendant",
            "tencent/MobileQQ/appicon",
            "tencent/MobileQQ/shortvideo/thumbs",
            "tencent/MobileQQ/log",
            "tencent/QWallet",
            "tencent/MobileQQ/portrait",
            "tencent/MobileQQ/webviewcheck",
            "tencent/MobileQQ/.gift",
            "tencent/MobileQQ/webso",
            "Android/data/com.qzone/cache",
            "tencent/MobileQQ/thumb",
            "tencent/MobileQQ/arkapp",
            "tencent/MobileQQ/ar_feature",
            "tencent/MobileQQ/diskcache",
            "tencent/MobileQQ/ar_feature",
            "tencent/MobileQQ/ar_model",
            "tencent/blob/mqq"
    };

    // For WeChat cache
    private String[] wechatCachePaths = {
            "tencent/MicroMsg/WebNetFile",
            "tencent/MicroMsg/wxanewfiles",
            "tencent/MicroMsg/Handler",
            "tencent/MicroMsg/card",
            "tencent/MicroMsg/sqltrace",
            "tencent/MicroMsg/wallet",
            "tencent/MicroMsg/checkresupdate",
            "tencent/MicroMsg/vusericon"
    };

    public ScanTask(Context context, ScanListener listener) {
        this.listener = listener;
        this.context = context;
    }

    /**
     * getInstalledPackages(0) requests no extra flags. For each package the data folder is scanned
     * first, then the chat cache folders if the package matches, so getAllFileSize covers both. On
     * cancellation the method returns without calling onInstalledAppsScanned.
     */
    private void scanInstalledApps(Context context, ScanListener listener) {
        PackageManager pm = context.getPackageManager();
        List<PackageInfo> packageInfoList = pm.getInstalledPackages(0);
        for (PackageInfo pkgInfo : packageInfoList) {
            if (!isCancelled()) {
                // A package for which the loader returns null is passed over.
                ApkBean apkBean = ApkInfoLoader.createApkBeanFromPackage(pm, pkgInfo);
                if (apkBean != null) {
                    boolean isSkipped = false;
                    for (String video : videoApps) {
                        if (apkBean.getPkgName().equals(video)) {
                            isSkipped = true;
                            break;
                        }
                    }
                    if (!isSkipped) {
                        scanAppData(apkBean, listener);
                        if (apkBean.getPkgName().equals("com.tencent.mm")) {
                            scanWeChatCache(apkBean, listener);
                        } else if (apkBean.getPkgName().equals("com.tencent.mobileqq")) {
                            scanQQCache(apkBean, listener);
                        }
                        if (apkBean.getAllFileSize() > 0) {
                            listener.onAppFound(apkBean);
                        }
                    }
                }
            } else {
                if (!notified) {
                    notified = true;
                    listener.onScanCancelled();
                }
                return;
            }
        }
        // Reached only when every package was visited without a cancel.
        listener.onInstalledAppsScanned();
    }

    /**
     * The root listing starts scanJunk at level 0. A null listing is handled inside scanJunk.
     */
    private void scanExternal(ScanListener listener) {
        if (externalDir != null && externalDir.exists()) {
            File[] rootDirs = externalDir.listFiles();
            scanJunk(rootDirs, listener, 0);
        }
    }

    /**
     * Each listed path is resolved against the storage root, not the app's data folder. Every one
     * that exists is collected whole into the bean. collectFiles has no cancel check, so a started
     * folder is walked to its end.
     */
    private void scanQQCache(ApkBean apkBean, ScanListener scanListener) {
        File rootDir = Environment.getExternalStorageDirectory();
        for (int i = 0; i < qqCachePaths.length; i++) {
            File cacheFile = new File(rootDir, qqCachePaths[i]);
            if (cacheFile != null && cacheFile.exists()) {
                collectFiles(cacheFile, apkBean, scanListener);
            }
        }
    }

    /**
     * Directories whose name contains "cache" are collected whole. Other directories are walked,
     * and an empty one is added to the bean as a single entry. Among plain files only .apk files
     * are reported, through onFileFound and not through the bean. A folder that cannot be listed
     * (null files) is passed over.
     */
    private void scanFiles(ApkBean apkBean, File[] files, ScanListener listener, int level) {
        if (files == null) {
            return;
        }
        for (int i = 0; i < files.length; i++) {
            if (!isCancelled()) {
                File file = files[i];
                // Every entry visited is reported to onScanPath before its type is checked,
                // including plain files that are not .apk.
                listener.onScanPath(file.getAbsolutePath());
                if (file.isDirectory()) {
                    // The match is case-insensitive on the name only, so "Cache", "webcache" and
                    // "CACHE_V2" all count.
                    if (file.getName().toLowerCase().contains("cache")) {
                        collectFiles(file, apkBean, listener);
                    } else {
                        File[] innerFiles = file.listFiles();
                        if (innerFiles == null || innerFiles.length > 0) {
                            scanFiles(apkBean, innerFiles, listener, level + 1);
                        } else {
                            apkBean.addFile(file);
                            listener.onBytesFound(file.length());
                        }
                    }
                } else {
                    // The suffix test is case-sensitive: "app.apk" is reported but "app.APK" is
                    // not.
                    if (file.getName().endsWith(".apk")) {
                        listener.onFileFound(file, file.length());
                    }
                }
            } else {
                if (!notified) {
                    notified = true;
                    this.listener.onScanCancelled();
                }
                break;
            }
        }
    }

    /**
     * Reports every plain file under file, depth first, through onFileFound with its size, with no
     * filter and no cancel check. A directory that cannot be listed reports only its own path.
     */
    public static void walkFiles(File file, ScanListener listener) {
        if (file == null || !file.exists()) {
            return;
        }
        listener.onScanPath(file.getAbsolutePath());
        if (file.isFile()) {
            listener.onFileFound(file, file.length());
        } else {
            if (file.isDirectory()) {
                File[] files = file.listFiles();
                if (files != null) {
                    for (int i = 0; i < files.length; i++) {
                        walkFiles(files[i], listener);
                    }
                }
            } else {
                return;
            }
        }
    }

    /**
     * Works like walkFiles, but each plain file is added to the bean and onBytesFound receives
     * whatever addFile returns for it. Directories themselves are never added.
     */
    public static void collectFiles(File file, ApkBean apkBean, ScanListener listener) {
        if (file == null || !file.exists()) {
            return;
        }
        listener.onScanPath(file.getAbsolutePath());
        if (file.isFile()) {
            listener.onBytesFound(apkBean.addFile(file));
        } else {
            if (file.isDirectory()) {
                listener.onScanPath(file.getAbsolutePath());
                File[] files = file.listFiles();
                if (files != null) {
                    for (int i = 0; i < files.length; i++) {
                        collectFiles(files[i], apkBean, listener);
                    }
                }
            } else {
                return;
            }
        }
    }

    /**
     * && binds tighter than ||, so the 32-character name rule applies only under tencent/micromsg.
     * "android" and "alipay" directories are skipped at any depth. A folder that cannot be listed
     * (null rootDirs) is passed over.
     */
    private void scanJunk(File[] rootDirs, ScanListener listener, int level) {
        if (rootDirs == null) {
            return;
        }
        for (int i = 0; i < rootDirs.length; i++) {
            if (!isCancelled()) {
                File file = rootDirs[i];
                if (file.isDirectory()) {
                    if (file.getName().toLowerCase().equals("android")
                            || file.getName().toLowerCase().equals("alipay")
                            || file.getAbsolutePath().toLowerCase().contains("tencent/micromsg")
                            && file.getName().length() == 32) {
                        continue;
                    }
                    // Under the root's tencent folder, a directory whose path contains one of the
                    // fixed cache paths is skipped, since scanQQCache and scanWeChatCache collect
                    // those folders into beans. The match is by substring: tencent/MobileQQ/logs
                    // is skipped because its path contains tencent/mobileqq/log.
                    if (file.getAbsolutePath().toLowerCase().contains((externalDir.getAbsolutePath() + "/tencent").toLowerCase())) {
                        boolean isSkip = false;
                        for (int j = 0; j < qqCachePaths.length; j++) {
                            // skip indexed path
                            if (file.getAbsolutePath().toLowerCase().contains(qqCachePaths[j].toLowerCase())) {
                                isSkip = true;
                            }
                        }
                        for (int j = 0; j < wechatCachePaths.length; j++) {
                            if (file.getAbsolutePath().toLowerCase().contains(wechatCachePaths[j].toLowerCase())) {
                                isSkip = true;
                            }
                        }
                        if (isSkip) {
                            continue;
                        }
                    }

                    listener.onScanPath(file.getAbsolutePath());
                    // A name containing any of these fragments, in any case, has every file
                    // beneath it reported through walkFiles. For example, "crashlogs" matches
                    // "log" and "Temporary" matches "temp".
                    if (file.getName().toLowerCase().contains("log")
                            || file.getName().toLowerCase().contains("temp")
                            || file.getName().toLowerCase().contains("tmp")
                            || file.getName().toLowerCase().contains("gdtdownload")
                            || file.getName().toLowerCase().contains("netease_pushservice")
                            || file.getName().toLowerCase().contains(".com.taobao.dp")
                            || file.getName().toLowerCase().contains(".datastorage")
                            || file.getName().toLowerCase().contains(".um")
                            || file.getName().toLowerCase().contains(".qmt")) {
                        walkFiles(file, listener);
                    } else {
                        File[] files = file.listFiles();
                        // An empty or unlistable directory is reported as one found entry with its
                        // own length. Any other directory is searched one level deeper.
                        if (files == null || files.length <= 0) {
                            listener.onFileFound(file, file.length());
                        } else {
                            scanJunk(file.listFiles(), listener, level + 1);
                        }
                    }
                } else if (file == null || !file.getName().endsWith(".apk") && !file.getName().endsWith(".log") && !file.getName().endsWith(".temp") && !file.getName().endsWith(".tmp")) {
                } else {
                    // Plain files are reported only for the four suffixes .apk, .log, .temp and
                    // .tmp, matched case-sensitively. All other files fall into the empty branch
                    // above.
                    listener.onFileFound(file, file.length());
                }
            } else {
                if (!notified) {
                    notified = true;
                    this.listener.onScanCancelled();
                }
                return;
            }
        }
    }

    /**
     * After the fixed folders, each 32-character directory directly under tencent/MicroMsg that
     * has an sns entry adds that entry to the bean. It is added as a single item, without walking
     * into it.
     */
    private void scanWeChatCache(ApkBean apkBean, ScanListener scanListener) {
        File rootDir = Environment.getExternalStorageDirectory();
        for (int i = 0; i < wechatCachePaths.length; i++) {
            File cacheFile = new File(rootDir, wechatCachePaths[i]);
            if (cacheFile != null && cacheFile.exists()) {
                collectFiles(cacheFile, apkBean, scanListener);
            }
        }
        File subFile = new File(rootDir, "tencent/MicroMsg");
        if (subFile != null && subFile.exists() && subFile.isDirectory()) {
            File[] files = subFile.listFiles();
            // The null check is part of the loop condition, so an unlistable folder simply skips
            // the loop.
            for (int i = 0; files != null && i < files.length; i++) {
                if (files[i].isDirectory() && files[i].getName().length() == 32) {
                    File cacheFile = new File(files[i], "sns");
                    if (cacheFile != null && cacheFile.exists()) {
                        scanListener.onScanPath(cacheFile.getAbsolutePath());
                        scanListener.onBytesFound(apkBean.addFile(cacheFile));
                    }
                }
            }

        }
    }

    /**
     * Does nothing when the storage root is missing or the package has no folder under
     * Android/data.
     */
    private void scanAppData(ApkBean apkBean, ScanListener listener) {
        if (externalDir != null && externalDir.exists()) {
            // Looks at the app's folder under Android/data on the external root, and only that
            // folder's contents are scanned.
            File filesDir = new File(externalDir, "Android/data/" + apkBean.getPkgName());
            if (filesDir != null && filesDir.exists()) {
                scanFiles(apkBean, filesDir.listFiles(), listener, 0);
            }
        }
    }

    /**
     * The two phases run one after the other on the worker thread. scanExternal still runs after a
     * cancel seen in the app phase, but its first loop check returns at once, and notified keeps a
     * second onScanCancelled from being sent.
     */
    protected Void runScan(Void... params) {
        scanInstalledApps(context, listener);
        scanExternal(listener);
        return null;
    }

    protected void onScanDone(Void result) {
        listener.onScanFinished();
    }

    @Override
    protected Object doInBackground(Object[] params) {
        return runScan();
    }

    @Override
    protected void onPostExecute(Object result) {
        onScanDone((Void) result);
    }
}
