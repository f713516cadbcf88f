package com.teltevan.superclean.util;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.support.v4.content.FileProvider;
import android.webkit.MimeTypeMap;

import java.io.File;

/**
 * Builds ACTION_VIEW intents for local files. The data is a content URI from the app's
 * FileProvider (authority "<packageName>.fileprovider") with read permission granted, so the
 * receiving app can open it on Android 7 and later.
 */
public class FileOpener {

    public static Intent openFileWithType(Context context, File file, String type) {
        Uri uri = FileProvider.getUriForFile(context, context.getPackageName() + ".fileprovider", file);
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setDataAndType(uri, type);
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        return intent;
    }

    public static Intent openAudio(Context context, File file) {
        return openFileWithType(context, file, "audio/*");
    }

    public static Intent openVideo(Context context, File file) {
        return openFileWithType(context, file, "video/*");
    }

    public static Intent openApk(Context context, File file) {
        return openFileWithType(context, file, "application/vnd.android.package-archive");
    }

    /**
     * The type is looked up from the file name's extension; any type when it is unknown.
     */
    public static Intent getOpenIntent(Context context, File file) {
        String name = file.getName();
        String extension = name.substring(name.lastIndexOf('.') + 1).toLowerCase();
        String type = MimeTypeMap.getSingleton().getMimeTypeFromExtension(extension);
        return openFileWithType(context, file, type == null ? "*/*" : type);
    }
}
