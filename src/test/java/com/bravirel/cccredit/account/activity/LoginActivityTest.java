/*
 * Drives LoginActivity against the tests' server, opening it the way callers do: through
 * LoginHelper.requireLogin, which leaves a callback in the static LoginActivity.loginCallback.
 * Tests type into the fields and click views, then check the account state, toasts, the countdown
 * and the waiting callback. That callback is called once and cleared after a login, kept after a
 * refused code, and cleared on back. The static field is reset before and after each test so no
 * callback carries over.
 */
package com.bravirel.cccredit.account.activity;

import android.app.Activity;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.bravirel.cccredit.AppTest;
import com.bravirel.cccredit.R;
import com.bravirel.cccredit.account.AccountManager;
import com.bravirel.cccredit.account.LoginHelper;
import com.bravirel.cccredit.account.widget.CountDownView;
import com.bravirel.cccredit.base.WebViewActivity;
import com.bravirel.cccredit.home.bean.HomeModule;
import com.bravirel.cccredit.rxbus.RxBus;
import com.bravirel.cccredit.rxbus.RxBusMsg;
import com.bravirel.cccredit.rxbus.annotation.Subscribe;
import com.bravirel.cccredit.rxbus.annotation.Tag;
import com.bravirel.cccredit.rxbus.thread.EventThread;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import java.time.Duration;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class LoginActivityTest extends AppTest {
    private static final String PHONE = "13800000005";
    /**
     * An array, so the anonymous callback can count into it; each onLoggedIn adds one.
     */
    private final int[] loggedIn = new int[1];
    private final LoginCallback callback = new LoginCallback() {
        @Override
        public void onLoggedIn(HomeModule module) {
            loggedIn[0]++;
        }
    };

    /** Counts the login events on the app's bus. */
    public static class LoginEvents {
        public int count;

        /**
         * Runs on the main thread, so the count only grows when the test idles the main looper.
         */
        @Subscribe(tags = {@Tag(value = "on_app_login")}, thread = EventThread.MAIN_THREAD)
        public void onLogin(RxBusMsg<Object> msg) {
            count++;
        }
    }

    @Before
    public void noWaitingCallback() {
        LoginActivity.loginCallback = null;
    }

    @After
    public void dropCallback() {
        LoginActivity.loginCallback = null;
    }

    /** Opens the screen as callers' screens do, through LoginHelper.requireLogin, with the callback waiting. */
    private LoginActivity open() {
        // A bare activity acts as the caller; requireLogin starts LoginActivity, and follow() sets
        // up the screen it recorded.
        LoginHelper.requireLogin(Robolectric.buildActivity(Activity.class).setup().get(), callback);
        LoginActivity a = follow(LoginActivity.class);
        idle();
        return a;
    }

    private static void type(Activity a, int id, String text) {
        ((EditText) a.findViewById(id)).setText(text);
    }

    @Test
    public void logsInWithTheCodeFromTheOutbox() {
        LoginEvents events = new LoginEvents();
        // Registered only for this test and unregistered in the finally block, so later tests'
        // logins are not counted here.
        RxBus.register(events);
        try {
            LoginActivity a = open();
            String code = requestCode(a, PHONE);
            assertTrue(((CountDownView) a.findViewById(R.id.login_count_down_view)).isRunning());
            type(a, R.id.login_code_et, code);
            assertTrue(a.findViewById(R.id.login_btn_tv).isEnabled());
            a.findViewById(R.id.login_btn_tv).performClick();
            // The login answer comes from another thread; the screen finishes once it has been
            // handled.
            idleUntil(a::isFinishing);
            idle();

            assertTrue(AccountManager.getInstance().isLoggedIn());
            assertEquals(PHONE, AccountManager.getInstance().getMobile());
            assertEquals(Activity.RESULT_OK, shadowOf(a).getResultCode());
            // Exactly one bus event and one callback call, after which the static callback is
            // cleared.
            assertEquals(1, events.count);
            assertEquals(1, loggedIn[0]);
            assertNull(LoginActivity.loginCallback);
        } finally {
            RxBus.unregister(events);
        }
    }

    @Test
    public void aWrongCodeShowsTheServersMessageAndStaysLoggedOut() {
        LoginActivity a = open();
        requestCode(a, PHONE);
        // Types a code that cannot be the one sent: 111111 when the server sent 000000, otherwise
        // 000000.
        type(a, R.id.login_code_et, "000000".equals(server.state().latestCode(PHONE)) ? "111111" : "000000");
        a.findViewById(R.id.login_btn_tv).performClick();
        toast("验证码错误");

        assertFalse(AccountManager.getInstance().isLoggedIn());
        assertFalse(a.isFinishing());
        assertEquals(0, loggedIn[0]);
        // After a refused code the same callback stays waiting for a later attempt.
        assertSame(callback, LoginActivity.loginCallback);
    }

    @Test
    public void aFailedLoginIsShownAgainWhenThePhoneIsTurned() {
        LoginHelper.requireLogin(Robolectric.buildActivity(Activity.class).setup().get(), callback);
        // Built with its own controller rather than open(), so the test can recreate it and
        // destroys it in the finally block.
        ActivityController<LoginActivity> screen = Robolectric.buildActivity(LoginActivity.class, started(LoginActivity.class)).setup();
        try {
            LoginActivity a = screen.get();
            requestCode(a, PHONE);
            type(a, R.id.login_code_et, "000000".equals(server.state().latestCode(PHONE)) ? "111111" : "000000");
            a.findViewById(R.id.login_btn_tv).performClick();
            toast("验证码错误");
            // The new screen gets the kept result before any login of its own.
            screen.recreate();
            idle();
            assertFalse(screen.get().isFinishing());
            assertFalse(AccountManager.getInstance().isLoggedIn());
        } finally {
            screen.pause().stop().destroy();
        }
    }

    @Test
    public void aCountdownMovedOffAndBackOnScreenStillEnds() {
        LoginActivity a = open();
        requestCode(a, PHONE);
        CountDownView countDown = a.findViewById(R.id.login_count_down_view);
        ViewGroup parent = (ViewGroup) countDown.getParent();
        int index = parent.indexOfChild(countDown);
        // Removing the view and adding it back at its old index takes it off the window and puts
        // it back in the same place.
        parent.removeView(countDown);
        parent.addView(countDown, index);
        // 61 seconds of main-looper time; the countdown must have stopped by then.
        shadowOf(a.getMainLooper()).idleFor(Duration.ofSeconds(61));
        assertFalse(countDown.isRunning());
    }

    @Test
    public void aRefusedNumberShowsTheServersMessageAndResetsTheCountdown() {
        LoginActivity a = open();
        CountDownView countDown = a.findViewById(R.id.login_count_down_view);
        // A number with dashes and too few digits, which is refused with the toast below.
        type(a, R.id.login_phone_et, "138-0000-00");
        countDown.performClick();
        toast("请输入正确的手机号");
        // One more second of looper time before checking that the countdown was reset.
        shadowOf(a.getMainLooper()).idleFor(Duration.ofSeconds(1));

        assertFalse(countDown.isRunning());
    }

    @Test
    public void theAgreementLinkOpensTheBrowserAndBackDropsTheWaitingCallback() {
        LoginActivity a = open();
        TextView tips = a.findViewById(R.id.login_tips_tv);
        Spanned text = (Spanned) tips.getText();
        // Clicks the first clickable span in the tips text, the agreement link.
        text.getSpans(0, text.length(), ClickableSpan.class)[0].onClick(tips);
        assertTrue(started(WebViewActivity.class).getStringExtra("url_extra").contains("/app/html/protocol/"));

        // The back arrow finishes the screen and clears the waiting callback.
        a.findViewById(R.id.back_img).performClick();
        assertTrue(a.isFinishing());
        assertNull(LoginActivity.loginCallback);
    }
}
