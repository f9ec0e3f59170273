package com.bravirel.cccredit.home.view;

import android.os.Looper;
import android.view.ViewGroup;
import android.widget.TextView;

import com.bravirel.cccredit.AppTest;
import com.bravirel.cccredit.R;
import com.bravirel.cccredit.account.activity.LoginActivity;
import com.bravirel.cccredit.home.model.HomeModuleViewModule;
import com.bravirel.cccredit.loaction.Cities;
import com.bravirel.cccredit.loaction.LocationManager;

import org.junit.Before;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;

import static org.robolectric.Shadows.shadowOf;

/**
 * Base of the main shell's tests: opens MainTabActivity as the splash does and follows the screens
 * it starts, as Robolectric's host.
 */
public abstract class ShellTestBase extends AppTest {

    /**
     * Static state lives on between tests in one process: the location, a pending login callback,
     * the current home module and queued activity starts are all reset.
     */
    @Before
    public void freshShell() {
        LocationManager.getInstance().release();
        LocationManager.getInstance().cachedCity = null;
        LoginActivity.loginCallback = null;
        HomeModuleViewModule.currentModule = null;
        shadowOf(RuntimeEnvironment.getApplication()).clearNextStartedActivities();
    }

    protected static Cities.City city(String id, String name) {
        Cities.City city = new Cities.City();
        city.id = id;
        city.name = name;
        return city;
    }

    /** The main shell with a city chosen earlier, once the home tab shows its module. */
    protected static MainTabActivity openShell() {
        // A cached city keeps the shell from opening the city screen at start.
        LocationManager.getInstance().cachedCity = city("310100", "上海");
        MainTabActivity shell = open(MainTabActivity.class, null);
        // Home content fills only after the module loads, so callers get a shell whose status card
        // exists.
        idleUntil(() -> homeContent(shell).getChildCount() > 0);
        return shell;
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
        // Lets the tab's fragment switch run before callers look.
        idle();
    }

    /** Logs in on the login screen that the app opened, with the code texted to the phone. */
    protected static LoginActivity logInOnScreen(String phone) {
        LoginActivity login = follow(LoginActivity.class);
        ((TextView) login.findViewById(R.id.login_code_et)).setText(requestCode(login, phone));
        login.findViewById(R.id.login_btn_tv).performClick();
        // The login screen finishes only once the login is accepted.
        idleUntil(login::isFinishing);
        return login;
    }

    /** Lets a sliding sheet finish its animation. */
    protected static void waitOutAnimation() {
        // Moves the main looper's clock 500 ms, enough for the sheet's slide in these tests.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
    }
}
