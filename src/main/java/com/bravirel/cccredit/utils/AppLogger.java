package com.bravirel.cccredit.utils;

import com.bravirel.android.log.RLog;

/**
 * Debug log of the app, through RLog; prints only when logging is enabled (debuggable builds).
 */
public class AppLogger {

    /**
     * log and debug write the same level, RLog.debug.
     */
    public static void log(String message) {
        RLog.debug(message);
    }

    /**
     * The only method that writes at info level.
     */
    public static void info(String message) {
        RLog.info(message);
    }

    public static void debug(String message) {
        RLog.debug(message);
    }
}
