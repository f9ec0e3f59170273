/*
 * Reads a channel name from the entry META-INF/channel_info inside the installed APK and starts
 * Umeng analytics with it. readChannel caches the result in the static field channel, so the APK
 * is opened on the first call only. Later calls return the cached value. init depends on
 * readChannel and should run once, from the Application.
 */
package com.bravirel.third.party.channel;

import android.app.Application;
import android.content.Context;
import android.text.TextUtils;

import com.umeng.analytics.MobclickAgent;

import java.io.BufferedInputStream;
import java.io.BufferedReader;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.Enumeration;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;
import java.util.zip.ZipInputStream;

public class ChannelAnalytics {
    private static String channel = "";

    /**
     * Passes the channel read from the APK as the Umeng channel. Uncaught exceptions are captured
     * by Umeng only when debug is false.
     */
    public static void init(Application context, boolean debug) {
        MobclickAgent.startWithConfigure(new MobclickAgent.UMAnalyticsConfig(context, "YOUR_UMENG_APP_KEY", readChannel(context)));
        MobclickAgent.setCatchUncaughtExceptions(!debug);
    }

    public static String readChannel(Context context) {
        String channelStr = "test";
        if (!TextUtils.isEmpty(channelStr) && !"test".equals(channelStr)) {
            return channelStr;
        } else if (!TextUtils.isEmpty(channel)) {
            return channel;
        } else {
            // Set before the APK is read, so a missing entry or an IOException leaves "test". The
            // cache is then non-empty and later calls skip the read.
            channel = "test";
            // The channel name is stored in META-INF/channel_info inside the installed APK
            String apkPath = context.getApplicationInfo().sourceDir;
            ZipFile zipfile = null;
            InputStream bis = null;
            ZipInputStream zis = null;
            try {
                zipfile = new ZipFile(apkPath);
                bis = new BufferedInputStream(new FileInputStream(apkPath));
                zis = new ZipInputStream(bis);
                Enumeration<?> enumeration = zipfile.entries();
                while (enumeration.hasMoreElements()) {
                    ZipEntry zipEntry = (ZipEntry) enumeration.nextElement();
                    // The name match ignores case. Entries of size 0, or of unknown size (-1), are
                    // skipped.
                    if (zipEntry.getName().equalsIgnoreCase("META-INF/channel_info") && zipEntry.getSize() > 0) {
                        BufferedReader reader = new BufferedReader(new InputStreamReader(zipfile.getInputStream(zipEntry)));
                        String line;
                        while ((line = reader.readLine()) != null) {
                            // Each line overwrites the last one, so the last line of the entry
                            // wins. If that line is empty, channel ends up "" and the next call
                            // reads the APK again.
                            channel = line;
                        }
                        reader.close();
                    }
                }
            } catch (IOException e) {
                // The error is only logged, and channel keeps its "test" default.
                e.printStackTrace();
            } finally {
                if (bis != null) {
                    try {
                        bis.close();
                    } catch (Exception e) {
                    }
                }
                if (zis != null) {
                    try {
                        zis.closeEntry();
                    } catch (Exception e) {
                    }
                }
                if (zipfile != null) {
                    try {
                        zipfile.close();
                    } catch (Exception e) {
                    }
                }
            }
            return channel;
        }
    }
}
