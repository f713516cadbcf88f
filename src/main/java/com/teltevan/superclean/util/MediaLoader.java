/*
 * Queries the MediaStore files table for external storage through CursorLoaders and hands the
 * results back through three callback interfaces. Each public load method registers an anonymous
 * LoaderCallbacks with initLoader. Its onCreateLoader builds a selection from the static selection
 * helpers, and its onLoadFinished passes the cursor to a local deliverCursor. In most loaders
 * deliverCursor turns each row into a LocalMedia, or groups images into LocalMediaFolder entries,
 * and adds up the file sizes read from disk. loadImagesByPath instead passes the raw cursor to its
 * callback. Every load method except loadImagesByPath uses the loaderId given to the constructor,
 * and all of them share the projections, duration bounds and storage root.
 */
package com.teltevan.superclean.util;

import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.v4.app.LoaderManager;
import android.support.v4.content.CursorLoader;
import android.support.v4.content.Loader;

import com.teltevan.superclean.model.ApkBean;
import com.teltevan.superclean.model.DirChildInfo;
import com.teltevan.superclean.model.LocalMedia;
import com.teltevan.superclean.model.LocalMediaFolder;
import com.teltevan.tniz.R;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Locale;

public class MediaLoader {

    /**
     * Files table of the external volume. It holds rows of every media type, so each query narrows
     * the result with its own selection.
     */
    private static final Uri FILES_URI = MediaStore.Files.getContentUri("external");

    /**
     * deliverCursor reads columns by index into this array, so this order decides which value is
     * taken as id, path, MIME type, width, height and duration. Both loadImageFolders and
     * loadVideos depend on it.
     */
    private static final String[] IMAGE_PROJECTION = {
            MediaStore.Files.FileColumns._ID,
            MediaStore.Files.FileColumns.DATA,
            MediaStore.Files.FileColumns.MIME_TYPE,
            MediaStore.MediaColumns.WIDTH,
            MediaStore.MediaColumns.HEIGHT,
            MediaStore.MediaColumns.DURATION};

    /**
     * loadAudio reads these by index, in the order id, path, MIME type, title, duration. It has no
     * width or height columns.
     */
    private static final String[] AUDIO_PROJECTION = {
            MediaStore.Files.FileColumns._ID,
            MediaStore.MediaColumns.DATA,
            MediaStore.MediaColumns.MIME_TYPE,
            MediaStore.MediaColumns.TITLE,
            MediaStore.MediaColumns.DURATION};
    private Context context;
    /**
     * Loader id passed to initLoader by every load method except loadImagesByPath. initLoader
     * keeps a loader already registered under an id, so onCreateLoader runs only for the first
     * load method called with this id on a given LoaderManager. Later calls with the same id
     * receive that loader's cursor.
     */
    private int loaderId = 1;
    /**
     * Minimal projection used by the path, size and extension queries. The matching deliverCursor
     * methods read it by index 0, 1 and 2, so width, height and duration are reported as 0 for
     * these rows.
     */
    String[] PROJECTION_BASIC = new String[]{
            MediaStore.Files.FileColumns._ID,
            MediaStore.MediaColumns.DATA,
            MediaStore.MediaColumns.MIME_TYPE};
    /**
     * 最大时长
     */
    private long maxDuration = 0;
    /**
     * 最小时长
     */
    private long minDuration = 0;

    /**
     * Resolved once when the object is built. loadImagesByPath puts it in front of every LIKE
     * pattern it builds.
     */
    private String storageRoot = Environment.getExternalStorageDirectory().getAbsolutePath();

    /**
     * The context is kept for creating CursorLoaders and for reading APK details in loadFiles.
     * loaderId becomes the id shared by the loaders described above.
     */
    public MediaLoader(Context context, int loaderId) {
        this.context = context;
        this.loaderId = loaderId;
    }


