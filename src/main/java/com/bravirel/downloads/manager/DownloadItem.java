/*
 * Mutable record describing one download: its URL, destination directory and file name, MIME type,
 * request headers and notification flag. It also holds the provider id (-1 until set), the last
 * known state and an optional expected MD5.
 */
package com.bravirel.downloads.manager;

import java.io.Serializable;
import java.util.HashMap;

public class DownloadItem implements Serializable {

	public static final String FILE_DIR = "rong360";
	public enum DownloadState {
		WAITING, DOWNLOADING, PAUSE, FAILED, CANCEL, FINISH, UNKNOWN;
		/**
		 * Maps 0..5 to the constants in declaration order and any other value to UNKNOWN.
		 */
		public static DownloadState getState(int state) {
			switch (state) {
			case 0:
				return WAITING;
			case 1:
				return DOWNLOADING;
			case 2:
				return PAUSE;
			case 3:
				return FAILED;
			case 4:
				return CANCEL;
			case 5:
				return FINISH;
			default:
				return UNKNOWN;
			}
		}
	}

	public static final int VISIBILITY_VISIBLE = 0;
	public static final int VISIBILITY_VISIBLE_NOTIFY_COMPLETED = 1;
	public static final int VISIBILITY_HIDDEN = 2;

	public long mdownloadid = -1;
	public String murl;
	public String mfileName;
	public String mfileDir = FILE_DIR;
	public String mimetype; // eg. text/html, application/apk ...
	public int mVisibility;
	public HashMap<String, String> mHeaderParams;
	public boolean notificationshowed = false;
	public DownloadState mStatus = DownloadState.UNKNOWN;
	public String mServerMd5;

	public DownloadItem() {
		mimetype = "";
		mVisibility = VISIBILITY_HIDDEN;
	}

	/**
	 * Same join of directory and name that startDownload uses for the destination, so the monitor
	 * hashes the file that was actually downloaded.
	 */
	public String getFiledir() {
		return mfileDir+"/"+mfileName;
	}
}
