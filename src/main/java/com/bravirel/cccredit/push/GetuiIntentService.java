/*
 * Receives the Getui push SDK's callbacks, and only transmitted message data is acted on; the
 * others are empty. Each payload is decoded as JSON into a PushInfo. The SDK's task and message
 * ids are then attached, and the result goes to PushNotifier.showNotification, which tracks it and
 * may show a notification. A payload that is null or fails to parse produces nothing.
 */
package com.bravirel.cccredit.push;

import android.content.Context;

import com.igexin.sdk.GTIntentService;
import com.igexin.sdk.message.GTCmdMessage;
import com.igexin.sdk.message.GTTransmitMessage;

import org.json.JSONException;
import org.json.JSONObject;

public class GetuiIntentService  extends GTIntentService {

    @Override
    public void onReceiveServicePid(Context context, int pid) {

    }

    @Override
    public void onReceiveClientId(Context context, String clientId) {

    }

    @Override
    public void onReceiveMessageData(Context context, GTTransmitMessage gtTransmitMessage) {
        byte[] payload = gtTransmitMessage.getPayload();
        String taskId = gtTransmitMessage.getTaskId();
        String messageId = gtTransmitMessage.getMessageId();
        if (payload != null) {
            // Bytes are decoded with the platform default charset.
            String data = new String(payload);
            PushInfo info = new PushInfo();
            try {
                JSONObject json = new JSONObject(data);
                info.url = json.optString("url");
                info.type = json.optInt("type");
                info.title = json.optString("title");
                info.id = json.optString("id");
                info.product = json.optString("p");
                info.source = json.optString("source");
                info.data = json.optString("data");
                // optString, optInt and optLong return "", 0 and 0 for missing keys, so absent
                // fields stay empty rather than null.
                info.msgId = json.optLong("msg_id");
                info.account_id = json.optString("account_id");
                // "s" alone falls back to -1 when missing, overriding the 0 default in PushInfo.
                info.s = json.optInt("s", -1);
                info.o = json.optString("o");
                info.times = json.optString("times");
                info.ut = json.optString("ut");
                info.aid = json.optString("aid");
                info.tid = json.optString("tid");
            } catch (JSONException e) {
                // Malformed JSON drops the message silently: no tracking and no notification.
                return;
            }
            // These ids come from the SDK envelope, not the JSON body, so they are set only after
            // parsing succeeds.
            info.taskId = taskId;
            info.pushId = messageId;
            PushNotifier.showNotification(context, info);
        }
    }

    @Override
    public void onReceiveOnlineState(Context context, boolean online) {

    }

    @Override
    public void onReceiveCommandResult(Context context, GTCmdMessage gtCmdMessage) {

    }
}
