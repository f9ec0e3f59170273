package com.bravirel.third.party.sdk;

import android.app.Application;
import android.content.Context;

import com.bravirel.third.party.channel.ChannelAnalytics;
import com.bravirel.uuid.UuidManager;

/**
 * Front of the third-party SDKs: analytics start and the device id.
 */
public class ThirdPartySdk {

    public static void init(Application application, boolean debug) {
        // debug is passed on unchanged.
        ChannelAnalytics.init(application, debug);
    }

    /**
     * A stable id of this device (an MD5 hex string), the same on every call.
     */
    public static String getDeviceId(Context context) {
        UuidManager manager = UuidManager.getInstance();
        // Only the application context reaches the manager, so an Activity passed in is not kept.
        manager.init(context.getApplicationContext());
        return manager.getUuid();
    }
}
