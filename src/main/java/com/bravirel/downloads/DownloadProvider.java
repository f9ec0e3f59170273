/*
 * Wraps ContentResolver calls on the download table for callers that expect client-side codes.
 * enqueue turns a DownloadRequest into a pending row, remove deletes rows by id, and query reads
 * each row's id and raw status and copies it into a MatrixCursor with the mapped status and a
 * reason. Id filters become an "_id IN (?,...)" selection with one bound argument per id.
 */
package com.bravirel.downloads;

import android.content.ContentResolver;
import android.content.ContentUris;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;

/**
 * Client of the download table: enqueues, queries and removes downloads. Its cursor has the
 * columns _id, status and reason, with status and reason in the client codes.
 */
public class DownloadProvider {

    /**
     * Client status codes, reported in the cursor's status column; clientStatus maps the raw table
     * codes onto them.
     */
    private static final int STATUS_PENDING = 1;
    private static final int STATUS_RUNNING = 2;
    private static final int STATUS_SUCCESSFUL = 8;
    private static final int STATUS_FAILED = 16;

    /**
     * Client reason codes for local failures; an HTTP failure reports its HTTP status as the
     * reason instead.
     */
    private static final int ERROR_FILE_ERROR = 1001;
    private static final int ERROR_HTTP_DATA_ERROR = 1004;
    private static final int ERROR_FILE_ALREADY_EXISTS = 1009;

    /**
     * query adds each row as id, status, reason, in this order.
     */
    private static final String[] COLUMNS = {"_id", "status", "reason"};

    private final ContentResolver resolver;

    public DownloadProvider(ContentResolver resolver, String packageName) {
        this.resolver = resolver;
    }

    /**
     * Adds the download as pending, for DownloadService to pick up. Returns its id.
     */
    public long enqueue(DownloadRequest request) {
        ContentValues values = new ContentValues();
        values.put(DownloadsContract.URI, request.uri.toString());
        // A null destination is stored as null, and DownloadService then marks the row
        // STATUS_FILE_ERROR without fetching anything.
        values.put(DownloadsContract.HINT, request.destination == null ? null : request.destination.toString());
        // Headers are stored only when at least one was added, as "name: value" lines that
        // DownloadService splits on newlines and on each line's first colon.
        values.put(DownloadsContract.HEADERS, request.headers.length() == 0 ? null : request.headers.toString());
        values.put(DownloadsContract.STATUS, DownloadsContract.STATUS_PENDING);
        Uri row = resolver.insert(DownloadsContract.CONTENT_URI, values);
        // -1 when the provider refused the insert; otherwise the id is the last path segment of
        // the new row's uri.
        return row == null ? -1 : ContentUris.parseId(row);
    }

    /**
     * Deletes the rows; DownloadService stops a running transfer whose row is gone.
     */
    public int remove(long... ids) {
        // No ids means nothing is deleted, and no empty "IN ()" selection is built.
        if (ids == null || ids.length == 0) {
            return 0;
        }
        // For ids 3 and 7 this deletes where "_id IN (?,?)" with the arguments "3" and "7".
        return resolver.delete(DownloadsContract.CONTENT_URI, idSelection(ids), idArgs(ids));
    }

    public Cursor query(DownloadQuery query) {
        // With no id filter every row is read; rows come newest id first.
        Cursor raw = resolver.query(DownloadsContract.CONTENT_URI, new String[] {
                DownloadsContract._ID, DownloadsContract.STATUS
        }, query.ids == null ? null : idSelection(query.ids), query.ids == null ? null : idArgs(query.ids),
                DownloadsContract._ID + " DESC");
        // ContentResolver.query may give null, for instance when the provider cannot be reached.
        if (raw == null) {
            return null;
        }
        MatrixCursor cursor = new MatrixCursor(COLUMNS);
        try {
            while (raw.moveToNext()) {
                // Column 1 is STATUS in the projection above; a raw 192 gives client status 2 and
                // reason 0.
                int status = raw.getInt(1);
                cursor.addRow(new Object[] {raw.getLong(0), clientStatus(status), reason(status)});
            }
        } finally {
            // The raw cursor is closed here; the caller must close the returned MatrixCursor.
            raw.close();
        }
        return cursor;
    }

    /**
     * Every raw code other than pending, running and success counts as failed, HTTP statuses such
     * as 404 and the local error codes alike.
     */
    private static int clientStatus(int status) {
        switch (status) {
            case DownloadsContract.STATUS_PENDING:
                return STATUS_PENDING;
            case DownloadsContract.STATUS_RUNNING:
                return STATUS_RUNNING;
            case DownloadsContract.STATUS_SUCCESS:
                return STATUS_SUCCESSFUL;
            default:
                return STATUS_FAILED;
        }
    }

    /** For a failure: the HTTP status, or the client error code of a local failure. */
    private static int reason(int status) {
        // For example, raw 492 gives 1001, raw 404 gives 404, and raw 200 or 190 gives 0; the
        // local codes 488, 492 and 495 are matched before the 400 test.
        switch (status) {
            case DownloadsContract.STATUS_FILE_ALREADY_EXISTS_ERROR:
                return ERROR_FILE_ALREADY_EXISTS;
            case DownloadsContract.STATUS_FILE_ERROR:
                return ERROR_FILE_ERROR;
            case DownloadsContract.STATUS_HTTP_DATA_ERROR:
                return ERROR_HTTP_DATA_ERROR;
            default:
                return status >= 400 ? status : 0;
        }
    }

    private static String idSelection(long[] ids) {
        // One placeholder per id: three ids give "_id IN (?,?,?)".
        StringBuilder sb = new StringBuilder(DownloadsContract._ID + " IN (");
        for (int i = 0; i < ids.length; i++) {
            sb.append(i == 0 ? "?" : ",?");
        }
        return sb.append(')').toString();
    }

    private static String[] idArgs(long[] ids) {
        // Arguments are in the same order as the placeholders, each id as decimal text.
        String[] args = new String[ids.length];
        for (int i = 0; i < ids.length; i++) {
            args[i] = String.valueOf(ids[i]);
        }
        return args;
    }

    public static class DownloadRequest {
        private final Uri uri;
        private Uri destination;
        /**
         * Headers pile up in call order, and a repeated name is kept each time it is added.
         */
        private final StringBuilder headers = new StringBuilder();

        public DownloadRequest(Uri uri) {
            this.uri = uri;
        }

        public DownloadRequest setDestinationUri(Uri uri) {
            destination = uri;
            return this;
        }

        public DownloadRequest addRequestHeader(String header, String value) {
            headers.append(header).append(": ").append(value).append('\n');
            return this;
        }

        // Downloads here run on any network and show no notification or download list, and the
        // file's type is not kept, so the settings below change nothing.
        public DownloadRequest setTitle(CharSequence title) {
            return this;
        }

        public DownloadRequest setMimeType(String mimeType) {
            return this;
        }

        public DownloadRequest setAllowedNetworkTypes(int flags) {
            return this;
        }

        public DownloadRequest setNotificationVisibility(int visibility) {
            return this;
        }

        public DownloadRequest setVisibleInDownloadsUi(boolean visible) {
            return this;
        }
    }

    public static class DownloadQuery {
        /**
         * Stays null until setFilterById is called, and a null filter makes query return every
         * row.
         */
        private long[] ids;

        public DownloadQuery setFilterById(long... ids) {
            // A later call replaces the earlier ids rather than adding to them.
            this.ids = ids;
            return this;
        }
    }
}
