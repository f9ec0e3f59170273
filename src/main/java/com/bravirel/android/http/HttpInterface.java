package com.bravirel.android.http;

/**
 * Hooks the host app gives the http module: login state, device and app facts, logging.
 */
public interface HttpInterface {

    boolean isDebug();

    /**
     * @return the user id, "0" when logged out
     */
    String getUserId();

    /**
     * @return the login ticket, "" when logged out
     */
    String getTicket();

    /**
     * Also returned as the app id by HttpConfig.getAppId.
     */
    String getAppType();

    String getChannel();

    /**
     * Also keys the cookie jar of the shared client, but only as read when that client is first
     * built.
     */
    String getDeviceId();

    String getCityId();

    String getProductName();

    void logout();

    void log(String message);

    void logEvent(String group, String event, String... params);

    String getVersionName();

    String getVersionCode();

    String getImei();

    String getMacAddress();

    /**
     * @return the url or key to use in place of the given one
     */
    String resolve(String key);
}
