/*
 * Keeps the on-disk layout for log files. init picks a cache root, sets a data directory and an
 * 8-byte id file under it, and stores the context that later network checks and receiver
 * registration use. Every other method reads these static fields, so init must run first. Live
 * files are named by process and level, and closed files add a start timestamp. Per-type switches
 * and the size limit are read from preference storage.
 */
package com.bravirel.android.log;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;

import com.bravirel.android.core.PrefStore;

import okhttp3.internal.Util;

/**
 * 本地日志文件管理类
 */

public class LogFileManager {

    private static File logDir = null;
    private static File idFile = null;
    private static Context context = null;

    /**
     * 初始化本地日志存放目录和id
     *
     * @param context 上下文
     */
    public static void init(Context context) {
        LogFileManager.context = context;
        File file;
        // Debug mode stores logs under the external cache dir; otherwise they go in the app's
        // private cache dir.
        if(LogManager.debug) {
            file = context.getExternalCacheDir();
        } else {
            file = context.getCacheDir();
        }

        File dir = new File(file, "com/bravirel/android/log");
        logDir = new File(dir, "/data");
        idFile = new File(dir, "/id.dat");

        // A failed mkdirs is only logged, and init still returns normally.
        if (!logDir.exists()) {
            boolean dirOk = logDir.mkdirs();//创建目录
            if (!dirOk) {
                RLog.debug("can't create com.bravirel.android.log data dir: " + logDir);
            }
        }
    }


    /**
     * 第一次运行，id设置为当前毫秒时间戳
     *
     * @return long类型日志id
     */
    public static long loadOrCreateId() {
        // Returns 0 when the file gives fewer than 8 bytes or cannot be read. A missing file gives
        // the current time instead, and that value is not written here, so a caller that wants to
        // keep it must call saveId.
        long id = 0;

        if (idFile.exists()) {
            FileInputStream idIn = null;
            try {
                idIn = new FileInputStream(idFile);//读取id.dat的内容
                byte[] b = new byte[8];
                if (idIn.read(b) != b.length) {
                    // invalid file content
                    return id;
                }

                // handle little endian
                for (int i = b.length - 1; i >= 0; --i) {
                    // The bytes are stored low byte first, so the loop starts from the last byte
                    // and shifts left: bytes 01 00 00 00 00 00 00 00 leave id 0 until the final
                    // pass gives 1.
                    id = (id << 8) | (b[i] & 0xFF);
                }
            } catch (FileNotFoundException e) {
                RLog.error("id file not found", e);
            } catch (IOException e) {
                RLog.error("id file read failed", e);
            } catch (NumberFormatException e) {
                RLog.error("id file content is not long", e);
            } finally {
                if (idIn != null) {
                    Util.closeQuietly(idIn);
                }
            }
            return id;
        }
        // id is current timestamp if id file never exists
        id = System.currentTimeMillis();
        return id;
    }

    /**
     * 保存日志id
     *
     * @param id 日志id
     */
    public static void saveId(long id) {
        FileOutputStream idOut = null;
        try {
            byte[] b = new byte[8];
            for (int i = 0; i < b.length; ++i) {
                // Writes the id low byte first to match loadOrCreateId: id 258 (0x0102) gives
                // bytes 02 01 00 00 00 00 00 00.
                b[i] = (byte) (id >> (i * 8) & 0xFF);
            }

            // FileOutputStream truncates an existing file, so the 8 new bytes replace the old id.
            idOut = new FileOutputStream(idFile);
            idOut.write(b);
        } catch (IOException e) {
            RLog.error("id wrtie to file error", e);
        } finally {
            if (idOut != null) {
                Util.closeQuietly(idOut);
            }
        }
    }


    //检测id文件是否被修改
    private static long lastModified;

    /**
     * Returns true once for each new timestamp and records it, so a second call that sees the same
     * timestamp returns false.
     */
    public static boolean checkIdFileModified() {
        long lm = idFile.lastModified();
        if (lastModified != lm) {
            lastModified = lm;
            return true;
        }
        return false;
    }

    /**
     * 获取某个文件
     *
     * @param processName 进程名
     * @param priority    日志等级
     */
    public static File getLogFile(String processName, int priority) {
        // Live file name: process main at level 2 gives main_2.dat. ReportHandler treats a name
        // with only two underscore parts as still being written.
        String fileName = processName + "_" + priority + ".dat";
        return new File(logDir, fileName);
    }


    public static File getTimedLogFile(String processName, int priority, long startTimestamp) {
        // Closed file name, such as main_2_12345.dat. ReportHandler parses the third part back as
        // the start time.
        String fileName = processName + "_" + priority + "_" + startTimestamp + ".dat";
        return new File(logDir, fileName);
    }

    public static boolean isNetworkConnected() {
        // Uses the context stored by init; before init it is null.
        ConnectivityManager connManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // Only Wi-Fi counts as connected here; mobile data, or a device with no Wi-Fi at all,
        // returns false.
        NetworkInfo networkInfo = connManager.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
        return networkInfo != null && networkInfo.isConnected();
    }

    public static File getLogDir() {
        return logDir;
    }

    /**
     * Non-null only while registered, so the null checks stop registration or unregistration from
     * happening twice.
     */
    private static ReportCheckReceiver receiver;

    /**
     * 注册TIME_TICK广播监听，定时检查报表上传
     */
    public static void registerTimeTickReceiver() {
        if (receiver == null) {
            receiver = new ReportCheckReceiver();
            // ACTION_TIME_TICK is sent once a minute and only reaches receivers registered at
            // runtime like this one.
            context.registerReceiver(receiver, new IntentFilter(Intent.ACTION_TIME_TICK));
        }
    }

    public static void unregisterTimeTickReceiver() {
        if (receiver != null) {
            context.unregisterReceiver(receiver);
            receiver = null;
        }
    }

    public static boolean isWriteEnabled(String type) {
        // Each switch is on when nothing is stored (default 1); any other stored value turns it
        // off. The key looks like log_config_stat_is_write.
        return PrefStore.getRLog().getInt("log_config_" + type + "_is_write", 1) == 1;
    }

    public static boolean isUploadEnabled(String type) {
        return PrefStore.getRLog().getInt("log_config_" + type + "_is_upload", 1) == 1;
    }

    public static int getMaxFileSize(String type) {
        // Defaults to 5 * 1024 = 5120 when unset; LogManager.init stores this as its maxLogSize.
        return PrefStore.getRLog().getInt("log_config_" + type + "_max_file_size", 5 * 1024);
    }
}
