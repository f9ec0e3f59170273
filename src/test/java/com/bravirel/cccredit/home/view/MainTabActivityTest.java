/*
 * Checks the main shell itself: switching among its four tabs, pressing back twice to leave, and a
 * push notification tap that brings the shell up on the home tab. The tab check goes through the
 * fragment manager and requires exactly one unhidden fragment in the tab container. The back test
 * depends on its step order: a first press, a touch, a second press, and then clearing the log
 * receiver before the press that leaves.
 */
package com.bravirel.cccredit.home.view;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.os.SystemClock;
import android.view.MotionEvent;

import androidx.fragment.app.Fragment;

import com.bravirel.android.log.LogFileManager;
import com.bravirel.cccredit.R;
import com.bravirel.cccredit.account.activity.LoginActivity;
import com.bravirel.cccredit.config.PushConfigProvider;
import com.bravirel.cccredit.loaction.LocationManager;
import com.bravirel.cccredit.push.PushNotifier;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class MainTabActivityTest extends ShellTestBase {

    @Test
    public void fourTabsSwitch() {
        MainTabActivity shell = openShell();
        Class<?>[] fragments = {HomeTabFragment.class, CreditLoanTabFragment.class,
                CreditCardTabFragment.class, MineTabFragment.class};
        // The order 1, 2, 3, 0 first moves off the starting tab and ends back on home, so every
        // tab is both entered and left.
        for (int i : new int[]{1, 2, 3, 0}) {
            tab(shell, i);
            for (int j = 0; j < 4; j++) {
                assertEquals(i == j, shell.mTabWidget.getChildAt(j).isSelected());
            }
            Fragment shown = null;
            for (Fragment f : shell.getSupportFragmentManager().getFragments()) {
                if (f.getId() == R.id.fragment_layout && !f.isHidden()) {
                    // A second visible fragment in the tab container fails here.
                    assertNull("two tabs shown", shown);
                    shown = f;
                }
            }
            assertEquals(fragments[i], shown.getClass());
        }
    }

    @Test
    public void backOnceShowsExitToastTwiceLeaves() throws Exception {
        MainTabActivity shell = openShell();
        // The first press only shows the exit toast.
        shell.onBackPressed();
        assertEquals(shell.getString(R.string.exit), ShadowToast.getTextOfLatestToast());
        assertFalse(shadowOf(shell).isTaskMovedToBack());

        // A touch between the presses starts over.
        long now = SystemClock.uptimeMillis();
        // A touch resets the pending exit, so the next press again stays in the app.
        shell.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 1, 1, 0));
        shell.onBackPressed();
        assertFalse(shadowOf(shell).isTaskMovedToBack());

        // The log module's time-tick receiver is static: one an earlier test's Application
        // registered can't be unregistered from this one.
        Field receiver = LogFileManager.class.getDeclaredField("receiver");
        receiver.setAccessible(true);
        // The static field is set to null so that leaving has no receiver from an earlier
        // Application to unregister.
        receiver.set(null, null);
        shell.onBackPressed();
        assertTrue(shadowOf(shell).isTaskMovedToBack());
    }

    @Test
    public void pushTapOpensHomeTabAndActsOnIt() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // The notifier is set up before the push is posted; the check reads the first notification
        // raised.
        PushNotifier.init(app, new PushConfigProvider());
        push("{\"type\":1,\"title\":\"你的信用报告有更新\"}");
        NotificationManager notifications = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        Notification notification = shadowOf(notifications).getAllNotifications().get(0);

        // A cached city is set before the tap so the home does not open the city screen, which
        // leaves LoginActivity as the next screen started.
        LocationManager.getInstance().cachedCity = city("310100", "上海");
        notification.contentIntent.send();
        idle();
        MainTabActivity shell = follow(MainTabActivity.class);
        assertTrue(shell.mTabWidget.getChildAt(0).isSelected());
        // Acting on it: the home header's action, which for a logged-out user asks for a login.
        idleUntil(() -> homeContent(shell).getChildCount() > 0);
        started(LoginActivity.class);
    }
}
