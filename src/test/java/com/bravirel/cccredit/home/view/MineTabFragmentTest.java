package com.bravirel.cccredit.home.view;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.bravirel.cccredit.AppTest;
import com.bravirel.cccredit.R;
import com.bravirel.cccredit.account.AccountManager;
import com.bravirel.cccredit.account.activity.LoginActivity;
import com.bravirel.cccredit.account.widget.SettingTitleBar;
import com.bravirel.cccredit.base.WebViewActivity;
import com.bravirel.cccredit.home.TabWidget;

import org.junit.After;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class MineTabFragmentTest extends AppTest {
    private static final String PHONE = "13800000005";
    private final List<ActivityController<?>> opened = new ArrayList<>();

    @After
    public void close() {
        for (int i = opened.size() - 1; i >= 0; i--) {
            opened.get(i).pause().stop().destroy();
        }
        LoginActivity.loginCallback = null;
        idle();
    }

    private <T extends Activity> T open(Class<T> type, Intent intent) {
        ActivityController<T> c = Robolectric.buildActivity(type, intent).setup();
        opened.add(c);
        idle();
        return c.get();
    }

    private static void waitOutAnimation(Activity a) {
        shadowOf(a.getMainLooper()).idleFor(Duration.ofMillis(500));
    }

    @Test
    public void showsTheLoginStateAndLogsOutThroughTheSheet() {
        MainTabActivity main = open(MainTabActivity.class, null);
        ((TabWidget) main.findViewById(R.id.tab_widget)).getChildAt(3).performClick();
        idle();
        MineTabFragment mine = null;
        for (androidx.fragment.app.Fragment f : main.getSupportFragmentManager().getFragments()) {
            if (f instanceof MineTabFragment) {
                mine = (MineTabFragment) f;
            }
        }
        SettingTitleBar bar = mine.settingTitleBar;
        assertTrue(bar.loginTv.isShown());
        assertFalse(bar.phoneTv.isShown() || bar.logoutTv.isShown());
        assertEquals("1.0.0", mine.settingLayout.versionCodeTv.getText().toString());
        mine.settingLayout.findViewById(R.id.setting_about_us_tv).performClick();
        Intent about = shadowOf(main).getNextStartedActivity();
        while (!about.getComponent().getClassName().equals(WebViewActivity.class.getName())) {
            about = shadowOf(main).getNextStartedActivity(); // past the home tab's city choice
        }
        assertTrue(about.getStringExtra("url_extra").endsWith("/about.html"));

        // Logs in on the screen the tab opens, which answers the tab.
        bar.loginTv.performClick();
        Intent request = shadowOf(main).getNextStartedActivityForResult().intent;
        LoginActivity login = open(LoginActivity.class, request);
        ((EditText) login.findViewById(R.id.login_phone_et)).setText(PHONE);
        login.findViewById(R.id.login_count_down_view).performClick();
        idleUntil(() -> server.state().latestCode(PHONE) != null);
        ((EditText) login.findViewById(R.id.login_code_et)).setText(server.state().latestCode(PHONE));
        login.findViewById(R.id.login_btn_tv).performClick();
        idleUntil(login::isFinishing);
        shadowOf(main).receiveResult(request, shadowOf(login).getResultCode(), shadowOf(login).getResultIntent());
        idle();
        assertFalse(bar.loginTv.isShown());
        assertTrue(bar.helloTv.isShown() && bar.logoutTv.isShown());
        assertEquals("138****0005", bar.phoneTv.getText().toString());

        bar.logoutTv.performClick();
        waitOutAnimation(main);
        ViewGroup sheet = mine.buttonListSelectorLayout;
        assertTrue(sheet.isShown());
        TextView logout = (TextView) ((ViewGroup) sheet.getChildAt(0)).getChildAt(0);
        assertEquals("退出登录", logout.getText().toString());
        logout.performClick();
        idleUntil(() -> !AccountManager.getInstance().isLoggedIn());
        waitOutAnimation(main);
        assertEquals(View.GONE, sheet.getVisibility());
        assertTrue(bar.loginTv.isShown());
        assertFalse(bar.phoneTv.isShown() || bar.logoutTv.isShown());
    }
}
