package com.bravirel.downloads;

import android.net.Uri;

/**
 * The download table behind DownloadContentProvider: raw columns and raw status codes.
 */
public final class DownloadsContract {

    /**
     * Must match the authority the provider is declared under, or the resolver finds no provider.
     */
    public static final String AUTHORITY = "com.bravirel.cccredit.downloads";
    public static final Uri CONTENT_URI = Uri.parse("content://" + AUTHORITY + "/downloads");

    public static final String TABLE = "downloads";
    public static final String _ID = "_id";
    /** Source URL. */
    public static final String URI = "uri";
    /** Destination file URI. */
    public static final String HINT = "hint";
    /** Request headers, one "name: value" per line. */
    public static final String HEADERS = "headers";
    public static final String STATUS = "status";

    /**
     * The status column also holds raw HTTP codes (e.g. 404), so these share one space: 1xx in
     * progress, 200 success, 4xx errors.
     */
    public static final int STATUS_PENDING = 190;
    public static final int STATUS_RUNNING = 192;
    public static final int STATUS_SUCCESS = 200;
    public static final int STATUS_FILE_ALREADY_EXISTS_ERROR = 488;
    public static final int STATUS_FILE_ERROR = 492;
    public static final int STATUS_HTTP_DATA_ERROR = 495;

    private DownloadsContract() {
    }
}
