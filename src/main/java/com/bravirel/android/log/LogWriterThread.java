package com.bravirel.android.log;

import android.os.HandlerThread;
import android.os.Message;
import android.os.Process;

import java.util.ArrayList;
import java.util.List;

//避免主线程中
public class LogWriterThread extends HandlerThread {
    //先进先出的缓存用来缓冲启动时的start之前时发生的磁盘操作
    private List<Message> pendingMessages = new ArrayList<>();
    private LogWriterHandler writer;

    private String logName;

    public LogWriterThread(String logName) {
        super("Writer_thread", Process.THREAD_PRIORITY_BACKGROUND);
        this.logName = logName;
    }

    @Override
    protected void onLooperPrepared() {
        // The ID is loaded on the writer thread, so this disk read stays off the caller's thread.
        long logId = LogFileManager.loadOrCreateId();
        // Under the list's lock, so enqueue neither adds to it during the replay nor sends ahead
        // of it.
        synchronized (pendingMessages) {
            writer = new LogWriterHandler(logId, logName);
            if (!pendingMessages.isEmpty()) {
                for (Message msg : pendingMessages) {
                    writer.sendMessage(msg);
                }
            }
        }
    }

    public void enqueue(LogMessage msg) {
        Message message = Message.obtain();
        message.what = 221186;//写日志
        message.obj = msg;
        // The same lock as the replay: a message goes either into the list before it or straight
        // to the writer after it.
        synchronized (pendingMessages) {
            if (writer != null) {
                writer.sendMessage(message);
            } else {
                pendingMessages.add(message);
            }
        }
    }
}
