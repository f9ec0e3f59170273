package com.bravirel.cccredit.home.view;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.bravirel.cccredit.AppTest;
import com.bravirel.cccredit.R;
import com.bravirel.cccredit.account.activity.LoginActivity;
import com.bravirel.cccredit.home.model.HomeModuleViewModule;
import com.bravirel.cccredit.loaction.Cities;
import com.bravirel.cccredit.loaction.LocationManager;

import org.junit.After;
import org.junit.Before;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

/**
 * Base of the main shell's tests: opens MainTabActivity as the splash does and follows the screens
 * it starts, as Robolectric's host; every screen opened is destroyed after the test.
 */
public abstract class ShellTestBase extends AppTest {
    private final List<ActivityController<?>> opened = new ArrayList<>();

    @Before
    public void freshShell() {
        LocationManager.getInstance().release();
        LocationManager.getInstance().cachedCity = null;
        LoginActivity.loginCallback = null;
        HomeTabFragment.pendingPushAction = null;
        HomeModuleViewModule.currentModule = null;
        shadowOf(RuntimeEnvironment.getApplication()).clearNextStartedActivities();
    }

    @After
    public void closeScreens() {
        for (int i = opened.size() - 1; i >= 0; i--) {
            opened.get(i).pause().stop().destroy();
        }
        idle();
    }

    protected static Cities.City city(String id, String name) {
        Cities.City city = new Cities.City();
        city.id = id;
        city.name = name;
        return city;
    }

    /** The main shell with a city chosen earlier, once the home tab shows its module. */
    protected MainTabActivity openShell() {
        LocationManager.getInstance().cachedCity = city("310100", "上海");
        MainTabActivity shell = open(MainTabActivity.class, null);
        idleUntil(() -> homeContent(shell).getChildCount() > 0);
        return shell;
    }

    protected <A extends Activity> A open(Class<A> type, Intent intent) {
        ActivityController<A> controller = Robolectric.buildActivity(type, intent);
        opened.add(controller);
        return controller.setup().get();
    }

    /** Opens the screen the app started last, which must be of the given type. */
    protected <A extends Activity> A follow(Class<A> type) {
        Intent next = nextStarted();
        assertNotNull("no screen was started", next);
        assertEquals(type.getName(), next.getComponent().getClassName());
        return open(type, next);
    }

    protected static Intent nextStarted() {
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    protected static HomeTabFragment home(MainTabActivity shell) {
        return shell.homeFragment;
    }

    /** The home tab's content: status card, sections. */
    protected static ViewGroup homeContent(MainTabActivity shell) {
        return shell.homeFragment.layout_ll_content;
    }

    /** The city in the home tab's title bar. */
    protected static String cityText(MainTabActivity shell) {
        return ((TextView) shell.homeFragment.getView().findViewById(R.id.title_left_text)).getText().toString();
    }

    protected static void tab(MainTabActivity shell, int index) {
        shell.mTabWidget.getChildAt(index).performClick();
        idle();
    }

    /** Logs in on the login screen that the app opened, with the code texted to the phone. */
    protected void logInOnScreen(String phone) {
        LoginActivity login = follow(LoginActivity.class);
        ((TextView) login.findViewById(R.id.login_phone_et)).setText(phone);
        login.findViewById(R.id.login_count_down_view).performClick();
        idleUntil(() -> server.state().latestCode(phone) != null);
        ((TextView) login.findViewById(R.id.login_code_et)).setText(server.state().latestCode(phone));
        login.findViewById(R.id.login_btn_tv).performClick();
        idleUntil(login::isFinishing);
    }

    /** The texts shown in a view and its children, in order. */
    protected static List<String> texts(View view) {
        List<String> texts = new ArrayList<>();
        collect(view, texts);
        return texts;
    }

    private static void collect(View view, List<String> texts) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            texts.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), texts);
            }
        }
    }

    /** The first shown view whose text is the given one. */
    protected static View withText(View view, String text) {
        if (view.getVisibility() != View.VISIBLE) {
            return null;
        }
        if (view instanceof TextView && text.equals(((TextView) view).getText().toString())) {
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = withText(((ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
