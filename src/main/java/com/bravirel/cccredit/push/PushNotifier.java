/*
 * Static hub for push handling. init stores the host PushCallback, starts the Getui SDK, binds the
 * alias and registers GetuiIntentService. showNotification tracks receipt, assigns the
 * notification id and posts a notification whose tap broadcasts to PushIntentReceiver. That
 * receiver then calls buildIntent and cancelNotification. init must run first, because the
 * tracking and notification paths dereference the stored callback.
 */
package com.bravirel.cccredit.push;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.SystemClock;

import com.igexin.sdk.PushManager;
import com.bravirel.cccredit.home.view.MainTabActivity;

public class PushNotifier {
	private static PushCallback callback;

	public static void init(Application context, PushCallback pushCallback) {
		// Must precede bindAlias, which reads the alias through getCallback().
		setCallback(pushCallback);
		//个推
		PushManager.getInstance().initialize(context, GetuiPushService.class);
		PushManager.getInstance().bindAlias(context, getCallback().getAlias());
		PushManager.getInstance().registerPushIntentService(context, GetuiIntentService.class);
	}

	private static void setCallback(PushCallback callback) {
		PushNotifier.callback = callback;
	}

	public static PushCallback getCallback() {
		return callback;
	}

	public static void showNotification(Context context, PushInfo pushInfo) {
		trackPushTake(pushInfo);

		if (shouldNotify(pushInfo)) {
			String appTitle = getCallback().getTitle();
			String pushTitle = pushInfo.title;
			String pushAlert = pushInfo.title;
			int iconId = getCallback().getIconResId();
			long when = System.currentTimeMillis();
			// Casting uptime to int truncates it; a distinct request code gives each notification
			// its own PendingIntent, so each keeps its own PushInfo extra.
			int requestCode = (int) SystemClock.uptimeMillis();

			Intent notifyIntent = new Intent(context, PushIntentReceiver.class).putExtra(PushInfo.BUNDLE_PUSH_INFO, pushInfo);
			PendingIntent pendingIntent = PendingIntent.getBroadcast(context, requestCode, notifyIntent,
					PendingIntent.FLAG_UPDATE_CURRENT);
			Notification.Builder nb = new Notification.Builder(context);
            nb.setContentTitle(appTitle);
            nb.setContentText(pushAlert);
            nb.setContentIntent(pendingIntent);
            nb.setTicker(pushTitle);
            nb.setSmallIcon(iconId);
            nb.setWhen(when);
            // Pattern in ms: wait 0, vibrate 100, pause 200, vibrate 300.
            nb.setVibrate(new long[] { 0, 100, 200, 300 });
            nb.setAutoCancel(true);
            // Green LED on for 300 ms, off for 1000 ms.
            nb.setLights(Color.GREEN, 300, 1000);
            Notification notification = nb.build();
			notification.defaults |= Notification.DEFAULT_SOUND;
			NotificationManager notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
			notificationManager.notify(pushInfo.notificationId, notification);
		}
	}

	private static void trackPushTake(PushInfo pushInfo) {
		if (pushInfo.type != 0) {
			getCallback().trackEvent("push_take", "push_take", "type", pushInfo.type + "");
		}
	}

	/**
	 * 设置通知ID，并判断是否显示通知
	 */
	private static boolean shouldNotify(PushInfo pushInfo) {
		// Side effect happens even when this returns false; type 1 yields id 92, while type 0 or
		// negative yields an id but no notification.
		pushInfo.notificationId = PushInfo.NOTIFICATION_ID_PREFIX + pushInfo.type;

		return pushInfo.type > 0;
	}

	public static Intent buildIntent(Context context, PushInfo pushInfo) {
		Intent intent = null;
		// Types other than 1 and 2 leave intent null, and the receiver then does nothing.
		switch (pushInfo.type) {
			case PushInfo.PUSH_TYPE_REPORT_FROM_HOME: // 进入报告单
				intent = new Intent();
				intent.setClassName(context, MainTabActivity.class.getName());
				intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
				break;
			case PushInfo.PUSH_CREDIT_REPORT_UPDATE_ALLOW: // 授权更新报告单
				intent = new Intent();
				// The tab index is passed as the string "0", not an int.
				intent.putExtra("main_tab_index", "0");
				intent.setClassName(context, MainTabActivity.class.getName());
				intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);

				break;
		}
		if (null == intent) return null;

		intent.putExtra(PushInfo.BUNDLE_PUSH_INFO, pushInfo);
		intent.putExtra("come_from_notification", true);
		return intent;
	}

	public static void cancelNotification(Context context, PushInfo pushInfo) {
		NotificationManager manager = (NotificationManager) context
				.getSystemService(Context.NOTIFICATION_SERVICE);
		// Uses the id set by shouldNotify and carried through the parcel.
		manager.cancel(pushInfo.notificationId);
		// "push_on" records an open, pairing with "push_take" recorded on receipt.
		if (pushInfo.type != 0) {
			getCallback().trackEvent("push_on", "push_on", "type", pushInfo.type + "");
		}
	}
}