    /**
     * 根据查询文件找到对应文件夹并创建加入List
     */
    private LocalMediaFolder findOrCreateFolder(File imageFile, List<LocalMediaFolder> folders) {
        // Folders are matched by display name, not by full path. Two directories with the same
        // name, or names that map to the same label such as "Camera" and "camera", share one
        // entry. That entry keeps the path and cover of the first file seen.
        File mFolder = imageFile.getParentFile();
        for (LocalMediaFolder folder : folders) {
            // 同一个文件夹下，返回自己，否则创建新文件夹
            String folderNamePath = getFolderDisplayName(mFolder);
            if (folder.getName().equals(folderNamePath)) {
                return folder;
            }
        }
        // When no folder matches, the new entry's path is the parent directory and its cover is
        // the current file. In loadImageFolders this is the row with the highest _ID, because that
        // query sorts by _ID descending.
        LocalMediaFolder newFolder = new LocalMediaFolder();
        String folderName = getFolderDisplayName(mFolder);
        newFolder.setName(folderName);
        newFolder.setPath(mFolder.getAbsolutePath());
        newFolder.setFirstImagePath(imageFile.getPath());
        folders.add(newFolder);
        return newFolder;
    }

    /**
     * 生成照片/视频文件筛选条件
     */
    private String buildDurationSelection(long maxDurationMs, long minDurationMs) {
        // Zero means "no upper bound". With maxDuration 0 and maxDurationMs 0 the limit becomes
        // Long.MAX_VALUE. A non-zero argument can only tighten the limit, never widen it.
        long maxS = maxDuration == 0 ? Long.MAX_VALUE : maxDuration;
        if (maxDurationMs != 0) {
            maxS = Math.min(maxS, maxDurationMs);
        }
        // The lower bound is the larger of the argument and minDuration, and it uses a strict
        // comparison when it is 0. With both fields at their initial 0, loadAudio's (0, 500) gives
        // "500 <= duration and duration <= 9223372036854775807". loadVideos' (0, 0) gives "0 <
        // duration and duration <= 9223372036854775807", which leaves out rows with zero duration.
        return String.format(Locale.CHINA, "%d <%s duration and duration <= %d",
                Math.max(minDurationMs, minDuration),
                Math.max(minDurationMs, minDuration) == 0 ? "" : "=",
                maxS);
    }

    /**
     * 将微信和微博的image显示名字替换
     */
    private String getFolderDisplayName(File mFolder) {
        // Matching is case-insensitive and looks only at the last path segment. Any name not
        // listed is returned unchanged as the label.
        if (mFolder.getName().equalsIgnoreCase("weibo")) {
            return "新浪微博";
        } else if (mFolder.getName().equalsIgnoreCase("weixin")) {
            return "微信";
        } else if (mFolder.getName().equalsIgnoreCase("screenshots")) {
            return "截图";
        } else if (mFolder.getName().equalsIgnoreCase("camera")) {
            return "相机";
        } else if (mFolder.getName().equalsIgnoreCase("qq_images")) {
            return "QQ保存";
        }
        return mFolder.getName();
    }

    /**
     * 文件夹照片由多到少排序
     */
    private void sortFoldersByImageCount(List<LocalMediaFolder> result) {
        // 文件夹按图片数量排序
        Collections.sort(result, new Comparator() {
            // Sorts by image count, largest first: a larger lhs returns -1, so folders with 5 and
            // 2 images end up in the order 5, 2. Equal counts return 0, and Collections.sort is
            // stable, so those folders keep the order in which they were found. A folder with a
            // null image list compares equal to every other folder.
            private int compareFolders(LocalMediaFolder lhs, LocalMediaFolder rhs) {
                if (lhs.getImages() == null || rhs.getImages() == null) {
                    return 0;
                }
                int lsize = lhs.getImageNum();
                int rsize = rhs.getImageNum();
                return lsize == rsize ? 0 : (lsize < rsize ? 1 : -1);
            }

            @Override
            public int compare(Object lhs, Object rhs) {
                // The Comparator is raw, so each element is cast here. The list must hold only
                // LocalMediaFolder objects.
                return compareFolders((LocalMediaFolder) lhs, (LocalMediaFolder) rhs);
            }
        });
    }

