/*
 * Sets up stat logging and sends work to it. init reads the size limit, prepares the log
 * directory, finds the current process name and builds the LogWriter whose threads write and
 * upload logs. logStat, dispatchCommand and stopReporting all use that writer, so init must run
 * before any of them.
 */
package com.bravirel.android.log;

import android.app.ActivityManager;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Process;
import android.util.Log;
import android.util.Pair;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class LogManager {
    /**
     * Holds 10240 only until init replaces it with the stored stat max file size.
     */
    static int maxLogSize = 10240;

    private static final Map<String, Pair<Long, Integer>> rateLimits = new HashMap<>();

    /**
     * Stays true until init sets it; LogFileManager.init reads it to choose between the external
     * and private cache dir.
     */
    static boolean debug = true;

    static synchronized void init(Context context, boolean debug) {
        maxLogSize = LogFileManager.getMaxFileSize("stat");
        LogManager.debug = debug;
        LogFileManager.init(context.getApplicationContext());

        LogWriter.Builder builder = new LogWriter.Builder();
        final String packageName = context.getPackageName();
        final PackageManager packageManager = context.getPackageManager();
        try {
            ApplicationInfo applicationInfo;
            packageManager.getPackageInfo(packageName, 0);
            applicationInfo = packageManager.getApplicationInfo(packageName, PackageManager.GET_META_DATA);
            Bundle metaData = applicationInfo.metaData;
            String processName = "";
            ActivityManager activityManager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
            List<ActivityManager.RunningAppProcessInfo> runningAppProcessInfoList = activityManager.getRunningAppProcesses();
            if (runningAppProcessInfoList != null) {
                for (ActivityManager.RunningAppProcessInfo runningAppProcessInfo : runningAppProcessInfoList) {
                    if (runningAppProcessInfo.pid == Process.myPid()) {
                        // A name such as com.app:push splits into two parts and gives push. The
                        // main process has no colon and becomes main. If no entry matches this
                        // pid, the name stays empty.
                        String[] process = runningAppProcessInfo.processName.split(":");
                        processName = process.length != 2 ? "main" : process[1];
                    }
                }
            }
            builder.setProcessName(processName);
        } catch (PackageManager.NameNotFoundException e) {
            if (debug) {
                Log.e("RLog", "RLog initial error", e);
            }
        }
        logWriter = builder.build();
    }


    private static LogWriter logWriter;

    static void logStat(String group, String event, Object... params) {
        if (LogFileManager.isWriteEnabled("stat")) {
            // Log.VERBOSE is 2, the level the report side handles as stat logs. params is a
            // one-element array holding the Map built by RLog.logEvent.
            logWriter.log(Log.VERBOSE, group, event, params, null, null);
        }
    }


    static void dispatchCommand(int command) {
        logWriter.sendCommand(command, false);
    }

    public static void stopReporting() {
        // Stops the minute tick first, then forces an upload: command 2 with forceSend true makes
        // ReportThread request an immediate stat upload rather than a check.
        LogFileManager.unregisterTimeTickReceiver();
        // 2: 立即上传统计日志
        logWriter.sendCommand(2, true);
    }

    public static void fetchLogConfig() {
        // The listener declares no callbacks, so what happens with the config response is up to
        // the LogInterface implementation.
        RLog.getLogInterface().requestLogConfig("https://api.example/mapi/userv11/logconfig", new LogInterface.LogListener() {

        });
    }
}
