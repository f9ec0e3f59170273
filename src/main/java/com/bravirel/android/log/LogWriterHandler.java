/*
 * Turns queued log messages into one JSON line each and appends them to per-level log files on the
 * handler's thread. When a file grows too large it is renamed aside under a timestamped name; for
 * level 2 this also happens after enough writes or enough time. handleMessage first settles the
 * current log ID and then either writes through writeLog or replaces the ID. writeLog formats
 * through formatMessage and holds LogWriter.lock across both the append and the roll. A rolled
 * level-1 or level-2 file triggers a dispatched command when a network is connected.
 */
package com.bravirel.android.log;

import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.util.Map;

import okhttp3.internal.Util;

import org.json.JSONException;
import org.json.JSONObject;

class LogWriterHandler extends Handler {
    //短时间内, 写com.rong360.android.log文件和滚动文件次数计数
    private int rollCount = 0;
    //记录上一次滚动的时间, 单位为ms
    private long lastRollTime = 0;

    private String logName;//主文件名

    /**
     * Sequence number stamped as log_id on each line; it starts from the constructor's value and
     * is moved on by handleMessage.
     */
    private long logId = 0L;
    /**
     * Reused across calls rather than rebuilt, so formatMessage must remove each key that a
     * message may leave out.
     */
    private JSONObject logJson = new JSONObject();

    LogWriterHandler(long logId, String logName) {
        super();
        this.logId = logId;
        this.logName = logName;
    }

    @Override
    public void handleMessage(Message msg) {
        // When the ID file has changed, its stored ID is used as is. Otherwise every message
        // except the set-ID one, including unknown codes, moves the ID on by one. With logId 41,
        // the next written line carries 42.
        if (LogFileManager.checkIdFileModified()) {//检测ID文件是否发生变化
            this.logId = LogFileManager.loadOrCreateId();
        } else {
            if (msg.what != 221185) {
                this.logId += 1;
            }
        }
        switch (msg.what) {
            case 221186://写日志
                writeLog((LogMessage) msg.obj);
                break;
            case 221185://覆盖日志ID
                // An explicit ID replaces the counter and is persisted without being incremented,
                // so the next write moves on from this value.
                this.logId = (long) msg.obj;
                LogFileManager.saveId(logId);
                break;
            default:
                super.handleMessage(msg);
                break;
        }
    }

