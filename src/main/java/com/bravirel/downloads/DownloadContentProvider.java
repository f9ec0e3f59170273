/*
 * Keeps the download rows in a single SQLite table and serves them through the ContentProvider
 * calls, applying every query and change to that table whatever uri is passed. Query cursors are
 * tied to CONTENT_URI, and each insert, update or delete that changes a row notifies that uri, so
 * observers of the table see every change.
 */
package com.bravirel.downloads;

import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.net.Uri;

/**
 * Stores the downloads in one SQLite table; every change notifies CONTENT_URI's observers.
 */
public class DownloadContentProvider extends ContentProvider {

    private SQLiteOpenHelper helper;

    @Override
    public boolean onCreate() {
        // The helper opens the database file only on the first getReadableDatabase or
        // getWritableDatabase call, so onCreate does no disk work; onUpgrade does nothing, so
        // raising the version leaves the old table as it is.
        helper = new SQLiteOpenHelper(getContext(), "downloads.db", null, 1) {
            @Override
            public void onCreate(SQLiteDatabase db) {
                // AUTOINCREMENT keeps ids of deleted rows from being given out again; STATUS holds
                // the raw DownloadsContract codes.
                db.execSQL("CREATE TABLE " + DownloadsContract.TABLE + " ("
                        + DownloadsContract._ID + " INTEGER PRIMARY KEY AUTOINCREMENT, "
                        + DownloadsContract.URI + " TEXT, "
                        + DownloadsContract.HINT + " TEXT, "
                        + DownloadsContract.HEADERS + " TEXT, "
                        + DownloadsContract.STATUS + " INTEGER)");
            }

            @Override
            public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
            }
        };
        return true;
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        // The caller's selection and arguments go straight to SQLite, with no grouping or having
        // clause.
        Cursor cursor = helper.getReadableDatabase().query(DownloadsContract.TABLE, projection, selection,
                selectionArgs, null, null, sortOrder);
        // Lets the notifyChange calls made by insert, update and delete reach whoever watches this
        // cursor.
        cursor.setNotificationUri(getContext().getContentResolver(), DownloadsContract.CONTENT_URI);
        return cursor;
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        long id = helper.getWritableDatabase().insert(DownloadsContract.TABLE, null, values);
        // SQLiteDatabase.insert gives -1 on failure; then no uri is returned and no observer is
        // told.
        if (id == -1) {
            return null;
        }
        notifyChange();
        return ContentUris.withAppendedId(DownloadsContract.CONTENT_URI, id);
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        int rows = helper.getWritableDatabase().update(DownloadsContract.TABLE, values, selection, selectionArgs);
        // The count returned here is how DownloadService tells whether a row still exists, so it
        // must be the number of rows matched.
        if (rows > 0) {
            notifyChange();
        }
        return rows;
    }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        int rows = helper.getWritableDatabase().delete(DownloadsContract.TABLE, selection, selectionArgs);
        if (rows > 0) {
            notifyChange();
        }
        return rows;
    }

    @Override
    public String getType(Uri uri) {
        // No MIME type is reported for any uri.
        return null;
    }

    private void notifyChange() {
        getContext().getContentResolver().notifyChange(DownloadsContract.CONTENT_URI, null);
    }
}
