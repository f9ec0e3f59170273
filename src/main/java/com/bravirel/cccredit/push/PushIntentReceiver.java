/*
 * Handles the broadcast fired when a notification is tapped: unpacks the PushInfo, asks
 * PushNotifier for a destination intent, starts it, then cancels the notification and tracks the
 * open.
 */
package com.bravirel.cccredit.push;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public class PushIntentReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        PushInfo pushInfo = intent.getParcelableExtra(PushInfo.BUNDLE_PUSH_INFO);
        if (pushInfo == null) return;

        Intent buttonIntent = PushNotifier.buildIntent(context, pushInfo);
        if (buttonIntent != null) {
            // Needed to start an activity from a receiver context.
            context.startActivity(buttonIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
            PushNotifier.cancelNotification(context, pushInfo);
        }
    }
}
