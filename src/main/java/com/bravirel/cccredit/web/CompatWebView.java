package com.bravirel.cccredit.web;

import android.content.Context;
import android.util.AttributeSet;
import android.webkit.WebView;

/**
 * The app's WebView, used by layouts (activity_webview).
 */
public class CompatWebView extends WebView {

    /**
     * The two-argument constructor, the one layout inflation calls.
     */
    public CompatWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
