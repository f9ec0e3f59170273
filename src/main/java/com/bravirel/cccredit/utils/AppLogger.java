package com.bravirel.cccredit.utils;

import android.util.Log;

import com.bravirel.android.core.AppHolder;

/**
 * Debug log of the app; prints only in debuggable builds.
 */
public class AppLogger {
    private static final String TAG = "cccredit";

    public static void log(String message) {
        if (AppHolder.abTrackEnabled) {
            Log.v(TAG, message);
        }
    }

    public static void info(String message) {
        if (AppHolder.abTrackEnabled) {
            Log.i(TAG, message);
        }
    }

    public static void debug(String message) {
        if (AppHolder.abTrackEnabled) {
            Log.d(TAG, message);
        }
    }
}
