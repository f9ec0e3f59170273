// Stand-in for the Umeng analytics SDK's MobclickAgent, which can't be had: it takes the same
// calls and sends nothing anywhere.
package com.umeng.analytics;

import android.content.Context;

public class MobclickAgent {
    private MobclickAgent() {
    }

    public static class UMAnalyticsConfig {
        public UMAnalyticsConfig(Context context, String appKey, String channelId) {
        }
    }

    public static void startWithConfigure(UMAnalyticsConfig config) {
    }

    /**
     * Ignores the flag, unlike Umeng's, which turns its crash capture on or off.
     */
    public static void setCatchUncaughtExceptions(boolean catchUncaughtExceptions) {
    }

    public static void onResume(Context context) {
    }

    public static void onPause(Context context) {
    }
}
