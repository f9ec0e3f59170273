/*
 * Process-wide entry point that turns a DownloadItem into a DownloadProvider request, starting
 * DownloadService first. Before queueing, it looks for the newest provider row aimed at the same
 * destination file: a running one is reused, and any other is removed together with the file. It
 * also keeps the list of DownloadStatusMonitor objects, starting each one on registration and
 * stopping it on removal, with both steps guarded by a lock on that list.
 */
package com.bravirel.downloads.manager;

import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.text.TextUtils;
import android.util.Log;

import com.bravirel.downloads.DownloadProvider;
import com.bravirel.downloads.DownloadService;
import com.bravirel.downloads.DownloadsContract;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class DownloadManager {

    private Context context;

    private static volatile DownloadManager instance;

    /**
     * Only read, never assigned in this class, so every request gets -1.
     */
    private int allowedNetworkTypes = -1;
    DownloadProvider provider;
    private List<Object> pending = new ArrayList<Object>();
    private List<DownloadStatusMonitor> monitors = new ArrayList<DownloadStatusMonitor>();

    private DownloadManager(Context context) {
        provider = new DownloadProvider(context.getContentResolver(), context.getPackageName());
        this.context = context.getApplicationContext();
    }

    /**
     * Double-checked creation; the field is volatile, so no thread sees a manager that is still
     * being built.
     */
    public static DownloadManager getInstance(Context context) {
        // Only the application context is kept, and a context passed after the first call is
        // ignored.
        Context appContext = context.getApplicationContext();
        if (instance == null) {
            synchronized (DownloadManager.class) {
                if (instance == null) {
                    instance = new DownloadManager(appContext);
                }
            }
        }
        return instance;
    }

    /**
     * Returns the provider id of the new or still-running download, or -1 for a null item, an
     * empty URL or any exception. The id is not written back to item.mdownloadid, so the caller
     * must store it before building a DownloadStatusMonitor, whose methods do nothing while the id
     * is -1.
     */
    public long startDownload(DownloadItem item) {
        if (item == null || TextUtils.isEmpty(item.murl)) {
            return -1;
        }
        Intent intent = new Intent();
        intent.setClass(context, DownloadService.class);
        context.startService(intent);
        Uri uri = Uri.parse(item.murl);
        Cursor cursor = null;
        try {
            DownloadProvider.DownloadRequest request = new DownloadProvider.DownloadRequest(uri);
            request.setAllowedNetworkTypes(allowedNetworkTypes);
            // item.mVisibility is not read; visibility, title and listing in the downloads UI are
            // set only when notificationshowed is true.
            if (item.notificationshowed) {
                request.setNotificationVisibility(DownloadItem.VISIBILITY_VISIBLE_NOTIFY_COMPLETED);
                request.setTitle(item.mfileName);
                request.setVisibleInDownloadsUi(true);
            }
            request.setMimeType(item.mimetype);
            if (item.mHeaderParams != null && item.mHeaderParams.size() > 0) {
                for (Map.Entry<String, String> entry : item.mHeaderParams.entrySet()) {
                    String key = entry.getKey();
                    String value = entry.getValue();
                    request.addRequestHeader(key, value);
                }
            }

            // Written back into the item so that getFiledir later names the same file the provider
            // writes, which the monitor's MD5 check depends on.
            if (TextUtils.isEmpty(item.mfileDir)) {
                item.mfileDir = context.getFilesDir().getPath();
            }

            final String uristr = item.mfileDir + "/" + item.mfileName;
            File file = new File(uristr);
            Uri fileuri = Uri.fromFile(file);
            request.setDestinationUri(fileuri);
            long downloadid;
            if (file != null && file.exists()) {
                // Done only when the destination file already exists. Rows are matched on their
                // hint column against the destination URI and sorted newest first, so only the
                // latest row for this file is examined.
                cursor = context.getContentResolver().query(DownloadsContract.CONTENT_URI,
                        new String[] {
                                "_id", "status"
                        }, "hint=?",
                        new String[] {
                            fileuri.toString()
                        }, "_id DESC");
                if (cursor != null && cursor.moveToFirst()) {
                    downloadid = cursor.getInt(cursor.getColumnIndex("_id"));
                    int colulmid = cursor.getColumnIndex("status");
                    if (colulmid > 0) {
                        int status = cursor.getInt(colulmid);
                        Log.d("Rong360DownloadManager", "already has one download" + downloadid + "status " + status);
                        // 192: download is still running
                        if (status != 192) {
                            try {
                                provider.remove(new long[] {
                                        downloadid
                                });
                                file.delete();
                                Log.d("Rong360DownloadManager", "remove downloadid" + downloadid);
                            } catch (Exception e) {
                                Log.d("Rong360DownloadManager", "remove " + e.getMessage());
                            }
                        } else {
                            Log.d("Rong360DownloadManager", "download" + downloadid + "is running");
                            return downloadid;
                        }
                    }
                }
            }
            downloadid = provider.enqueue(request);
            Log.d("Rong360DownloadManager", "startDownload downloadid " + downloadid);
            return downloadid;
        } catch (Exception e) {
            e.printStackTrace();
            return -1;
        } finally {
            // Runs on every exit, including the early return of a running download's id.
            if (cursor != null) {
				cursor.close();
			}
        }
    }

    /**
     * True only if the provider reports at least one removed row; false for a null item, an id of
     * -1 or an exception.
     */
    public boolean removeDownload(DownloadItem item) {
        if (item == null || item.mdownloadid == -1) {
            return false;
        }
        try {
            int rows = provider.remove(new long[] {
                    item.mdownloadid
            });
            return rows > 0;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    public void registerMonitor(DownloadStatusMonitor monitor) {
        if (monitor != null) {
            synchronized (monitors) {
                // The equality check keeps a monitor from being started and added twice.
                if (!monitors.contains(monitor)) {
                    monitor.startObserving();
                    monitors.add(monitor);
                }
            }
        }
    }

    public void unregisterMonitor(DownloadStatusMonitor monitor) {
        if (monitor != null) {
            synchronized (monitors) {
                int i = monitors.indexOf(monitor);
                if (i != -1) {
                    // Stopped before removal, which unregisters its observer and closes its
                    // cursor.
                    monitor.stopObserving();
                    monitors.remove(i);
                }
            }
        }
    }

}
