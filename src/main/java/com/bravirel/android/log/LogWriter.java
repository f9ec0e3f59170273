/*
 * Passes log entries to a background write thread and upload requests to a report thread; both
 * threads start as soon as a writer is built. Message objects are pooled in one shared queue for
 * reuse. obtain and recycle lock the pool because several threads call them.
 */
package com.bravirel.android.log;

import java.util.ArrayDeque;
import java.util.Queue;

/**
 * 分发RLog到各个线程
 */

public class LogWriter {
    /**
     * Shared lock object; ReportHandler holds it while it renames live log files.
     */
    public static final Object lock = new Object();

    /**
     * Starts both threads here; processName is null if the builder's setter was never called.
     */
    protected LogWriter(String processName) {
        writeThread = new LogWriterThread(processName);
        reportThread = new ReportThread(processName);
        writeThread.start();
        reportThread.start();
    }

    public static class Builder {
        private String processName;

        public LogWriter build(){
            return new LogWriter(processName);
        }

        public void setProcessName(String processName) {
            this.processName = processName;
        }
    }

    private LogWriterThread writeThread;//日志写入线程
    private ReportThread reportThread;//上传日志至服务器线程

    /**
     * The params array is stored by reference, not copied, and the filled entry is queued on the
     * write thread.
     */
    public void log(int priority, String group, String event, Object[] params, String message, Throwable throwable) {
        LogMessage log = obtain();
        log.priority = priority;
        log.group = group;
        log.event = event;
        log.params = params;
        log.message = message;
        log.throwable = throwable;
        writeThread.enqueue(log);
    }

    /*-----------------------LogMessage日志池-----------------------*/
    private static final Queue<LogMessage> messagePool = new ArrayDeque<>(50);

    /**
     * 从日志池取出一个消息体，没有则新建
     */
    public static LogMessage obtain() {
        synchronized (messagePool) {
            LogMessage log = messagePool.poll();
            if (log == null) {
                log = new LogMessage();
            }
            return log;
        }
    }

    public static void recycle(LogMessage log) {
        synchronized (messagePool) {
            log.reset();
            messagePool.add(log);
        }
    }


    /**
     * Command 2 requests a stat report, a forced upload when forceSend is true and otherwise a
     * check. Command 1 requests a dot report and ignores forceSend. Other values do nothing.
     */
    public void sendCommand(int command, boolean forceSend) {
        if (reportThread != null) {
            switch (command) {
                case 2:
                    reportThread.requestStatReport(forceSend);
                    break;
                case 1:
                    reportThread.requestDotReport();
                    break;
                default:
                    break;
            }
        }
    }
}
