/*
 * In-app browser under the shared title bar. The start overloads put a URL, a title and an
 * optional close-button flag into the intent; onCreate reads them, sets up the web view, writes
 * cookies and loads the page. The page title replaces the bar title when it arrives, a progress
 * bar shows while pages load, and back steps through page history before leaving. File uploads
 * requested by the page go through an image chooser and come back in onActivityResult under
 * request code 102. Cookies are rewritten whenever AppConfigManager calls back, and onDestroy
 * removes those hooks and tears down the web view.
 */
package com.bravirel.cccredit.base;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.ClipData;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.net.http.SslError;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;
import android.webkit.SslErrorHandler;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.ProgressBar;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bravirel.android.http.HttpConfig;
import com.bravirel.cccredit.R;
import com.bravirel.cccredit.account.AccountManager;
import com.bravirel.cccredit.account.viewmodel.AppConfigViewModel;
import com.bravirel.cccredit.utils.AppConfigManager;
import com.bravirel.cccredit.utils.AppLogger;
import com.bravirel.cccredit.utils.DimenUtils;
import com.bravirel.cccredit.web.BaseWebViewClient;
import com.bravirel.cccredit.web.CompatWebView;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

public class WebViewActivity extends BaseTitleActivity {

    @BindView(R.id.web_view)
    CompatWebView mWebView;
    @BindView(R.id.progress_bar)
    ProgressBar mProgressBar;
    private AppConfigManager.AppConfigListener configListener;

    @Override
    protected int getContentLayoutId() {
        return R.layout.activity_webview;
    }