    /**
     * 按媒体类型筛选非空文件，并附加额外条件
     */
    private static String buildMediaSelection(String condition) {
        // Produces "media_type=? AND _size>0 AND " followed by the condition, and leaves out
        // zero-byte rows. The single placeholder is filled by buildMediaTypeArgs, so the two must
        // be passed to the same query.
        return MediaStore.Files.FileColumns.MEDIA_TYPE + "=? AND "
                + MediaStore.Files.FileColumns.SIZE + ">0 AND " + condition;
    }

    private static String[] buildMediaTypeArgs(int mediaType) {
        return new String[]{String.valueOf(mediaType)};
    }

    /**
     * 文档文件筛选条件
     */
    private static String documentSelection() {
        // Matches on the path suffix only. No media_type or size check is applied, so empty files
        // are included.
        return "(_data LIKE '%.doc' or _data LIKE '%.docx' or _data LIKE '%.xls' or _data LIKE '%.xlsx' or _data LIKE '%.ppt' or _data LIKE '%.pptx' or _data LIKE '%.pdf' or _data LIKE '%.txt')";
    }

    /**
     * 压缩包文件筛选条件
     */
    private static String archiveSelection() {
        return "(_data LIKE '%.zip' or _data LIKE '%.rar' or _data LIKE '%.7z')";
    }

    /**
     * 大于 20MB 且不是数据库的文件
     */
    private static String largeFileSelection() {
        // 20 * 1024 * 1024 is 20971520 bytes, so only files larger than 20 MB are selected. The
        // pattern '%db' excludes every path that ends in "db", with or without a dot before it.
        return MediaStore.Files.FileColumns.SIZE + ">" + (20 * 1024 * 1024)
                + " AND " + MediaStore.Files.FileColumns.DATA + " NOT LIKE '%db'";
    }

