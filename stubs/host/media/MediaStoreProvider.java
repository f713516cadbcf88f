// Stand-in for the host's media store (the device's MediaProvider, authority "media"), which Robolectric lacks.
package host.media;

import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;
import android.os.ParcelFileDescriptor;

import java.io.File;
import java.io.FileNotFoundException;

/**
 * One SQLite table of indexed files, filled by inserts as the host's media scanner would fill it.
 * Queries run on that table with the caller's projection, selection, arguments and order, whatever
 * the URI; an item URI (.../images/media/<id>) opens its row's file read-only, for thumbnails.
 * Like the host, it answers no row whose _data file is gone from storage: a query first drops them.
 * The run or test that plays the host registers it with
 * Robolectric.setupContentProvider(MediaStoreProvider.class, "media"); the app never does.
 */
public class MediaStoreProvider extends ContentProvider {
    private SQLiteDatabase db;

    @Override
    public boolean onCreate() {
        db = SQLiteDatabase.create(null);
        db.execSQL("CREATE TABLE files (_id INTEGER PRIMARY KEY AUTOINCREMENT, _data TEXT, mime_type TEXT,"
                + " media_type INTEGER DEFAULT 0, _size INTEGER, width INTEGER, height INTEGER, duration INTEGER, title TEXT)");
        return true;
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        return ContentUris.withAppendedId(uri, db.insert("files", null, values));
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        try (Cursor rows = db.query("files", new String[]{"_id", "_data"}, "_data IS NOT NULL", null, null, null, null)) {
            while (rows.moveToNext()) {
                if (!new File(rows.getString(1)).exists()) {
                    db.delete("files", "_id=?", new String[]{rows.getString(0)});
                }
            }
        }
        return db.query("files", projection, selection, selectionArgs, null, null, sortOrder);
    }

    /** The row's MIME type (image/* for an image): without one, thumbnails are not decoded. */
    @Override
    public String getType(Uri uri) {
        return column(uri, "mime_type");
    }

    @Override
    public ParcelFileDescriptor openFile(Uri uri, String mode) throws FileNotFoundException {
        String path = column(uri, "_data");
        if (path == null) {
            throw new FileNotFoundException(uri.toString());
        }
        return ParcelFileDescriptor.open(new File(path), ParcelFileDescriptor.MODE_READ_ONLY);
    }

    private String column(Uri uri, String name) {
        try (Cursor c = db.query("files", new String[]{name}, "_id=?", new String[]{uri.getLastPathSegment()}, null, null, null)) {
            return c.moveToFirst() ? c.getString(0) : null;
        }
    }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        return db.delete("files", selection, selectionArgs);
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        return db.update("files", values, selection, selectionArgs);
    }
}
