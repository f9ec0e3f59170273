package com.bravirel.cccredit.push;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;

import com.bravirel.cccredit.AppTest;
import com.bravirel.cccredit.R;
import com.bravirel.cccredit.account.activity.GuideActivity;
import com.bravirel.cccredit.config.PushConfigProvider;
import com.bravirel.cccredit.home.view.MainTabActivity;
import com.igexin.sdk.PushManager;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowNotificationManager;

import java.nio.charset.StandardCharsets;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class PushNotifierTest extends AppTest {
    private final Application app = RuntimeEnvironment.getApplication();
    private final ShadowNotificationManager notifications =
            shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE));

    /** The push SDK hands the message to the app's intent service, which Robolectric only records: run it. */
    private void push(String payload) {
        assertTrue(PushManager.getInstance().deliverMessage(app, "task", "msg", payload.getBytes(StandardCharsets.UTF_8)));
        Intent delivery = null;
        for (Intent i; (i = shadowOf(app).getNextStartedService()) != null; ) {
            if (i.getComponent().getClassName().equals(GetuiIntentService.class.getName())) {
                delivery = i;
            }
        }
        Robolectric.buildService(GetuiIntentService.class, delivery).create().startCommand(0, 1);
        idle();
    }

    @Test
    public void aMessageBecomesANotificationWhoseTapOpensTheMainTabs() throws Exception {
        ActivityController<GuideActivity> splash = Robolectric.buildActivity(GuideActivity.class).setup();
        idleUntil(() -> shadowOf(app).peekNextStartedActivity() != null);
        assertEquals(MainTabActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
        splash.pause().stop().destroy();

        push("{\"type\":1,\"title\":\"您的信用报告已生成\",\"id\":\"7\"}");
        assertEquals(1, notifications.size());
        Notification n = notifications.getAllNotifications().get(0);
        assertEquals(PushNotifier.getCallback().getTitle(), shadowOf(n).getContentTitle().toString());
        assertEquals("您的信用报告已生成", shadowOf(n).getContentText().toString());

        n.contentIntent.send();
        idle();
        Intent open = shadowOf(app).getNextStartedActivity();
        assertEquals(MainTabActivity.class.getName(), open.getComponent().getClassName());
        assertEquals(1, ((PushInfo) open.getParcelableExtra(PushInfo.BUNDLE_PUSH_INFO)).type);
        assertEquals(0, notifications.size());
        ActivityController<MainTabActivity> main = Robolectric.buildActivity(MainTabActivity.class, open).setup();
        idle();
        assertTrue(main.get().findViewById(R.id.tab_widget).isShown());
        main.pause().stop().destroy();
    }

    @Test
    public void messagesWithoutTypeOrRouteShowNothingOrOpenNothing() throws Exception {
        PushNotifier.init(app, new PushConfigProvider());
        push("{\"title\":\"无类型\"}");
        push("不是 JSON");
        assertEquals(0, notifications.size());

        push("{\"type\":3,\"title\":\"未知类型\"}");
        assertEquals(1, notifications.size());
        notifications.getAllNotifications().get(0).contentIntent.send();
        idle();
        assertNull(shadowOf(app).getNextStartedActivity());
        assertEquals(1, notifications.size());
    }
}
