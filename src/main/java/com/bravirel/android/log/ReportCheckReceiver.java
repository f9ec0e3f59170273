/*
 * Runs on each minute tick broadcast and asks LogManager for a stat log check; this request does
 * not force an upload.
 */
package com.bravirel.android.log;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * 接收系统TIME_TICK广播，监听每分钟发送一次的报表
 */

public class ReportCheckReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
        // 2: 检查统计日志上传
        LogManager.dispatchCommand(2);
    }
}
