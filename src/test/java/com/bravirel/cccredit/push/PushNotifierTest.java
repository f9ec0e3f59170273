/*
 * Feeds push messages through the base class's push() and checks the notifications they raise
 * through Robolectric's notification manager shadow. The first test starts at the guide screen,
 * which goes on to MainTabActivity. It then taps a typed notification and follows it to a
 * MainTabActivity start that carries the PushInfo. The second test inits the notifier directly.
 * Untyped or non-JSON messages raise nothing, while an unknown type raises a notification whose
 * tap starts nothing and leaves it posted.
 */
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

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNotificationManager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class PushNotifierTest extends AppTest {
    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * size() counts the notifications that are currently posted, so cancels show up as drops.
     */
    private final ShadowNotificationManager notifications =
            shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE));

    @Test
    public void aMessageBecomesANotificationWhoseTapOpensTheMainTabs() throws Exception {
        open(GuideActivity.class, null);
        started(MainTabActivity.class);

        push("{\"type\":1,\"title\":\"您的信用报告已生成\",\"id\":\"7\"}");
        assertEquals(1, notifications.size());
        Notification n = notifications.getAllNotifications().get(0);
        // The title comes from the notifier's callback and the body from the message's title
        // field.
        assertEquals(PushNotifier.getCallback().getTitle(), shadowOf(n).getContentTitle().toString());
        assertEquals("您的信用报告已生成", shadowOf(n).getContentText().toString());

        n.contentIntent.send();
        idle();
        // The tap starts MainTabActivity again, and the intent carries the message's type, 1, as a
        // PushInfo extra.
        Intent tapped = started(MainTabActivity.class);
        assertEquals(1, ((PushInfo) tapped.getParcelableExtra(PushInfo.BUNDLE_PUSH_INFO)).type);
        assertEquals(0, notifications.size());
        // Opens the shell with the tapped intent to check that it still lays out its tab widget.
        MainTabActivity main = open(MainTabActivity.class, tapped);
        idle();
        assertTrue(main.findViewById(R.id.tab_widget).isShown());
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
        // The unknown-type notification is still posted after its tap.
        assertEquals(1, notifications.size());
    }
}
