/*
 * Static helpers for device, package, file, image, JSON and size conversions. Most of them read
 * the Application stored by init and throw NullPointerException if called before it.
 * getProcessName takes its own Context, and the JSON helpers share one Gson. The IMEI and MAC
 * getters turn any failure or null into an empty string.
 */
package com.bravirel.cccredit.utils;

import android.annotation.SuppressLint;
import android.app.ActivityManager;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.wifi.WifiManager;
import android.os.Process;
import android.telephony.TelephonyManager;
import android.util.Base64;

import com.bravirel.third.party.channel.ChannelAnalytics;
import com.google.gson.Gson;

import java.io.File;
import java.lang.reflect.Type;

/**
 * Device, app and conversion helpers; init must run first.
 */
public class DimenUtils {
    /**
     * One Gson is shared by the three JSON helpers; Gson instances can be reused across threads.
     */
    private static final Gson GSON = new Gson();
    /**
     * Holds the Application rather than an Activity, so the static reference keeps no screen
     * alive.
     */
    @SuppressLint("StaticFieldLeak")
    private static Application app;

    /**
     * A later call replaces the stored Application.
     */
    public static void init(Application application) {
        app = application;
    }

    /**
     * @return the name of the process with this pid, null when not found
     */
    public static String getProcessName(Context context, int pid) {
        ActivityManager manager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        // getRunningAppProcesses is called twice and fetches a new list each time. A null list or
        // an unknown pid ends in null.
        if (manager != null && manager.getRunningAppProcesses() != null) {
            for (ActivityManager.RunningAppProcessInfo info : manager.getRunningAppProcesses()) {
                if (info.pid == pid) {
                    return info.processName;
                }
            }
        }
        return null;
    }

    public static String getChannel() {
        return ChannelAnalytics.readChannel(app);
    }

    /**
     * NameNotFoundException for the app's own package is rethrown as IllegalStateException rather
     * than returned as null.
     */
    private static PackageInfo packageInfo() {
        try {
            return app.getPackageManager().getPackageInfo(app.getPackageName(), 0);
        } catch (PackageManager.NameNotFoundException e) {
            throw new IllegalStateException(e);
        }
    }

    public static String getVersionName() {
        return packageInfo().versionName;
    }

    public static String getVersionCode() {
        // The int versionCode becomes a string, so 42 becomes "42".
        return String.valueOf(packageInfo().versionCode);
    }

    /**
     * @return the phone's IMEI, "" when it can't be read
     */
    @SuppressLint({"MissingPermission", "HardwareIds"})
    public static String getImei() {
        try {
            // Without the phone permission getDeviceId throws SecurityException, which is caught
            // below like any other failure.
            String imei = ((TelephonyManager) app.getSystemService(Context.TELEPHONY_SERVICE)).getDeviceId();
            return imei == null ? "" : imei;
        } catch (Exception e) {
            return "";
        }
    }

    /**
     * @return the Wi-Fi MAC address, "" when it can't be read
     */
    @SuppressLint("HardwareIds")
    public static String getMacAddress() {
        try {
            String mac = ((WifiManager) app.getApplicationContext().getSystemService(Context.WIFI_SERVICE))
                    .getConnectionInfo().getMacAddress();
            return mac == null ? "" : mac;
        } catch (Exception e) {
            return "";
        }
    }

    /**
     * Returns null until AppConfigManager.init has run.
     */
    public static String getClientId() {
        return AppConfigManager.getInstance().getClientId();
    }

    /**
     * Starts the launcher screen in a new task and ends this process.
     */
    public static void restartApp() {
        // With no launcher intent the process is still killed and nothing is restarted.
        Intent intent = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        if (intent != null) {
            // NEW_TASK is required to start an activity from the Application context; CLEAR_TASK
            // drops the old back stack.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
            app.startActivity(intent);
        }
        Process.killProcess(Process.myPid());
    }

    /**
     * A folder under the app's external files folder (the internal one when there is none) or
     * its internal files folder, made when missing.
     */
    public static File getDir(String path, boolean external) {
        // Internal storage is the fallback both when external is false and when
        // getExternalFilesDir returns null.
        File base = external ? app.getExternalFilesDir(null) : null;
        File dir = new File(base != null ? base : app.getFilesDir(), path);
        // The folder is returned whether or not mkdirs succeeds; its result is not checked.
        dir.mkdirs();
        return dir;
    }

    /**
     * @return the bitmap of a base64 image, null when it doesn't decode
     */
    public static Bitmap toBitmap(String base64) {
        try {
            // Base64.decode throws IllegalArgumentException on bad input, and decodeByteArray
            // returns null for bytes that are not an image, so both cases give null.
            byte[] bytes = Base64.decode(base64, Base64.DEFAULT);
            return BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
        } catch (IllegalArgumentException e) {
            return null;
        }
    }

    public static Bitmap decodeBitmap(String base64) {
        return toBitmap(base64);
    }

    public static <T> T parseJson(String json, Class<T> clazz) {
        return GSON.fromJson(json, clazz);
    }

    public static Object fromJson(String json, Type type) {
        return GSON.fromJson(json, type);
    }

    public static String toJson(Object object) {
        return GSON.toJson(object);
    }

    public static int dpToPx(float dp) {
        // Adding 0.5 rounds to the nearest pixel: 33 dp at density 2.75 is 90.75, plus 0.5 gives
        // 91.25, which truncates to 91.
        return (int) (dp * app.getResources().getDisplayMetrics().density + 0.5f);
    }

    public static int dp2px(float dp) {
        return dpToPx(dp);
    }
}
