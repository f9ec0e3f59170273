/*
 * Takes SettingActivity, opened with no intent, through its login states. Logged out, it shows the
 * login button and the version, and the about item opens the about page. The login button starts
 * the login screen for a result, after which the phone shows masked. Logging out through the list
 * brings the login button back.
 */
package com.bravirel.cccredit.account.activity;

import android.app.Activity;
import android.content.Intent;
import android.view.ViewGroup;
import android.widget.TextView;

import com.bravirel.cccredit.account.AccountManager;
import com.bravirel.cccredit.base.WebViewActivity;
import com.bravirel.cccredit.home.view.ShellTestBase;
import com.bravirel.cccredit.R;

import org.junit.Test;
import org.robolectric.shadows.ShadowActivity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The other version's settings screen, which only MainHomeActivity opens: started directly. */
public class SettingActivityTest extends ShellTestBase {
    private static final String PHONE = "13800000010";

    @Test
    public void showsTheLoginStateLogsInOpensAboutAndLogsOut() {
        SettingActivity settings = open(SettingActivity.class, null);
        assertTrue(settings.settingTitleBar.loginTv.isShown());
        assertEquals("1.0.0", settings.settingLayout.versionCodeTv.getText().toString());

        settings.findViewById(R.id.setting_about_us_tv).performClick();
        assertTrue(started(WebViewActivity.class).getStringExtra("url_extra").endsWith("/about.html"));

        settings.settingTitleBar.loginTv.performClick();
        ShadowActivity.IntentForResult request = shadowOf(settings).getNextStartedActivityForResult();
        // Robolectric delivers no result by itself, so receiveResult below hands the screen the
        // result for request 100.
        assertEquals(100, request.requestCode);
        logInOnScreen(PHONE);
        shadowOf(settings).receiveResult(request.intent, Activity.RESULT_OK, new Intent());
        idle();
        assertTrue(settings.settingTitleBar.logoutTv.isShown());
        // The middle four digits are masked: 13800000010 becomes 138****0010.
        assertEquals("138****0010", settings.settingTitleBar.phoneTv.getText().toString());

        settings.settingTitleBar.logoutTv.performClick();
        waitOutAnimation();
        ((TextView) ((ViewGroup) settings.buttonListSelectorLayout.getChildAt(0)).getChildAt(0)).performClick();
        // The click above takes the first text of the first row in the button list; the test then
        // waits until the account reports logged out.
        idleUntil(() -> !AccountManager.getInstance().isLoggedIn());
        assertTrue(settings.settingTitleBar.loginTv.isShown());
        assertFalse(settings.settingTitleBar.logoutTv.isShown());
    }
}
