// Stand-in for the Getui push SDK's GTIntentService, which can't be had: a Service that turns the
// Intents PushManager starts it with into calls of the onReceive... callbacks of its subclass.
package com.igexin.sdk;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.IBinder;

import com.igexin.sdk.message.GTCmdMessage;
import com.igexin.sdk.message.GTTransmitMessage;

public abstract class GTIntentService extends Service {
    // Intent extras written by PushManager and read back in onStartCommand.
    static final String EXTRA_KIND = "com.igexin.sdk.extra.KIND";
    static final String EXTRA_CLIENT_ID = "com.igexin.sdk.extra.CLIENT_ID";
    static final String EXTRA_TASK_ID = "com.igexin.sdk.extra.TASK_ID";
    static final String EXTRA_MESSAGE_ID = "com.igexin.sdk.extra.MESSAGE_ID";
    static final String EXTRA_PAYLOAD = "com.igexin.sdk.extra.PAYLOAD";
    static final int KIND_CLIENT_ID = 1;
    static final int KIND_MESSAGE = 2;

    /**
     * This stub never calls onReceiveServicePid, onReceiveOnlineState or onReceiveCommandResult.
     * The Getui SDK calls them as its service starts, connects and answers commands.
     */
    public abstract void onReceiveServicePid(Context context, int pid);

    public abstract void onReceiveClientId(Context context, String clientId);

    public abstract void onReceiveMessageData(Context context, GTTransmitMessage message);

    public abstract void onReceiveOnlineState(Context context, boolean online);

    public abstract void onReceiveCommandResult(Context context, GTCmdMessage message);

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    /**
     * Each start delivers one event to the subclass on the main thread, then the service stops
     * itself unless a later start is still pending.
     */
    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        if (intent != null) {
            switch (intent.getIntExtra(EXTRA_KIND, 0)) {
                case KIND_CLIENT_ID:
                    onReceiveClientId(this, intent.getStringExtra(EXTRA_CLIENT_ID));
                    break;
                case KIND_MESSAGE:
                    onReceiveMessageData(this, new GTTransmitMessage(
                            intent.getStringExtra(EXTRA_TASK_ID),
                            intent.getStringExtra(EXTRA_MESSAGE_ID),
                            intent.getByteArrayExtra(EXTRA_PAYLOAD)));
                    break;
                default:
                    // Not an Intent from PushManager: nothing to deliver.
                    break;
            }
        }
        stopSelf(startId);
        return START_NOT_STICKY;
    }
}
