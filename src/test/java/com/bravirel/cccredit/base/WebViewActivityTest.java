/*
 * Tests the in-app web page screen by opening it as other screens do, through its static start
 * method from a plain host activity, then reading the WebView's shadow. The cases cover the title
 * bar text and the loaded URL, a cookie added for the page next to ones already stored, a phone
 * link with no app to take it, an empty URL closing the screen, and back presses that step through
 * page history before finishing.
 */
package com.bravirel.cccredit.base;

import android.app.Activity;
import android.webkit.CookieManager;
import android.webkit.WebView;

import com.bravirel.cccredit.AppTest;
import com.bravirel.cccredit.R;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowWebView;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class WebViewActivityTest extends AppTest {
    private static final String URL = "https://campaign.example/about.html";

    /** Opens the screen through its start method, from another screen. */
    private static WebViewActivity page(String url, String title) {
        // A fully set-up host gives start a live Activity context to launch from.
        Activity from = Robolectric.buildActivity(Activity.class).setup().get();
        WebViewActivity.start(from, url, title);
        return follow(WebViewActivity.class);
    }

    private static ShadowWebView web(WebViewActivity page) {
        return shadowOf((WebView) page.findViewById(R.id.web_view));
    }

    @Test
    public void showsTheTitleAndLoadsTheUrl() {
        WebViewActivity page = page(URL, "关于我们");
        assertEquals("关于我们", page.getTitleBar().getCenterText().getText().toString());
        assertEquals(URL, web(page).getLastLoadedUrl());
        // The screen adds an endata cookie for the URL, and the next test checks that doing so
        // keeps cookies already set.
        assertTrue(CookieManager.getInstance().getCookie(URL).contains("endata="));
    }

    @Test
    public void thePagesOwnCookiesStay() {
        CookieManager.getInstance().setCookie(URL, "visit=2");
        page(URL, "关于我们");
        assertTrue(CookieManager.getInstance().getCookie(URL).contains("visit=2"));
    }

    @Test
    public void aPhoneLinkWithNoAppForItLeavesThePageOpen() {
        WebViewActivity page = page(URL, "关于我们");
        WebView view = page.findViewById(R.id.web_view);
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
        // checkActivities(true) makes a start with no matching app throw, so a true return with
        // the page still open shows the tel: link was handled without closing the screen.
        assertTrue(web(page).getWebViewClient().shouldOverrideUrlLoading(view, "tel:10086"));
        assertFalse(page.isFinishing());
    }

    @Test
    public void emptyUrlFinishes() {
        assertTrue(page("", "关于我们").isFinishing());
    }

    @Test
    public void backWalksThePageHistoryFirst() {
        WebViewActivity page = page(URL, "关于我们");
        // With history available, back must call goBack once and leave the screen open; only with
        // none left does it finish.
        web(page).setCanGoBack(true);
        page.onBackPressed();
        assertEquals(1, web(page).getGoBackInvocations());
        assertFalse(page.isFinishing());
        web(page).setCanGoBack(false);
        page.onBackPressed();
        assertTrue(page.isFinishing());
    }
}