    private void writeLog(LogMessage msg) {
        // Fields are copied out first because formatMessage passes msg to LogWriter.recycle before
        // it returns.
        int logLevel = msg.priority;
        String group = msg.group;
        String event = msg.event;
        String message = msg.message;
        Throwable throwable = msg.throwable;

        final String log = formatMessage(msg);
        // Debug mode echoes each line to logcat under cm-log, at error level with the stack trace
        // when a throwable is attached.
        if(LogManager.debug) {
            final String content = String.format("[priority:%s] [group:%s] [event:%s] [message:%s] [params:%s]",
                    logLevel,
                    group,
                    event,
                    message,
                    log);
            if (throwable == null) {
                Log.d("cm-log", "RLog" + content);
            } else {
                Log.e("cm-log", "RLog" + content, throwable);
            }
        }

        // The append, the size check and the rename run under LogWriter.lock, so they form one
        // step against any other code that takes the same lock.
        synchronized (LogWriter.lock) {
            File logFile = LogFileManager.getLogFile(logName, logLevel);
            FileWriter fw;
            try {
                // Opens the file in append mode; if it cannot be opened, the line is dropped and
                // nothing is rolled.
                fw = new FileWriter(logFile, true);
            } catch (IOException e) {
                RLog.error("open com.bravirel.android.log file error", e);
                return;
            }
            try {
                fw.append(log).append('\n');
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                // Flush and close run even when the append failed, and closeQuietly then covers a
                // close that threw.
                try {
                    fw.flush();
                    fw.close();
                } catch (IOException e) {
                    e.printStackTrace();
                } finally {
                    Util.closeQuietly(fw);
                }
            }
            switch (logLevel) {
                case 0:
                    //noinspection ConstantConditions
                    if (logFile.length() > LogManager.maxLogSize / (LogManager.debug ? 100 : 1)) {
                        long id = System.currentTimeMillis();
                        // The current file is renamed to a name stamped with the current
                        // millisecond. A failed rename is only reported, so the next write keeps
                        // appending to the same file.
                        if (!logFile.renameTo(LogFileManager.getTimedLogFile(logName, logLevel, id))) {
                            RLog.error("日志文件切割失败", null);
                        }
                    }
                    break;
                case 1:
                    //noinspection ConstantConditions
                    if (logFile.length() > LogManager.maxLogSize / (LogManager.debug ? 100 : 1)) {
                        long id = System.currentTimeMillis();
                        if (!logFile.renameTo(LogFileManager.getTimedLogFile(logName, logLevel, id))) {
                            RLog.error("日志文件切割失败", null);
                        }

                        // The command is dispatched after any roll attempt, even a failed rename,
                        // but only when a network is connected.
                        if (LogFileManager.isNetworkConnected()) {
                            LogManager.dispatchCommand(1);
                        }
                    }
                    break;
                case 2:
                    // Level 2 rolls on the 21st write since the last roll, after more than 120,000
                    // ms (two minutes), or past maxLogSize with no debug divisor. lastRollTime
                    // starts at 0, so the first level-2 write always rolls.
                    rollCount++;
                    if (rollCount > 20 || System.currentTimeMillis() - lastRollTime > 1000 * 60 * 2 || logFile.length() > LogManager.maxLogSize) {
                        long id = System.currentTimeMillis();
                        if (!logFile.renameTo(LogFileManager.getTimedLogFile(logName, logLevel, id))) {
                            RLog.error("日志文件切割失败", null);
                        }

                        if (LogFileManager.isNetworkConnected()) {
                            LogManager.dispatchCommand(2);
                        }
                        // Both counters restart after every roll attempt, whether or not the
                        // rename succeeded.
                        rollCount = 0;
                        lastRollTime = System.currentTimeMillis();
                    }
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * Fills logJson and returns it as a string. event_name, message and throwable are removed when
     * absent, so a previous line's values do not carry over. If a JSONException occurs, it is
     * reported and whatever was built so far is still returned.
     */
    String formatMessage(LogMessage msg) {
        try {
            logJson.put("log_id", logId);
            if (!TextUtils.isEmpty(msg.event)){
                logJson.put("event_name", msg.event);
            } else {
                logJson.remove("event_name");
            }
            logJson.put("time_stamp", System.currentTimeMillis());
            // userid comes from getSessionId; the field name does not match the getter it calls.
            logJson.put("userid", RLog.getLogInterface().getSessionId());
            logJson.put("city_id", RLog.getLogInterface().getCityId());

            JSONObject paramsJson = new JSONObject();
            if (!TextUtils.isEmpty(msg.group)) {
                paramsJson.put("pagename", msg.group);
            }

            // params is read left to right: a Map merges all its entries, a String takes the next
            // element as its value, and null is skipped. For example, {"a", 1, a map b→2, null}
            // yields a=1 and b=2 and ends at index 4.
            if (msg.params != null && msg.params.length > 0) {
                int index = 0;
                do {
                    final int next = index + 1;
                    final Object param = msg.params[index];
                    if (param == null) {
                        index = next;
                        continue;
                    }
                    if (param instanceof Map) {
                        @SuppressWarnings("unchecked") final Map<Object, Object> m =
                                (Map<Object, Object>) param;
                        for (Object k : m.keySet()) {
                            paramsJson.put(String.valueOf(k), m.get(k));
                        }
                        index = next;
                    } else if (param instanceof String) {
                        String key = (String) param;
                        if (next < msg.params.length) {//同时前进一格
                            index = next + 1;
                            Object value = msg.params[next];
                            Class cls = value.getClass();
                            // The value's runtime class must equal one of the listed classes
                            // exactly, so in practice it must be a boxed primitive or a String;
                            // any other type throws.
                            if (cls == int.class || cls == Integer.class || cls == long.class || cls == Long.class || cls == byte.class || cls == Byte.class
                                    || cls == boolean.class || cls == Boolean.class || cls == char.class || cls == Character.class || cls == float.class
                                    || cls == Float.class || cls == double.class || cls == Double.class || cls == byte.class || cls == Byte.class
                                    || cls == String.class || cls==CharSequence.class) {
                                paramsJson.put(key, value);
                            } else {
                                throw new IllegalArgumentException("value's type is not correctit must be string or original type like int or long");
                            }
                        } else {
                            // A trailing key with no value throws. None of these
                            // IllegalArgumentExceptions is a JSONException, so they leave
                            // formatMessage before recycle and before anything is written.
                            throw new IllegalArgumentException("key and value must be pair , can't just add a key not follow a value");
                        }
                    } else {
                        throw new IllegalArgumentException(
                                "com.bravirel.android.log params must be like this :key , value,..., Map<String,Object>; and key must be string ,map don't need a key。");
                    }
                } while (index < msg.params.length);
            }
            logJson.put("params", paramsJson);

            if (msg.message != null) {
                logJson.put("message", msg.message);
            } else {
                logJson.remove("message");
            }
            if (msg.throwable != null) {
                // Only the throwable's message is stored, not its stack trace.
                logJson.put("throwable", msg.throwable.getMessage());
            } else {
                logJson.remove("throwable");
            }
        } catch (JSONException e) {
            RLog.error("日志格式化失败！", e);
        }
        // msg is recycled here, after its last read, on both the normal path and the JSONException
        // path.
        LogWriter.recycle(msg);
        return logJson.toString();
    }
}
