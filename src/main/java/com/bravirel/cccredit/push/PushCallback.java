/*
 * Host-app hooks PushNotifier uses for the icon, title, alias and event tracking.
 */
package com.bravirel.cccredit.push;

public interface PushCallback {
    int getIconResId();

    void trackEvent(String action, String event, String... param);

    String getTitle();

    String getAlias();
}
