/*
 * Holds a process-wide background flag, read by TinkerResultService through isBackground.
 * ScreenOffWaiter offers a one-shot callback that fires when the screen turns off.
 */
package com.bravirel.third.party.tinker;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

public class ScreenState {
    private static boolean background = false;

    public static boolean isBackground() {
        return background;
    }

    public static class ScreenOffWaiter {
        public interface ScreenOffListener {
            void onScreenOff();
        }

        /**
         * Registers a receiver on the given context as soon as the waiter is built. There is no
         * other handle to cancel it.
         */
        public ScreenOffWaiter(Context context, final ScreenOffListener listener) {
            IntentFilter filter = new IntentFilter();
            filter.addAction(Intent.ACTION_SCREEN_OFF);

            context.registerReceiver(new BroadcastReceiver() {
                @Override
                public void onReceive(Context context, Intent intent) {
                    String action = intent == null ? "" : intent.getAction();
                    com.tencent.tinker.lib.util.TinkerLog.i("Tinker.TinkerUtil", "ScreenReceiver action [%s] ", action);
                    if (Intent.ACTION_SCREEN_OFF.equals(action)) {
                        if (listener != null) {
                            listener.onScreenOff();
                        }
                    }
                    // Runs for every broadcast, matching or not, so each waiter's receiver is
                    // removed after its first delivery. The listener therefore fires at most once.
                    context.unregisterReceiver(this);
                }
            }, filter);
        }
    }
}
