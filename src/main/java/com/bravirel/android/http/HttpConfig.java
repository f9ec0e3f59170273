package com.bravirel.android.http;

import android.content.Context;

import com.bravirel.android.core.AppHolder;
import com.bravirel.android.core.Checks;

import java.util.HashMap;
import java.util.Map;

/**
 * Process-wide http settings over the HttpInterface given to init.
 */
public class HttpConfig {
    /**
     * The application context, set by init.
     */
    public static Context appContext;
    /**
     * Null until init runs, so getInstance throws until then. Each init replaces it.
     */
    private static HttpConfig instance;

    private final HttpInterface httpInterface;

    private HttpConfig(HttpInterface httpInterface) {
        this.httpInterface = httpInterface;
    }

    /**
     * Must run once before any request is built; AppHolder.application must be set first.
     */
    public static void init(HttpInterface httpInterface) {
        Checks.requireNonNull(httpInterface, "HttpInterface can not be null");
        // Read once here, so appContext keeps whatever AppHolder.application held at this moment.
        appContext = AppHolder.application;
        instance = new HttpConfig(httpInterface);
    }

    public static HttpConfig getInstance() {
        return Checks.requireNonNull(instance, "HttpConfig is not init");
    }

    /**
     * Client info for the web view's endata cookie: the common params, plus uid and ticket when
     * logged in, as the JSON text of the request data.
     */
    public static String getEncryptedData(boolean loggedIn) {
        // getCommonParams returns a fresh map, so adding uid and ticket here leaves other
        // requests' params unchanged.
        Map<String, String> data = getInstance().getCommonParams();
        if (loggedIn) {
            data.put("uid", getInstance().getUid());
            data.put("ticket", getInstance().getTicket());
        }
        return RequestEncoder.encodeData(data, 0);
    }

    public boolean isDebug() {
        return httpInterface.isDebug();
    }

    public boolean isLogEnabled() {
        return httpInterface.isDebug();
    }

    /**
     * A new map on each call, so callers may add to it.
     */
    public Map<String, String> getCommonParams() {
        // All nine keys are always present. A value the host returns as null is sent as "".
        Map<String, String> params = new HashMap<>();
        params.put("device_id", orEmpty(httpInterface.getDeviceId()));
        params.put("city_id", orEmpty(httpInterface.getCityId()));
        params.put("channel", orEmpty(httpInterface.getChannel()));
        params.put("version_name", orEmpty(httpInterface.getVersionName()));
        params.put("version_code", orEmpty(httpInterface.getVersionCode()));
        params.put("app_type", orEmpty(httpInterface.getAppType()));
        params.put("product", orEmpty(httpInterface.getProductName()));
        params.put("imei", orEmpty(httpInterface.getImei()));
        params.put("mac", orEmpty(httpInterface.getMacAddress()));
        return params;
    }

    private static String orEmpty(String value) {
        return value == null ? "" : value;
    }

    /**
     * The uid form field: the user id, "0" when logged out.
     */
    public String getUid() {
        return httpInterface.getUserId();
    }

    public String getUserId() {
        return httpInterface.getUserId();
    }

    public String getAppId() {
        return httpInterface.getAppType();
    }

    public String getTicket() {
        return httpInterface.getTicket();
    }

    public String resolveUrl(String url) {
        return httpInterface.resolve(url);
    }

    public void logEvent(String group, String event, String... params) {
        httpInterface.logEvent(group, event, params);
    }

    public void clearLoginState() {
        httpInterface.logout();
    }

    public void clearLogin() {
        clearLoginState();
    }
}
