/*
 * Supplies push notifications with the launcher icon, a fixed title and the channel as alias, and
 * passes tracking events unchanged to RLog.logEvent.
 */
package com.bravirel.cccredit.config;

import com.bravirel.android.log.RLog;
import com.bravirel.cccredit.R;
import com.bravirel.cccredit.push.PushCallback;
import com.bravirel.cccredit.utils.DimenUtils;

public class PushConfigProvider implements PushCallback {
    @Override
    public int getIconResId() {
        return R.drawable.ic_launcher;
    }

    @Override
    public void trackEvent(String group, String event, String... params) {
        RLog.logEvent(group, event, params);
    }

    @Override
    public String getTitle() {
        return "查查信用";
    }

    @Override
    public String getAlias() {
        return DimenUtils.getChannel();
    }
}
