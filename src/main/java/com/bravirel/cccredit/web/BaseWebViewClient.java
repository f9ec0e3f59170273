package com.bravirel.cccredit.web;

import android.webkit.WebViewClient;

/**
 * Base of the app's web view clients; http(s) pages load in the view itself.
 */
public class BaseWebViewClient extends WebViewClient {
}
