package com.bravirel.cccredit.base;

import android.app.Activity;
import android.webkit.CookieManager;
import android.webkit.WebView;

import com.bravirel.cccredit.AppTest;
import com.bravirel.cccredit.R;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowWebView;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class WebViewActivityTest extends AppTest {
    private static final String URL = "https://campaign.example/about.html";

    /** Opens the screen through its start method, from another screen. */
    private static ActivityController<WebViewActivity> open(String url, String title) {
        Activity from = Robolectric.buildActivity(Activity.class).setup().get();
        WebViewActivity.start(from, url, title);
        return Robolectric.buildActivity(WebViewActivity.class, shadowOf(from).getNextStartedActivity()).setup();
    }

    private static ShadowWebView web(WebViewActivity page) {
        return shadowOf((WebView) page.findViewById(R.id.web_view));
    }

    @Test
    public void showsTheTitleAndLoadsTheUrl() {
        ActivityController<WebViewActivity> screen = open(URL, "关于我们");
        WebViewActivity page = screen.get();
        assertEquals("关于我们", page.getTitleBar().getCenterText().getText().toString());
        assertEquals(URL, web(page).getLastLoadedUrl());
        assertTrue(CookieManager.getInstance().getCookie(URL).contains("endata="));
        screen.pause().stop().destroy();
    }

    @Test
    public void emptyUrlFinishes() {
        assertTrue(open("", "关于我们").get().isFinishing());
    }

    @Test
    public void backWalksThePageHistoryFirst() {
        ActivityController<WebViewActivity> screen = open(URL, "关于我们");
        WebViewActivity page = screen.get();
        web(page).setCanGoBack(true);
        page.onBackPressed();
        assertEquals(1, web(page).getGoBackInvocations());
        assertFalse(page.isFinishing());
        web(page).setCanGoBack(false);
        page.onBackPressed();
        assertTrue(page.isFinishing());
        screen.pause().stop().destroy();
    }
}
