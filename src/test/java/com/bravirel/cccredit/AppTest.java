package com.bravirel.cccredit;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.bravirel.cccredit.account.AccountManager;
import com.bravirel.cccredit.account.viewmodel.AccountViewModel;
import com.bravirel.cccredit.push.GetuiIntentService;
import com.igexin.sdk.PushManager;

import org.junit.After;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.atomic.AtomicReference;

import io.reactivex.Single;
import io.reactivex.observers.DisposableSingleObserver;
import standin.server.StandInServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

/**
 * Base of the app's tests: the stand-in server runs before the app starts (so every HTTP client the
 * app builds trusts it), its state is fresh for each test, and each test begins logged out. Every
 * screen a test opens with open() is destroyed after it.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {
    protected static StandInServer server;
    /**
     * Static, so it holds controllers across the whole class; closeScreens empties it after each
     * test.
     */
    private static final List<ActivityController<?>> opened = new ArrayList<>();

    @BeforeClass
    public static void startServer() {
        server = StandInServer.start();
    }

    @Before
    public void freshState() {
        server.reset();
        AccountManager.getInstance().logout();
        // Runs whatever logout posted to the main looper before the test begins.
        idle();
    }

    @After
    public void closeScreens() {
        try {
            // Newest screen first, the reverse of opening.
            for (int i = opened.size() - 1; i >= 0; i--) {
                opened.get(i).pause().stop().destroy();
            }
        } finally {
            // Cleared even when a destroy throws, so the next test does not tear down the same
            // screens again.
            opened.clear();
        }
        idle();
    }

    /** Runs what is queued on the main looper. */
    protected static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Idles the main looper until the condition holds, as answers arrive from other threads. */
    protected static void idleUntil(Callable<Boolean> condition) {
        // A 20 s limit, polling every 20 ms.
        long end = System.currentTimeMillis() + 20000;
        try {
            while (!condition.call()) {
                if (System.currentTimeMillis() > end) {
                    fail("timed out waiting");
                }
                Thread.sleep(20);
                idle();
            }
        } catch (Exception e) {
            throw new AssertionError(e);
        }
    }

    /** Lets the time pass in steps of 100 ms, running what answers deliver to the main looper meanwhile. */
    protected static void idleFor(int millis) {
        try {
            // Rounds up to whole steps: idleFor(250) sleeps 300 ms.
            for (int waited = 0; waited < millis; waited += 100) {
                Thread.sleep(100);
                idle();
            }
        } catch (InterruptedException e) {
            throw new AssertionError(e);
        }
    }

    /** Subscribes as the app's screens do; gives the value or the error the observer got. */
    protected static Object answer(Single<?> single) {
        final AtomicReference<Object> answer = new AtomicReference<>();
        single.subscribe(new DisposableSingleObserver<Object>() {
            @Override
            public void onSuccess(Object value) {
                answer.set(value);
            }

            @Override
            public void onError(Throwable e) {
                answer.set(e);
            }
        });
        // Works because RxJava 2 never delivers a null value, so any answer is non-null.
        idleUntil(() -> answer.get() != null);
        return answer.get();
    }

    /** The push SDK hands the message to the app's intent service, which Robolectric only records: run it. */
    protected static void push(String payload) {
        Application app = RuntimeEnvironment.getApplication();
        assertTrue(PushManager.getInstance().deliverMessage(app, "task", "msg", payload.getBytes(StandardCharsets.UTF_8)));
        Intent delivery = null;
        // Drains every recorded service start and keeps the last one addressed to
        // GetuiIntentService.
        for (Intent i; (i = shadowOf(app).getNextStartedService()) != null; ) {
            if (i.getComponent().getClassName().equals(GetuiIntentService.class.getName())) {
                delivery = i;
            }
        }
        Robolectric.buildService(GetuiIntentService.class, delivery).create().startCommand(0, 1);
        idle();
    }

    /** The phone lets the app locate it and has a network fix there, as a user's phone would. */
    protected static void fixLocation(double latitude, double longitude) {
        Application app = RuntimeEnvironment.getApplication();
        // The permission comes first, or the app would not be allowed to read the fix.
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        Location fix = new Location(LocationManager.NETWORK_PROVIDER);
        fix.setLatitude(latitude);
        fix.setLongitude(longitude);
        // Stamped now, so the fix is current rather than stale.
        fix.setTime(System.currentTimeMillis());
        shadowOf((LocationManager) app.getSystemService(Context.LOCATION_SERVICE)).simulateLocation(fix);
    }

    /** Logs in through the app's own account code, with the code the stand-in texts the phone. */
    protected static void logIn(final String phone) {
        AccountViewModel model = new AccountViewModel(RuntimeEnvironment.getApplication());
        model.getVcodeResult();
        model.getLoginResult();
        model.sendVcode(phone);
        idleUntil(() -> server.state().latestCode(phone) != null);
        model.loginByVcode(phone, server.state().latestCode(phone));
        idleUntil(() -> AccountManager.getInstance().isLoggedIn());
    }

    /** On the login screen: types the phone, asks for a code and gives the one texted to it. */
    protected static String requestCode(Activity login, String phone) {
        ((TextView) login.findViewById(R.id.login_phone_et)).setText(phone);
        login.findViewById(R.id.login_count_down_view).performClick();
        idleUntil(() -> server.state().latestCode(phone) != null);
        return server.state().latestCode(phone);
    }

    /** Waits for the toast with the text. */
    protected static void toast(String text) {
        idleUntil(() -> text.equals(ShadowToast.getTextOfLatestToast()));
    }

    /** Sets up the screen as Android starts it. */
    protected static <A extends Activity> A open(Class<A> type, Intent intent) {
        ActivityController<A> controller = Robolectric.buildActivity(type, intent);
        // Recorded before setup, so a screen is still torn down after the test if setup throws.
        opened.add(controller);
        return controller.setup().get();
    }

    /** Sets up the screen the Intent names. */
    protected static Activity open(Intent intent) {
        try {
            return open(Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class), intent);
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
    }

    /** The screen the app started next, null when none. */
    protected static Intent nextStarted() {
        // Takes the intent off the queue; peek below leaves it there.
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    /** The screen the app started next, once it has. */
    protected static Intent started() {
        // Peeks so the intent stays queued for nextStarted to take.
        idleUntil(() -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null);
        return nextStarted();
    }

    /** The screen the app started next, which must be of the given type. */
    protected static Intent started(Class<? extends Activity> type) {
        Intent next = started();
        assertEquals(type.getName(), next.getComponent().getClassName());
        return next;
    }

    /** That screen, set up. */
    protected static <A extends Activity> A follow(Class<A> type) {
        return open(type, started(type));
    }

    /** The texts shown in a view and its children, in order. */
    protected static List<String> texts(View view) {
        List<String> texts = new ArrayList<>();
        // A view that is not visible hides its whole subtree, whether it is INVISIBLE or GONE.
        if (view.getVisibility() == View.VISIBLE) {
            // Empty TextViews add nothing.
            if (view instanceof TextView && ((TextView) view).length() > 0) {
                texts.add(((TextView) view).getText().toString());
            }
            for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
                texts.addAll(texts(((ViewGroup) view).getChildAt(i)));
            }
        }
        return texts;
    }

    /** The first shown view whose text is the given one. */
    protected static View withText(View view, String text) {
        if (view.getVisibility() != View.VISIBLE) {
            return null;
        }
        if (view instanceof TextView && text.equals(((TextView) view).getText().toString())) {
            return view;
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            View found = withText(((ViewGroup) view).getChildAt(i), text);
            if (found != null) {
                return found;
            }
        }
        return null;
    }
}
