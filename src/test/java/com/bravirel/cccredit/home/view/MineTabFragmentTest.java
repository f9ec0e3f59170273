/*
 * Drives the fourth tab of the main shell through a login and logout cycle and checks which
 * title-bar views show at each step. The tab's login button starts the login screen for a result.
 * That result is handed back to the shell by hand with Robolectric, after which the bar shows the
 * masked phone. Logout goes through a sliding sheet whose first button is tapped, and the test
 * then waits until AccountManager reports it is logged out.
 */
package com.bravirel.cccredit.home.view;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.bravirel.cccredit.R;
import com.bravirel.cccredit.account.AccountManager;
import com.bravirel.cccredit.account.activity.LoginActivity;
import com.bravirel.cccredit.account.widget.SettingTitleBar;
import com.bravirel.cccredit.base.WebViewActivity;
import com.bravirel.cccredit.home.widget.view.CommonTabView;

import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class MineTabFragmentTest extends ShellTestBase {
    private static final String PHONE = "13800000005";

    @Test
    public void showsTheLoginStateAndLogsOutThroughTheSheet() {
        MainTabActivity main = openShell();
        tab(main, 3);
        // The fragment is reached through the tab widget's fourth child, the same tab that was
        // clicked just before.
        MineTabFragment mine = (MineTabFragment) ((CommonTabView) main.mTabWidget.getChildAt(3)).fragment;
        SettingTitleBar bar = mine.settingTitleBar;
        assertTrue(bar.loginTv.isShown());
        assertFalse(bar.phoneTv.isShown() || bar.logoutTv.isShown());
        assertEquals("1.0.0", mine.settingLayout.versionCodeTv.getText().toString());
        mine.settingLayout.findViewById(R.id.setting_about_us_tv).performClick();
        assertTrue(started(WebViewActivity.class).getStringExtra("url_extra").endsWith("/about.html"));

        // Logs in on the screen the tab opens, which answers the tab.
        bar.loginTv.performClick();
        // The request intent is kept so that receiveResult below can route the login screen's
        // result back to the shell that asked for it.
        Intent request = shadowOf(main).getNextStartedActivityForResult().intent;
        LoginActivity login = logInOnScreen(PHONE);
        shadowOf(main).receiveResult(request, shadowOf(login).getResultCode(), shadowOf(login).getResultIntent());
        idle();
        assertFalse(bar.loginTv.isShown());
        assertTrue(bar.helloTv.isShown() && bar.logoutTv.isShown());
        // The phone 13800000005 is expected with its middle four digits masked: 138, then ****,
        // then 0005.
        assertEquals("138****0005", bar.phoneTv.getText().toString());

        bar.logoutTv.performClick();
        waitOutAnimation();
        ViewGroup sheet = mine.buttonListSelectorLayout;
        assertTrue(sheet.isShown());
        // The logout button is the first child of the sheet's first row.
        TextView logout = (TextView) ((ViewGroup) sheet.getChildAt(0)).getChildAt(0);
        assertEquals("退出登录", logout.getText().toString());
        logout.performClick();
        // Logout completes through the looper, so the test idles until the account manager reports
        // no login before it checks the views.
        idleUntil(() -> !AccountManager.getInstance().isLoggedIn());
        waitOutAnimation();
        assertEquals(View.GONE, sheet.getVisibility());
        assertTrue(bar.loginTv.isShown());
        assertFalse(bar.phoneTv.isShown() || bar.logoutTv.isShown());
    }
}
