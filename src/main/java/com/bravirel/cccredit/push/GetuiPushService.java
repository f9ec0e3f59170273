package com.bravirel.cccredit.push;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

/**
 * Custom push service handed to PushManager.initialize; the SDK keeps its server connection in it.
 */
public class GetuiPushService extends Service {

    @Override
    public IBinder onBind(Intent intent) {
        // Null: binding to this service yields no interface.
        return null;
    }
}