    private String url;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        configListener=new AppConfigRefreshListener();
        // Runs after super.onCreate has added activity_webview under the content frame, so
        // web_view and progress_bar exist to bind.
        ButterKnife.bind(this);
        url = getIntent().getStringExtra("url_extra");
        AppLogger.info("webview url: " + url);
        // With no url the activity finishes at once, and when HttpConfig reports debug it also
        // throws right after the finish call.
        if (TextUtils.isEmpty(url)) {
            finish();
            if (HttpConfig.getInstance().isDebug())
                throw new IllegalArgumentException("URL_EXTRA is empty");
        } else {
            getTitleBar().setTitle(getIntent().getStringExtra("title_extra"));
            // with_finish adds a second left icon that closes the activity in one tap, next to the
            // back arrow, which walks page history first.
            if (getIntent().getBooleanExtra("with_finish", false)) {
                getTitleBar().setLeftSecondImageResource(R.drawable.login_close_icon);
                getTitleBar().setLeftSecondClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        finish();
                    }
                });
            }
            initWebSettings();
            // Cookies are written before loadUrl, so the first request already carries them.
            syncCookies(this, url);
            mWebView.loadUrl(url);

            //re-sync cookies when notified
            AppConfigManager.getInstance().setCallback(new AppConfigManager.Callback() {
                @Override
                public void onUpdate() {
                    // Each update rewrites the cookies for the url the activity opened with;
                    // onDestroy sets this callback to null.
                    syncCookies(WebViewActivity.this,url);
                }
            });

            // This listener only refreshes sign info through AppConfigViewModel; the cookie
            // rewrite comes from the callback above.
            AppConfigManager.getInstance().addListener(configListener);
        }
    }

    /**
     * LOAD_NO_CACHE sends each load to the network, wide viewport with overview mode fits wide
     * pages to the screen width, and DOM storage is on so pages can use web storage.
     */
    @SuppressLint("SetJavaScriptEnabled")
    private void initWebSettings() {
        mWebView.setScrollBarStyle(View.SCROLLBARS_OUTSIDE_OVERLAY);
        mWebView.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);
        mWebView.getSettings().setJavaScriptEnabled(true);
        mWebView.getSettings().setDefaultTextEncodingName("utf-8");
        mWebView.getSettings().setUseWideViewPort(true);
        mWebView.getSettings().setLoadWithOverviewMode(true);
        mWebView.getSettings().setDomStorageEnabled(true);
        initWebViewClient();
        initChromeClient();
    }

    private void initChromeClient() {
        mWebView.setWebChromeClient(new WebChromeClient() {

            @Override
            public void onReceivedTitle(WebView view, String title) {
                super.onReceivedTitle(view, title);
                getTitleBar().setTitle(title);
            }

            @Override
            public void onProgressChanged(WebView webView, int newProgress) {
                mProgressBar.setProgress(newProgress);
            }

            // Stores the page's callback and returns true, which commits the activity to answer
            // it. handleFileChooserResult does so, sending null when nothing was picked.
            @Override
            public boolean onShowFileChooser(WebView webView, ValueCallback<Uri[]> filePathCallback, FileChooserParams fileChooserParams) {
                filePathsCallback = filePathCallback;
                WebViewActivity.this.openFileChooser();
                return true;
            }
        });
    }

    private void initWebViewClient() {
        mWebView.setWebViewClient(new BaseWebViewClient() {

            @Override
            public void onPageStarted(WebView webView, String url, Bitmap bitmap) {
                super.onPageStarted(webView, url, bitmap);
                mProgressBar.setVisibility(View.VISIBLE);
                afterPageStarted(webView, url, bitmap);
            }

            @Override
            public void onPageFinished(WebView webView, String url) {
                super.onPageFinished(webView, url);
                mProgressBar.setVisibility(View.GONE);
                afterPageFinished(webView, url);
            }

            // mailto:, geo: and tel: links are handed to another app and never loaded in the view;
            // every other URL goes to BaseWebViewClient.
            @Override
            public boolean shouldOverrideUrlLoading(WebView webView, String url) {
                /**
                 * 跳转电话等操作，webview拦截 处理特殊情况
                 */
                if (url.startsWith("mailto:") || url.startsWith("geo:") || url.startsWith("tel:")) {
                    try {
                        asFragmentActivity().startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
                    } catch (ActivityNotFoundException e) {
                        // No app on the phone handles the address: the page stays as it is.
                    }
                    return true;
                }
                return super.shouldOverrideUrlLoading(webView, url);
            }

            @Override
            public void onReceivedSslError(WebView webView, SslErrorHandler handler, SslError sslError) {
                // Any certificate error cancels the load instead of going on.
                handler.cancel();
            }

        });

    }

    /**
     * Empty hooks a subclass can override; they run after the progress bar has been shown or
     * hidden.
     */
    protected void afterPageStarted(WebView webView, String url, Bitmap bitmap) {

    }

    protected void afterPageFinished(WebView webView, String url) {

    }

    private ValueCallback<Uri> filePathCallback;

    /**
     * Set by onShowFileChooser and cleared after one delivery, so the same callback is never
     * answered twice.
     */
    private ValueCallback<Uri[]> filePathsCallback;

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only request 102 from openFileChooser is handled, and only while a callback is waiting;
        // the array callback goes first.
        if (requestCode == 102 && (filePathCallback != null || filePathsCallback != null)) {
            Uri result = data == null || resultCode != RESULT_OK ? null : data.getData();
            if (filePathsCallback != null) {
                handleFileChooserResult(requestCode, resultCode, data);
            } else if (filePathCallback != null) {
                filePathCallback.onReceiveValue(result);
                filePathCallback = null;
            }
        }
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    private void handleFileChooserResult(int requestCode, int resultCode, Intent intent) {
        // Example: a pick with two ClipData items and no data string gives two Uris. A non-null
        // data string replaces the array with that single Uri. A cancelled or non-OK result
        // delivers null.
        if (requestCode != 102 || filePathsCallback == null) {
            return;
        }
        Uri[] results = null;

        // Check that the response is a good one
        if (resultCode == Activity.RESULT_OK) {
            if (intent != null) {
                String dataString = intent.getDataString();
                ClipData clipData = intent.getClipData();
                if (clipData != null) {
                    results = new Uri[clipData.getItemCount()];
                    for (int i = 0; i < clipData.getItemCount(); i++) {
                        ClipData.Item item = clipData.getItemAt(i);
                        results[i] = item.getUri();
                    }
                }
                if (dataString != null)
                    results = new Uri[]{Uri.parse(dataString)};
            }
        }

        filePathsCallback.onReceiveValue(results);
        filePathsCallback = null;
    }


    private void openFileChooser() {
        Intent getContentIntent = new Intent(Intent.ACTION_GET_CONTENT);
        getContentIntent.addCategory(Intent.CATEGORY_OPENABLE);
        getContentIntent.setType("image/*");
        // Asks for openable image content through a system chooser; code 102 links the result back
        // to onActivityResult.
        startActivityForResult(Intent.createChooser(getContentIntent, "Image Chooser"), 102);
    }

    /**
     * Rebuilds the cookie store: all existing cookies are removed, the current URL's cookies are put
     * back, then user id, ticket, signature data and client id are added for the app domain, and
     * client id plus encoded endata for the URL itself.
     */
    private void syncCookies(Context context, String url) {
        // An empty url does nothing. createInstance must come before the
        // CookieSyncManager.getInstance().sync() call at the end.
        if (!TextUtils.isEmpty(url)) {
            CookieSyncManager.createInstance(context);
            CookieManager cookieManager = CookieManager.getInstance();
            cookieManager.setAcceptCookie(true);
            // Read before removeAllCookie, because that call wipes every cookie, the page's own
            // included.
            String pageCookies = cookieManager.getCookie(url);
            cookieManager.removeAllCookie();
            // The URL's own cookies, read before the removal, are put back one by one; nothing is
            // put back when it had none.
            if (pageCookies != null) {
                // Example: "a=1; b=2" splits into "a=1" and " b=2", which trim to "a=1" and "b=2",
                // and each is set back on the url.
                for (String cookie : pageCookies.split(";")) {
                    cookieManager.setCookie(url, cookie.trim());
                }
            }
            String clientId = DimenUtils.getClientId();

            // Account cookies go on the app's leading-dot domain, which also covers its
            // subdomains; the two sign cookies are left out while no sign info is held.
            cookieManager.setCookie(".app-host.example", "uid=" + AccountManager.getInstance().getUserId());
            cookieManager.setCookie(".app-host.example", "ticket=" + AccountManager.getInstance().getTicket());
            if (AccountManager.getInstance().getSignInfo() != null) {
                cookieManager.setCookie(".app-host.example", "wv_signature=" + AccountManager.getInstance().getSignInfo().wv_signature);
                cookieManager.setCookie(".app-host.example", "sign_ver=" + AccountManager.getInstance().getSignInfo().sign_ver);
            }
            cookieManager.setCookie(".app-host.example", "RONGID=" + clientId);

            // 加入客户端特征
            cookieManager.setCookie(url, "RONGID=" + clientId);
            try {
                // The encrypted data depends on the login state, and it is URL-encoded as UTF-8 so
                // characters such as ';' or spaces do not break the cookie value.
                String endata = HttpConfig.getEncryptedData(AccountManager.getInstance().isLoggedIn());
                cookieManager.setCookie(url, "endata=" + URLEncoder.encode(endata, "utf-8"));
            } catch (UnsupportedEncodingException e) {
                // Every Java platform supports UTF-8, so this branch is not expected to run.
                e.printStackTrace();
            }

            // Flushes the rewritten cookies through the sync manager created above.
            CookieSyncManager.getInstance().sync();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Removes both AppConfigManager hooks, so later updates no longer reach this activity's
        // callback or listener.
        AppConfigManager.getInstance().setCallback(null);
        AppConfigManager.getInstance().removeListener(configListener);
        try {
            // The view is taken off its parent before it is stopped and destroyed; the whole
            // teardown sits in a try that drops any exception.
            ViewParent parent = mWebView.getParent();
            if (parent != null) {
                ((ViewGroup) parent).removeView(mWebView);
            }
            mWebView.stopLoading();
            mWebView.getSettings().setJavaScriptEnabled(false);
            mWebView.clearHistory();
            mWebView.clearView();
            mWebView.removeAllViews();
            mWebView.destroy();
        } catch (Exception e) {
        }
    }


    /**
     * The overloads default the title to empty and withFinish to false; the title-only overload
     * leaves with_finish out, and onCreate reads a missing flag as false.
     */
    public static void start(Context context, String url) {
        start(context, url, "", false);
    }

    public static void start(Context context, String url, boolean withFinish) {
        start(context, url, "", withFinish);
    }

    public static void start(Context context, String url, String title) {
        context.startActivity(new Intent(context, WebViewActivity.class).putExtra("url_extra", url).putExtra("title_extra", title));
    }

    public static void start(Context context, String url, String title, boolean withFinish) {
        context.startActivity(new Intent(context, WebViewActivity.class)
                .putExtra("with_finish", withFinish)
                .putExtra("url_extra", url)
                .putExtra("title_extra", title));
    }

    @Override
    public void onBackPressed() {
        // Back walks the page history first and closes the activity only when no earlier page is
        // left.
        if (mWebView.canGoBack()) {
            mWebView.goBack();
        } else {
            super.onBackPressed();
        }
    }


    /**
     * A static nested class, so the listener holds no reference to the activity.
     */
    static class AppConfigRefreshListener implements AppConfigManager.AppConfigListener {
        @Override
        public void onConfigChanged() {
            AppConfigViewModel.refreshSignInfo();
        }

    }
}
