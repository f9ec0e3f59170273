/*
 * On each start, reads the pending rows oldest first, marks each running and queues its fetch on a
 * single worker thread, so fetches run one at a time in that order. download turns the row's hint
 * into a file, rebuilds the request from the stored headers, and hands the body to write, which
 * now and then re-marks the row running and stops if the row has been deleted. The outcome goes
 * back to the row through update, whose row count is also how the service learns a row is gone.
 * Each start ends by queuing a stopSelfResult task behind its downloads.
 */
package com.bravirel.downloads;

import android.app.Service;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.IBinder;
import android.text.TextUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import okhttp3.HttpUrl;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

/**
 * Fetches the pending downloads one after another on a worker thread, writing each into its
 * destination file and recording its status in the download table. Stops itself when idle.
 */
public class DownloadService extends Service {

    /**
     * One OkHttp client shared by every fetch and every instance of the service.
     */
    private static final OkHttpClient CLIENT = new OkHttpClient();
    /**
     * For example, a 200 KiB body read in full 8 KiB chunks is checked three times, at 64, 128 and
     * 192 KiB.
     */
    private static final long PROGRESS_STEP = 64 * 1024;

    /**
     * A single thread runs the fetches one after another and runs each stop task only after the
     * fetches queued before it.
     */
    private final ExecutorService executor = Executors.newSingleThreadExecutor();

    @Override
    public IBinder onBind(Intent intent) {
        // Binding is refused; the service works only through start commands.
        return null;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, final int startId) {
        // Only pending rows are read, in ascending id order, so the oldest downloads go first.
        Cursor cursor = getContentResolver().query(DownloadsContract.CONTENT_URI, new String[] {
                DownloadsContract._ID, DownloadsContract.URI, DownloadsContract.HINT, DownloadsContract.HEADERS
        }, DownloadsContract.STATUS + "=?", new String[] {
                String.valueOf(DownloadsContract.STATUS_PENDING)
        }, DownloadsContract._ID);
        if (cursor != null) {
            try {
                while (cursor.moveToNext()) {
                    final long id = cursor.getLong(0);
                    final String url = cursor.getString(1);
                    final String hint = cursor.getString(2);
                    final String headers = cursor.getString(3);
                    // Claimed here, so a later start does not fetch the same row again.
                    if (update(id, DownloadsContract.STATUS_RUNNING)) {
                        // The row's values are copied into locals because the cursor is closed
                        // before the task runs.
                        executor.execute(() -> download(id, url, hint, headers));
                    }
                }
            } finally {
                cursor.close();
            }
        }
        // Runs after the downloads queued so far; stops only if no later start came in.
        executor.execute(() -> stopSelfResult(startId));
        // After a kill the system does not recreate the service; pending rows are picked up on the
        // next start.
        return START_NOT_STICKY;
    }

    @Override
    public void onDestroy() {
        // shutdown still runs the tasks already queued but accepts no new ones.
        executor.shutdown();
        super.onDestroy();
    }

    private void download(long id, String url, String hint, String headers) {
        // The hint is a file uri, so its path is the local file; an empty hint leaves no file.
        File file = TextUtils.isEmpty(hint) ? null : new File(Uri.parse(hint).getPath());
        // An existing file is never overwritten: the row gets 488, and a row with no destination
        // gets 492.
        if (file == null || file.exists()) {
            update(id, file == null ? DownloadsContract.STATUS_FILE_ERROR
                    : DownloadsContract.STATUS_FILE_ALREADY_EXISTS_ERROR);
            return;
        }
        HttpUrl httpUrl = HttpUrl.parse(url);
        if (httpUrl == null) {
            // A URL OkHttp cannot parse is recorded as 400, which DownloadProvider reports as
            // failed with reason 400.
            update(id, 400);
            return;
        }
        Request.Builder builder = new Request.Builder().url(httpUrl);
        if (headers != null) {
            for (String line : headers.split("\n")) {
                int colon = line.indexOf(':');
                // The split is at the first colon, so "Range: bytes=0-" gives the name "Range" and
                // the value "bytes=0-"; lines with no name before a colon are skipped.
                if (colon > 0) {
                    builder.addHeader(line.substring(0, colon).trim(), line.substring(colon + 1).trim());
                }
            }
        }
        int status;
        // try-with-resources closes the response on every path, the early return included.
        try (Response response = CLIENT.newCall(builder.build()).execute()) {
            ResponseBody body = response.body();
            if (!response.isSuccessful() || body == null) {
                // The HTTP code becomes the row's status, for example 404; nothing has been
                // written yet, so there is no file to remove.
                update(id, response.code());
                return;
            }
            status = write(id, body, file);
        } catch (IOException e) {
            // Covers an IOException from the call itself or from the copy inside write.
            status = DownloadsContract.STATUS_HTTP_DATA_ERROR;
        }
        // Drops a partial file, or one whose row was removed, so a later download to the same path
        // is not refused with 488.
        if (status != DownloadsContract.STATUS_SUCCESS && file.exists()) {
            file.delete();
        }
        // -1 means the row was deleted during the copy, so there is no row left to update.
        if (status != -1) {
            update(id, status);
        }
    }

    /**
     * Copies the body into the file, checking every PROGRESS_STEP bytes that the row still exists;
     * returns the final status, or -1 when the row was removed meanwhile (the transfer stops and
     * the file is dropped).
     */
    private int write(long id, ResponseBody body, File file) throws IOException {
        File dir = file.getParentFile();
        // Missing parent directories are created; if that fails the row gets 492.
        if (dir != null && !dir.isDirectory() && !dir.mkdirs()) {
            return DownloadsContract.STATUS_FILE_ERROR;
        }
        OutputStream out;
        try {
            // FileOutputStream throws FileNotFoundException, an IOException, when the file cannot
            // be opened.
            out = new FileOutputStream(file);
        } catch (IOException e) {
            return DownloadsContract.STATUS_FILE_ERROR;
        }
        long done = 0;
        long reported = 0;
        try (InputStream in = body.byteStream()) {
            byte[] buffer = new byte[8192];
            int n;
            while ((n = in.read(buffer)) != -1) {
                out.write(buffer, 0, n);
                done += n;
                // The check counts bytes since the last one, so it fires at the first read that
                // crosses the step, not at exact multiples.
                if (done - reported >= PROGRESS_STEP) {
                    reported = done;
                    // Writing RUNNING again changes nothing in the row; the matched count shows
                    // whether the row still exists, and each write also notifies the table's
                    // observers.
                    if (!update(id, DownloadsContract.STATUS_RUNNING)) {
                        return -1;
                    }
                }
            }
        } finally {
            out.close();
        }
        return DownloadsContract.STATUS_SUCCESS;
    }

    /** Returns false when the row no longer exists. */
    private boolean update(long id, int status) {
        ContentValues values = new ContentValues();
        values.put(DownloadsContract.STATUS, status);
        // True when at least one row with this id was updated.
        return getContentResolver().update(DownloadsContract.CONTENT_URI, values,
                DownloadsContract._ID + "=?", new String[] {
                        String.valueOf(id)
                }) > 0;
    }
}
