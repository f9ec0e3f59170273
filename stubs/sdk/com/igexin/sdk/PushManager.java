// Stand-in for the Getui push SDK's PushManager, which can't be had: it keeps the client id and
// alias on the device and delivers the client id and pushed messages to the registered
// GTIntentService by starting it with an Intent, as the SDK does.
package com.igexin.sdk;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;

import java.util.UUID;

public class PushManager {
    private static final PushManager INSTANCE = new PushManager();
    private static final String PREFS = "com.igexin.sdk.push";
    private static final String KEY_CLIENT_ID = "client_id";
    private static final String KEY_ALIAS = "alias";

    private Context appContext;
    private String clientId;
    private Class<? extends GTIntentService> intentServiceClass;

    private PushManager() {
    }

    public static PushManager getInstance() {
        return INSTANCE;
    }

    /**
     * Loads the client id kept on this device, making one on first use, and hands it to the
     * registered intent service if there is one yet. The push service class is where the real
     * SDK keeps its server connection; there is no connection here, so it is not started.
     */
    public synchronized void initialize(Context context, Class<?> pushServiceClass) {
        appContext = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        SharedPreferences prefs = appContext.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
        clientId = prefs.getString(KEY_CLIENT_ID, null);
        if (clientId == null) {
            clientId = UUID.randomUUID().toString().replace("-", "");
            prefs.edit().putString(KEY_CLIENT_ID, clientId).apply();
        }
        deliverClientId();
    }

    /**
     * Records the alias for this client; false before initialize or for an empty alias.
     */
    public synchronized boolean bindAlias(Context context, String alias) {
        // The alias is only stored on the device here. The Getui SDK sends it to its server and
        // reports the outcome to onReceiveCommandResult.
        if (appContext == null || alias == null || alias.isEmpty()) {
            return false;
        }
        appContext.getSharedPreferences(PREFS, Context.MODE_PRIVATE).edit().putString(KEY_ALIAS, alias).apply();
        return true;
    }

    /**
     * Remembers the service that receives client ids and messages, and hands it the client id
     * if initialize has run.
     */
    public synchronized void registerPushIntentService(Context context, Class<? extends GTIntentService> serviceClass) {
        appContext = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        intentServiceClass = serviceClass;
        deliverClientId();
    }

    /**
     * Delivers one pushed message: starts the registered intent service with an Intent carrying
     * the ids and payload, which the service passes to onReceiveMessageData. Returns false when no
     * intent service is registered or the service could not be started.
     */
    public synchronized boolean deliverMessage(Context context, String taskId, String messageId, byte[] payload) {
        if (intentServiceClass == null) {
            return false;
        }
        Intent intent = new Intent(context, intentServiceClass)
                .putExtra(GTIntentService.EXTRA_KIND, GTIntentService.KIND_MESSAGE)
                .putExtra(GTIntentService.EXTRA_TASK_ID, taskId)
                .putExtra(GTIntentService.EXTRA_MESSAGE_ID, messageId)
                .putExtra(GTIntentService.EXTRA_PAYLOAD, payload);
        return context.startService(intent) != null;
    }

    private void deliverClientId() {
        if (clientId == null || intentServiceClass == null) {
            return;
        }
        appContext.startService(new Intent(appContext, intentServiceClass)
                .putExtra(GTIntentService.EXTRA_KIND, GTIntentService.KIND_CLIENT_ID)
                .putExtra(GTIntentService.EXTRA_CLIENT_ID, clientId));
    }
}