    public void loadImagesByPath(LoaderManager loaderManager, final int id, final CursorCallback callback, final String path) {
        // Registers under the caller's id rather than loaderId. The cursor goes to the callback
        // unread. CursorLoader keeps ownership of it and closes it when a newer cursor replaces it
        // or the loader is reset.
        loaderManager.initLoader(id, null, new LoaderManager.LoaderCallbacks<Cursor>() {

            @Override
            public Loader<Cursor> onCreateLoader(int id, Bundle args) {
                // Builds one pattern as storage root + % + path + %. For example, root%DCIM%
                // matches any file under the root whose path contains DCIM anywhere after it. The
                // largest files come first.
                String selection = MediaStore.Files.FileColumns.DATA + " LIKE ?";
                return new CursorLoader(
                        context,
                        FILES_URI,
                        PROJECTION_BASIC,
                        selection,
                        new String[]{storageRoot + "%" + path + "%"},
                        MediaStore.Files.FileColumns.SIZE + " DESC");
            }

            @Override
            public void onLoadFinished(Loader<Cursor> loader, Cursor data) {
                deliverCursor(loader, data);
            }

            // Nothing to release here, because this callbacks object keeps no reference to the
            // cursor.
            @Override
            public void onLoaderReset(Loader<Cursor> loader) {

            }

            public void deliverCursor(Loader<Cursor> loader, Cursor data) {
                // An exception thrown by the callback is printed and dropped, so it never reaches
                // the loader.
                try {
                    callback.onCursorLoaded(data, path);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });

    }

    public void loadImageFolders(LoaderManager loaderManager, final FolderListCallback callback) {
        loaderManager.initLoader(loaderId, null, new LoaderManager.LoaderCallbacks<Cursor>() {
            @Override
            public Loader<Cursor> onCreateLoader(int id, Bundle args) {
                // Keeps non-empty image rows, excludes GIFs by MIME type and sorts by _ID
                // descending.
                String selection = buildMediaSelection(MediaStore.Images.Media.MIME_TYPE + "!='image/gif'");
                String[] selectionArgs = buildMediaTypeArgs(MediaStore.Files.FileColumns.MEDIA_TYPE_IMAGE);
                return new CursorLoader(
                        context,
                        FILES_URI,
                        IMAGE_PROJECTION,
                        selection,
                        selectionArgs,
                        MediaStore.Files.FileColumns._ID + " DESC");

            }

            @Override
            public void onLoadFinished(Loader<Cursor> loader, Cursor data) {
                deliverCursor(loader, data);
            }

            @Override
            public void onLoaderReset(Loader<Cursor> loader) {

            }

            // A null cursor leads to no callback at all. An empty cursor reports an empty list, 0
            // files and 0 bytes. If any row throws, for example when a null path makes new File
            // throw, the error is printed and the callback is never called.
            public void deliverCursor(Loader<Cursor> loader, Cursor data) {
                try {
                    List<LocalMediaFolder> folders = new ArrayList<>();
                    if (data != null) {
                        int count = data.getCount();
                        long sum = 0;
                        if (count > 0) {
                            data.moveToFirst();
                            do {
                                long id = data.getLong(data.getColumnIndexOrThrow(IMAGE_PROJECTION[0]));
                                String path = data.getString(data.getColumnIndexOrThrow(IMAGE_PROJECTION[1]));
                                String mimeType = data.getString(data.getColumnIndexOrThrow(IMAGE_PROJECTION[2]));
                                int w = data.getInt(data.getColumnIndexOrThrow(IMAGE_PROJECTION[3]));
                                int h = data.getInt(data.getColumnIndexOrThrow(IMAGE_PROJECTION[4]));

                                File imageFile = new File(path);

                                // File.length() returns 0 for a missing file, so the total
                                // reflects bytes on disk at load time rather than the _size
                                // column.
                                sum += imageFile.length();

                                LocalMedia image = new LocalMedia(id, path, 0, mimeType, w, h, imageFile.length());
                                // Create a folder, and add the image into it
                                LocalMediaFolder folder = findOrCreateFolder(imageFile, folders);
                                folder.getImages().add(image);
                                folder.addFileSize(imageFile.length());
                                folder.setImageNum(folder.getImageNum() + 1);
                            } while (data.moveToNext());

                            // Sorting waits until every row is grouped, because only then are the
                            // counts final. The count reported is the number of images, not the
                            // number of folders.
                            sortFoldersByImageCount(folders);
                            callback.onFolderLoaded(folders, count, sum);
                        } else {
                            callback.onFolderLoaded(folders, count, 0);
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }


    public void loadVideos(LoaderManager loaderManager, final MediaListCallback callback) {

        loaderManager.initLoader(loaderId, null, new LoaderManager.LoaderCallbacks<Cursor>() {

            @Override
            public Loader<Cursor> onCreateLoader(int id, Bundle args) {
                // Selects video rows with a positive size and a positive duration;
                // buildDurationSelection shows the exact text.
                String selection = buildMediaSelection(buildDurationSelection(0, 0));
                String[] selectionArgs = buildMediaTypeArgs(MediaStore.Files.FileColumns.MEDIA_TYPE_VIDEO);
                return new CursorLoader(
                        context,
                        FILES_URI,
                        IMAGE_PROJECTION,
                        selection,
                        selectionArgs,
                        MediaStore.Files.FileColumns._ID + " DESC");
            }

            @Override
            public void onLoadFinished(Loader<Cursor> loader, Cursor data) {
                deliverCursor(loader, data);
            }

            @Override
            public void onLoaderReset(Loader<Cursor> loader) {

            }

            // Follows the same delivery rules as the folder loader: no callback for a null cursor,
            // an empty list for an empty cursor, and the whole result dropped on any exception.
            public void deliverCursor(Loader<Cursor> loader, Cursor data) {
                try {
                    List<LocalMedia> medias = new ArrayList<>();
                    if (data != null) {
                        int count = data.getCount();
                        long sum = 0;
                        if (count > 0) {
                            data.moveToFirst();
                            do {
                                long id = data.getLong(data.getColumnIndexOrThrow(IMAGE_PROJECTION[0]));
                                String path = data.getString(data.getColumnIndexOrThrow(IMAGE_PROJECTION[1]));
                                String mimeType = data.getString(data.getColumnIndexOrThrow(IMAGE_PROJECTION[2]));
                                int w = data.getInt(data.getColumnIndexOrThrow(IMAGE_PROJECTION[3]));
                                int h = data.getInt(data.getColumnIndexOrThrow(IMAGE_PROJECTION[4]));
                                // Index 5 is DURATION, which is present only because
                                // IMAGE_PROJECTION includes it. Width and height come from indexes
                                // 3 and 4.
                                int duration = data.getInt(data.getColumnIndexOrThrow(IMAGE_PROJECTION[5]));

                                File file = new File(path);
                                sum += file.length();

                                medias.add(new LocalMedia(id, path, duration, mimeType, w, h, file.length()));
                            } while (data.moveToNext());
                            callback.onMediaLoaded(medias, count, sum);
                        } else {
                            callback.onMediaLoaded(medias, count, 0);
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    public void loadImagesByPaths(LoaderManager loaderManager
            , final MediaListCallback callback
            , final String... paths) {

        loaderManager.initLoader(loaderId, null, new LoaderManager.LoaderCallbacks<Cursor>() {

            @Override
            public Loader<Cursor> onCreateLoader(int id, Bundle args) {
                // Builds one "_data LIKE ?" per path, joined by " or ". For example, two paths
                // give "_data LIKE ? or _data LIKE ?". The paths themselves are bound as the
                // arguments, so callers supply their own % wildcards. With no paths the selection
                // string is empty and no arguments are bound.
                StringBuilder selections = new StringBuilder();
                for (int i = 0; i < paths.length; i++) {
                    if (i == paths.length - 1) {
                        selections.append(MediaStore.Files.FileColumns.DATA + " LIKE ?");
                    } else {
                        selections.append(MediaStore.Files.FileColumns.DATA + " LIKE ? or ");
                    }
                }

                return new CursorLoader(
                        context,
                        FILES_URI,
                        PROJECTION_BASIC,
                        selections.toString(),
                        paths,
                        MediaStore.Files.FileColumns.SIZE + " DESC");
            }

            @Override
            public void onLoadFinished(Loader<Cursor> loader, Cursor data) {
                deliverCursor(loader, data);
            }

            @Override
            public void onLoaderReset(Loader<Cursor> loader) {

            }

            public void deliverCursor(Loader<Cursor> loader, Cursor data) {
                try {
                    List<LocalMedia> medias = new ArrayList<>();
                    if (data != null) {
                        int count = data.getCount();
                        long sum = 0;
                        if (count > 0) {
                            data.moveToFirst();
                            do {
                                long id = data.getLong(data.getColumnIndexOrThrow(PROJECTION_BASIC[0]));
                                String path = data.getString(data.getColumnIndexOrThrow(PROJECTION_BASIC[1]));
                                String mimeType = data.getString(data.getColumnIndexOrThrow(PROJECTION_BASIC[2]));

                                File imageFile = new File(path);

                                sum += imageFile.length();

                                LocalMedia image = new LocalMedia(id, path, 0, mimeType, 0, 0, imageFile.length());
                                DirChildInfo dirChildInfo = new DirChildInfo();
                                dirChildInfo.setFile(imageFile);
                                // Every row gets a DirChildInfo for its file, and
                                // FileUtils.applyFileTypeInfo fills in its type details. Width,
                                // height and duration stay 0 because PROJECTION_BASIC has no such
                                // columns.
                                FileUtils.applyFileTypeInfo(dirChildInfo);
                                image.setDirChildInfo(dirChildInfo);
                                medias.add(image);
                            } while (data.moveToNext());
                            callback.onMediaLoaded(medias, count, sum);
                        } else {
                            callback.onMediaLoaded(medias, count, 0);
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    public void loadFiles(LoaderManager loaderManager, final boolean loadInfo, final MediaListCallback callback) {

        loaderManager.initLoader(loaderId, null, new LoaderManager.LoaderCallbacks<Cursor>() {

            @Override
            public Loader<Cursor> onCreateLoader(int id, Bundle args) {
                // No selection arguments are needed because largeFileSelection embeds its numbers.
                // The largest files come first.
                return new CursorLoader(
                        context,
                        FILES_URI,
                        PROJECTION_BASIC,
                        largeFileSelection(),
                        null,
                        MediaStore.Files.FileColumns.SIZE + " DESC");
            }

            @Override
            public void onLoadFinished(Loader<Cursor> loader, Cursor data) {
                deliverCursor(loader, data);
            }

            @Override
            public void onLoaderReset(Loader<Cursor> loader) {

            }

            public void deliverCursor(Loader<Cursor> loader, Cursor data) {
                try {
                    List<LocalMedia> medias = new ArrayList<>();
                    if (data != null) {
                        int count = data.getCount();
                        long sum = 0;
                        if (count > 0) {
                            data.moveToFirst();
                            do {
                                long id = data.getLong(data.getColumnIndexOrThrow(PROJECTION_BASIC[0]));
                                String path = data.getString(data.getColumnIndexOrThrow(PROJECTION_BASIC[1]));
                                String mimeType = data.getString(data.getColumnIndexOrThrow(PROJECTION_BASIC[2]));

                                File file = new File(path);

                                sum += file.length();

                                LocalMedia localMedia = new LocalMedia(id, path, 0, mimeType, 0, 0, file.length());
                                // DirChildInfo is built only on request. Callers that need only
                                // paths and sizes skip the per-file work, including reading each
                                // APK.
                                if (loadInfo) {
                                    DirChildInfo dirChildInfo = new DirChildInfo();
                                    dirChildInfo.setFile(file);
                                    // The suffix test is case-sensitive, so a name ending in
                                    // ".APK" takes the FileUtils branch. A null ApkBean would
                                    // throw inside the try, and the whole delivery would be
                                    // dropped.
                                    if (file.getName().endsWith(".apk")) {
                                        ApkBean apkBean = ApkInfoLoader.createApkBean(context, file.getPath());
                                        // Falls back to the bundled APK icon when the package
                                        // gives none. The app name becomes the description, and
                                        // the type is set to the standard APK MIME type.
                                        dirChildInfo.setIcon(apkBean.getIcon() == null
                                                ? R.mipmap.icon_file_type_apk : apkBean.getIcon());
                                        dirChildInfo.setFileDesc(apkBean.getAppName());
                                        dirChildInfo.setFileType("application/vnd.android.package-archive");
                                    } else {
                                        FileUtils.applyFileTypeInfo(dirChildInfo);
                                    }
                                    localMedia.setDirChildInfo(dirChildInfo);
                                }
                                medias.add(localMedia);
                            } while (data.moveToNext());
                            callback.onMediaLoaded(medias, count, sum);
                        } else {
                            callback.onMediaLoaded(medias, count, 0);
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    public void loadAudio(LoaderManager loaderManager, final MediaListCallback callback) {
        loaderManager.initLoader(loaderId, null, new LoaderManager.LoaderCallbacks<Cursor>() {

            @Override
            public Loader<Cursor> onCreateLoader(int id, Bundle args) {
                // The argument order is (max, min). Max 0 leaves no upper bound, and min 500
                // requires a duration of at least 500 ms, so shorter clips are left out.
                String selection = buildMediaSelection(buildDurationSelection(0, 500));
                String[] selectionArgs = buildMediaTypeArgs(MediaStore.Files.FileColumns.MEDIA_TYPE_AUDIO);
                return new CursorLoader(
                        context,
                        FILES_URI,
                        AUDIO_PROJECTION,
                        selection,
                        selectionArgs,
                        MediaStore.Files.FileColumns._ID + " DESC");
            }

            @Override
            public void onLoadFinished(Loader<Cursor> loader, Cursor data) {
                deliverCursor(loader, data);
            }

            @Override
            public void onLoaderReset(Loader<Cursor> loader) {

            }

            public void deliverCursor(Loader<Cursor> loader, Cursor data) {
                try {
                    List<LocalMedia> medias = new ArrayList<>();
                    if (data != null) {
                        int count = data.getCount();
                        long sum = 0;
                        if (count > 0) {
                            data.moveToFirst();
                            do {
                                long id = data.getLong(data.getColumnIndexOrThrow(AUDIO_PROJECTION[0]));
                                String path = data.getString(data.getColumnIndexOrThrow(AUDIO_PROJECTION[1]));
                                String mimeType = data.getString(data.getColumnIndexOrThrow(AUDIO_PROJECTION[2]));
                                String title = data.getString(data.getColumnIndexOrThrow(AUDIO_PROJECTION[3]));
                                int duration = data.getInt(data.getColumnIndexOrThrow(AUDIO_PROJECTION[4]));

                                File file = new File(path);
                                sum += file.length();

                                // Width and height are passed as 0 because AUDIO_PROJECTION has no
                                // such columns.
                                medias.add(new LocalMedia(id, path, duration, mimeType, 0, 0, file.length()));
                            } while (data.moveToNext());
                            callback.onMediaLoaded(medias, count, sum);
                        } else {
                            callback.onMediaLoaded(medias, count, 0);
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * 通过路径加载指定的媒体
     */
    public void loadFilesByPaths(LoaderManager loaderManager
            , final MediaListCallback callback
            , final String... paths) {
        loaderManager.initLoader(loaderId, null, new LoaderManager.LoaderCallbacks<Cursor>() {

            @Override
            public Loader<Cursor> onCreateLoader(int id, Bundle args) {
                // The selection is built exactly as in loadImagesByPaths, and the delivery below
                // matches it row for row.
                StringBuilder selections = new StringBuilder();
                for (int i = 0; i < paths.length; i++) {
                    if (i == paths.length - 1) {
                        selections.append(MediaStore.Files.FileColumns.DATA + " LIKE ?");
                    } else {
                        selections.append(MediaStore.Files.FileColumns.DATA + " LIKE ? or ");
                    }
                }

                return new CursorLoader(
                        context,
                        FILES_URI,
                        PROJECTION_BASIC,
                        selections.toString(),
                        paths,
                        MediaStore.Files.FileColumns.SIZE + " DESC"
                );
            }

            @Override
            public void onLoadFinished(Loader<Cursor> loader, Cursor data) {
                deliverCursor(loader, data);
            }

            @Override
            public void onLoaderReset(Loader<Cursor> loader) {

            }

            public void deliverCursor(Loader<Cursor> loader, Cursor data) {
                try {
                    List<LocalMedia> medias = new ArrayList<>();
                    if (data != null) {
                        int count = data.getCount();
                        long sum = 0;
                        if (count > 0) {
                            data.moveToFirst();
                            do {
                                long id = data.getLong(data.getColumnIndexOrThrow(PROJECTION_BASIC[0]));
                                String path = data.getString(data.getColumnIndexOrThrow(PROJECTION_BASIC[1]));
                                String mimeType = data.getString(data.getColumnIndexOrThrow(PROJECTION_BASIC[2]));

                                File imageFile = new File(path);

                                sum += imageFile.length();

                                LocalMedia image = new LocalMedia(id, path, 0, mimeType, 0, 0, imageFile.length());
                                DirChildInfo dirChildInfo = new DirChildInfo();
                                dirChildInfo.setFile(imageFile);
                                FileUtils.applyFileTypeInfo(dirChildInfo);
                                image.setDirChildInfo(dirChildInfo);
                                medias.add(image);
                            } while (data.moveToNext());
                            callback.onMediaLoaded(medias, count, sum);
                        } else {
                            callback.onMediaLoaded(medias, count, 0);
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * 加载文档
     */
    public void loadDocuments(LoaderManager loaderManager, final MediaListCallback callback) {

        loaderManager.initLoader(loaderId, null, new LoaderManager.LoaderCallbacks<Cursor>() {

            @Override
            public Loader<Cursor> onCreateLoader(int id, Bundle args) {
                // Matches by extension only and sorts by _ID descending, with no arguments.
                return new CursorLoader(
                        context,
                        FILES_URI,
                        PROJECTION_BASIC,
                        documentSelection(),
                        null,
                        MediaStore.Files.FileColumns._ID + " DESC"
                );
            }

            @Override
            public void onLoadFinished(Loader<Cursor> loader, Cursor data) {
                deliverCursor(loader, data);
            }

            @Override
            public void onLoaderReset(Loader<Cursor> loader) {

            }

            public void deliverCursor(Loader<Cursor> loader, Cursor data) {
                try {
                    List<LocalMedia> medias = new ArrayList<>();
                    if (data != null) {
                        int count = data.getCount();
                        long sum = 0;
                        if (count > 0) {
                            data.moveToFirst();
                            do {
                                long id = data.getLong(data.getColumnIndexOrThrow(PROJECTION_BASIC[0]));
                                String path = data.getString(data.getColumnIndexOrThrow(PROJECTION_BASIC[1]));
                                String mimeType = data.getString(data.getColumnIndexOrThrow(PROJECTION_BASIC[2]));

                                File file = new File(path);
                                sum += file.length();
                                // Rows carry only id, path, MIME type and size, with no
                                // DirChildInfo attached, unlike loadFiles when loadInfo is true.
                                medias.add(new LocalMedia(id, path, 0, mimeType, 0, 0, file.length()));
                            } while (data.moveToNext());
                            callback.onMediaLoaded(medias, count, sum);
                        } else {
                            callback.onMediaLoaded(medias, count, 0);
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    public void loadArchives(LoaderManager loaderManager, final MediaListCallback callback) {

        loaderManager.initLoader(loaderId, null, new LoaderManager.LoaderCallbacks<Cursor>() {


            @Override
            public Loader<Cursor> onCreateLoader(int id, Bundle args) {
                // Works the same as loadDocuments, using the zip, rar and 7z suffixes.
                return new CursorLoader(
                        context,
                        FILES_URI,
                        PROJECTION_BASIC,
                        archiveSelection(),
                        null,
                        MediaStore.Files.FileColumns._ID + " DESC"
                );
            }

            @Override
            public void onLoadFinished(Loader<Cursor> loader, Cursor data) {
                deliverCursor(loader, data);
            }

            @Override
            public void onLoaderReset(Loader<Cursor> loader) {

            }

            public void deliverCursor(Loader<Cursor> loader, Cursor data) {
                try {
                    List<LocalMedia> medias = new ArrayList<>();
                    if (data != null) {
                        int count = data.getCount();
                        long sum = 0;
                        if (count > 0) {
                            data.moveToFirst();
                            do {
                                long id = data.getLong(data.getColumnIndexOrThrow(PROJECTION_BASIC[0]));
                                String path = data.getString(data.getColumnIndexOrThrow(PROJECTION_BASIC[1]));
                                String mimeType = data.getString(data.getColumnIndexOrThrow(PROJECTION_BASIC[2]));

                                File file = new File(path);
                                sum += file.length();
                                medias.add(new LocalMedia(id, path, 0, mimeType, 0, 0, file.length()));

                            } while (data.moveToNext());
                            callback.onMediaLoaded(medias, count, sum);
                        } else {
                            callback.onMediaLoaded(medias, count, 0);
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }


    /**
     * files is the cursor's row count, which for the folder loader is the number of images. sum is
     * the total of File.length() over those rows, in bytes.
     */
    public interface FolderListCallback {
        void onFolderLoaded(List<LocalMediaFolder> folders, int files, long sum);
    }

    /**
     * In each loader shown, files equals medias.size() because every row adds one entry. sum is
     * the total bytes on disk.
     */
    public interface MediaListCallback {
        void onMediaLoaded(List<LocalMedia> medias, int files, long sum);
    }

    /**
     * Receives the cursor as the loader delivered it, together with the path fragment that was
     * searched.
     */
    public interface CursorCallback {
        void onCursorLoaded(Cursor data, String path);
    }
}
