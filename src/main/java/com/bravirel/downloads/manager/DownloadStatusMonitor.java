/*
 * Follows one download's provider row and reports its state to a callback. startObserving queries
 * the row by item.mdownloadid and attaches a ContentObserver to that cursor. Each change
 * notification calls queryStatus, which reads the row again through DownloadProvider and maps the
 * status code to a DownloadState. It checks the file's MD5 against mServerMd5 when one is given,
 * stores any reason code, and calls onStatusChanged. stopObserving detaches the observer and
 * closes the cursor; DownloadManager calls both when monitors are registered and unregistered.
 */
package com.bravirel.downloads.manager;

import android.content.Context;
import android.database.ContentObserver;
import android.database.Cursor;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;

import com.bravirel.downloads.DownloadProvider;
import com.bravirel.downloads.DownloadsContract;
import com.bravirel.downloads.checksum.FileMd5;
import com.bravirel.downloads.manager.DownloadItem.DownloadState;

import java.io.File;

public class DownloadStatusMonitor {
    Cursor cursor;
    StatusObserver observer;
    Context context;
    DownloadItem item;
    StatusCallback callback;
    /**
     * Stays -1 until a failed or paused row supplies a reason, or becomes 10001 when a finished
     * file fails the MD5 check; it is not reset for later states.
     */
    int reason = -1;

    public DownloadStatusMonitor(Context context, DownloadItem item) {
        this.item = item;
        this.context = context.getApplicationContext();
    }

    public void startObserving() {
        // With an id of -1 nothing is queried, so the cursor stays null and stopObserving does
        // nothing.
        if (item != null && item.mdownloadid != -1) {
            if (cursor == null) {
                cursor = context.getContentResolver().query(DownloadsContract.CONTENT_URI,
                        new String[] {
                            "status"
                        }, "_id=?",
                        new String[] {
                            item.mdownloadid + ""
                        }, null);
            }
            if (observer == null) {
                // The observer's Handler binds to the current thread's Looper, so this must run on
                // a thread that has one, and change callbacks arrive on that thread.
                observer = new StatusObserver();
            }
            cursor.registerContentObserver(observer);
        }
    }

    /**
     * The closed cursor is dropped, so startObserving again queries a new one.
     */
    public void stopObserving() {
        if (cursor != null && observer != null) {
            cursor.unregisterContentObserver(observer);
            cursor.close();
            cursor = null;
            observer = null;
        }
    }

    public void setCallback(StatusCallback callback) {
        this.callback = callback;
    }

    /**
     * A new DownloadProvider is built on every call, and the query is filtered to this item's
     * single id.
     */
    private void queryStatus(DownloadItem item) {
        if (item != null && item.mdownloadid != -1) {
            DownloadProvider.DownloadQuery query = new DownloadProvider.DownloadQuery();
            query.setFilterById(item.mdownloadid);
            Cursor c;
            DownloadProvider dm = new DownloadProvider(context.getContentResolver(),
                    context.getPackageName());
            c = dm.query(query);
            if (c != null) {
                try {
                    if (c.moveToFirst()) {
                        // If the status column isn't found, statusint stays -1 and no callback is
                        // sent.
                        int statusint = -1;
                        int statusColumn = c.getColumnIndex("status");
                        if (statusColumn > 0) {
                            statusint = c.getInt(statusColumn);
                        }
                        DownloadState state = DownloadState.UNKNOWN;
                        switch (statusint) {
                            // Code 16 maps to FAILED. The exception is reason 1009 with a
                            // non-empty expected MD5 that matches the local file's, which is
                            // reported as FINISH; a missing file hashes to null and stays FAILED.
                            case 16:
                                state = DownloadState.FAILED;
                                int failReasonColumn = c
                                        .getColumnIndex("reason");
                                if (failReasonColumn > -1) {
                                    reason = c.getInt(failReasonColumn);
                                    if (reason == 1009) {
                                        File localfile = new File(item.getFiledir());
                                        if (!TextUtils.isEmpty(item.mServerMd5) && localfile != null) {
                                            String localmd5 = FileMd5.computeMd5(localfile);
                                            if (TextUtils.equals(localmd5, item.mServerMd5)) {
                                                state = DownloadState.FINISH;
                                            }
                                        }
                                    }
                                }
                                Log.d("Rong360DownloadManager", "Download" + item.murl + state);
                                break;
                            case 2:
                                state = DownloadState.DOWNLOADING;
                                Log.d("Rong360DownloadManager", "Download" + item.murl
                                        + "status is DOWNLOADING");
                                break;
                            // Code 8 maps to FINISH unless an expected MD5 is given and differs
                            // from the local one, including null for a missing file; then it
                            // becomes FAILED with reason 10001.
                            case 8:
                                state = DownloadState.FINISH;
                                Log.d("Rong360DownloadManager", "Download" + item.murl
                                        + "status is FINISH");
                                if(!TextUtils.isEmpty(item.mServerMd5)) {
                                    String localmd5 = FileMd5.computeMd5(new File(item.getFiledir()));
                                    if(!TextUtils.equals(localmd5,item.mServerMd5)) {
                                        state = DownloadState.FAILED;
                                        reason = 10001;
                                        Log.d("Rong360DownloadManager", "Download" + item.murl
                                                + "status is FINISH but md5 is error");
                                    }
                                }
                                break;
                            case 4:
                                state = DownloadState.PAUSE;
                                int pauseReasonColumn = c.getColumnIndex("reason");
                                if (pauseReasonColumn > -1) {
                                    reason = c.getInt(pauseReasonColumn);
                                }
                                Log.d("Rong360DownloadManager", "Download" + item.murl
                                        + "status is pause and code " + reason);
                                break;
                            case 1:
                                state = DownloadState.WAITING;
                                Log.d("Rong360DownloadManager", "Download" + item.murl
                                        + "status is WAITING");
                                break;
                            // Unrecognised codes are still reported, as UNKNOWN, since only -1
                            // suppresses the callback.
                            default:
                                Log.d("Rong360DownloadManager", "Download" + item.murl
                                        + "status code" + statusint);
                                break;
                        }

                        if (statusint != -1 && callback != null && item != null) {
							callback.onStatusChanged(item.mdownloadid, state);
						}
                    }
                } catch (Exception e) {
                    if (callback != null && item != null && item.mdownloadid != -1) {
						callback.onStatusChanged(item.mdownloadid,
								DownloadState.UNKNOWN);
					}
                } finally {
                    // Closed on every path, including when the row is missing and nothing is
                    // reported.
                    c.close();
                }

            }
        }
    }

    private class StatusObserver extends ContentObserver {
        public StatusObserver() {
            super(new Handler());
        }

        @Override
        public void onChange(boolean selfChange) {
            // called when value is chnanged
            // Changes still queued after stopObserving are dropped, so FINISH is reported once.
            if (observer == this) {
                // The MD5 check inside reads the whole file on the Handler's thread.
                queryStatus(item);
            }
        }
    }

    public interface StatusCallback {
        public void onStatusChanged(long downloadid, DownloadState status);
    }

    /**
     * Meaningful after a FAILED or PAUSE callback, since it keeps the last recorded value.
     */
    public int getReason( ) {
        return  reason;
    }
}
