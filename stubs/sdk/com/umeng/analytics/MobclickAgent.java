// Stand-in for the Umeng analytics SDK's MobclickAgent, which can't be had: it takes the same
// calls and sends nothing anywhere.
package com.umeng.analytics;

import android.content.Context;

public class MobclickAgent {
    private MobclickAgent() {
    }

    public static class UMAnalyticsConfig {
        final Context context;
        final String appKey;
        final String channelId;

        public UMAnalyticsConfig(Context context, String appKey, String channelId) {
            this.context = context;
            this.appKey = appKey;
            this.channelId = channelId;
        }
    }

    public static void startWithConfigure(UMAnalyticsConfig config) {
    }

    public static void setCatchUncaughtExceptions(boolean catchUncaughtExceptions) {
    }

    public static void onResume(Context context) {
    }

    public static void onPause(Context context) {
    }
}
