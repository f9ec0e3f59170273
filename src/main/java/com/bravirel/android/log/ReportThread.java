package com.bravirel.android.log;

import android.os.HandlerThread;
import android.os.Process;

import java.util.ArrayList;
import java.util.List;

/**
 * 文件上传服务器线程
 */

public class ReportThread extends HandlerThread {
    private ReportHandler handler;
    private List<Integer> pendingMessages;
    private String processName;

    public ReportThread(String processName) {
        // Runs in the background so uploads do not compete with the UI thread.
        super("Report_Thread", Process.THREAD_PRIORITY_BACKGROUND);
        this.processName = processName;
        pendingMessages = new ArrayList<>();
    }

    @Override
    protected void onLooperPrepared() {
        super.onLooperPrepared();

        // The handler is created on the looper thread; requests that came before it were queued in
        // pendingMessages. Both happen under the list's lock, which the requests take too.
        synchronized (pendingMessages) {
            handler = new ReportHandler(processName);

            if (pendingMessages.size() > 0) {
                for (Integer msg : pendingMessages) {
                    handler.sendEmptyMessage(msg);
                }
            }
        }
        //启动时检查全部日志
        handler.sendEmptyMessage(3539203);
        // Registered only after the looper is ready, so ticks always find a handler.
        LogFileManager.registerTimeTickReceiver();
    }

    public void requestStatReport(boolean upload) {
        if (LogFileManager.isUploadEnabled("stat")) {
            synchronized (pendingMessages) {
                if (handler != null) {
                    if (upload) {
                        handler.sendEmptyMessage(3539200);
                    } else {
                        handler.sendEmptyMessage(3539201);
                    }
                } else {
                    // A request made before the looper is ready is queued as it was asked for.
                    pendingMessages.add(upload ? 3539200 : 3539201);
                }
            }
        }
    }

    public void requestDotReport() {
        if (LogFileManager.isUploadEnabled("dot")) {
            synchronized (pendingMessages) {
                if (handler != null) {
                    handler.sendEmptyMessage(3539202);
                } else {
                    pendingMessages.add(3539202);
                }
            }
        }
    }
}
