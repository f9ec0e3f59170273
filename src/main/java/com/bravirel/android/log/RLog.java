/*
 * Public entry point for console logging and stat events. init stores the callback interface, sets
 * up the console logger with the app id as its tag and starts LogManager. Every other method
 * reaches the interface through getLogInterface, which checks that it is non-null.
 */
package com.bravirel.android.log;

import com.orhanobut.logger.AndroidLogAdapter;
import com.orhanobut.logger.FormatStrategy;
import com.orhanobut.logger.Logger;
import com.orhanobut.logger.PrettyFormatStrategy;

import java.util.HashMap;
import java.util.Map;

/**
 *
 *  埋点功能，api类
 *
 *  示例代码：
 *
 *  RLog.logEvent("general_usage", "app_start");
 *
 *  可设置其余的回调参数：
 *
 *  RLog.logEvent("general_usage", "app_start", "param1_name","param1","param2_name","param2");
 *
 */

public class RLog {

    /**
     * Set by init and read by the rest of the log package through getLogInterface.
     */
    private static LogInterface logInterface;

    /**
     * 需要先调用init初始化，再使用相关功能
     *
     * @param logInterface 回调接口，主要用来获取各种自定义参数和调用信息
     */
    public static void init(LogInterface logInterface) {
        // The interface is stored first because setupLogger and LogManager.init both read it
        // through getLogInterface.
        com.bravirel.android.core.Checks.requireNonNull(logInterface, "JTLog Exception::JTLogInterface can not be null");
        RLog.logInterface = logInterface;
        setupLogger();
        LogManager.init(getLogInterface().getContext(), getLogInterface().isLogEnabled());
    }

    // 配置日志输出格式，以appId作为TAG
    private static void setupLogger() {
        // methodCount 3 prints three call-stack lines with each message, and methodOffset 1 skips
        // one more frame.
        FormatStrategy logConfig = PrettyFormatStrategy.newBuilder().methodCount(3)
                .methodOffset(1)
                .tag(getLogInterface().getAppId()).build();
        Logger.addLogAdapter(new AndroidLogAdapter(logConfig));
    }


    static LogInterface getLogInterface() {
        com.bravirel.android.core.Checks.requireNonNull(logInterface, "JTLog Exception::Not init! JTLogInterface can not be null");
        return logInterface;
    }

    private static boolean isEnabled() {
        return getLogInterface().isLogEnabled();
    }

    /**
     * Each console method asks isLogEnabled on every call and prints only while it returns true.
     */
    public static void error(String log, Throwable e) {
        if (isEnabled()) {
            Logger.e(e, log);
        }
    }

    public static void debug(String log) {
        if (isEnabled()) {
            Logger.d(log);
        }
    }

    public static void info(String log) {
        if (isEnabled()) {
            Logger.i(log);
        }
    }

    public static void e(String tag, String log) {
        if (isEnabled()) {
            Logger.t(tag).e(log);
        }
    }


    public static void logEvent(String group, String event, String... params) {
        // An odd count is rejected, so logEvent(g, e, "k") throws. A null array skips both the
        // check and the loop and sends an empty map.
        if (params != null && (params.length % 2) != 0) {
            throw new IllegalArgumentException("RLog params must be a valid list of key,value pairs");
        }
        Map<String, String> paramList = new HashMap<>();
        int index = 0;
        while (params != null && index < params.length) {
            // Each pass reads a key and then its value, moving index by two: k1, v1, k2, v2 gives
            // {k1=v1, k2=v2}. A repeated key keeps its later value.
            paramList.put(params[index++], params[index++]);
        }
        // The map is passed as a single vararg, so LogManager receives a one-element array.
        LogManager.logStat(group, event, paramList);
    }
}
