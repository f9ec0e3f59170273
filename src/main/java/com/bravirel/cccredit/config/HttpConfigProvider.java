/*
 * Answers the HTTP layer's questions about the app, the user and the device. Each call reads
 * AccountManager, LocationManager, DimenUtils, ThirdPartySdk or AppHolder directly. Log calls are
 * forwarded to RLog, and logout is forwarded to AccountManager. A single lazily created instance
 * exists, and CreditApplicationLike passes it to HttpConfig.init.
 */
package com.bravirel.cccredit.config;

import android.text.TextUtils;

import com.bravirel.android.core.AppHolder;
import com.bravirel.android.http.HttpInterface;
import com.bravirel.android.log.RLog;
import com.bravirel.cccredit.StringTable;
import com.bravirel.cccredit.account.AccountManager;
import com.bravirel.cccredit.loaction.LocationManager;
import com.bravirel.cccredit.utils.DimenUtils;
import com.bravirel.third.party.sdk.ThirdPartySdk;

public class HttpConfigProvider implements HttpInterface {
    /**
     * The holder class is loaded, and the instance created, on the first getInstance call; class
     * initialisation guarantees this happens once.
     */
    private static class InstanceHolder {
        static HttpConfigProvider instance = new HttpConfigProvider();
    }

    public static HttpConfigProvider getInstance() {
        return InstanceHolder.instance;
    }

    private HttpConfigProvider() {
    }

    @Override
    public boolean isDebug() {
        return AppHolder.abTrackEnabled;
    }

    @Override
    public String getUserId() {
        String userId = AccountManager.getInstance().getUserId();
        // An empty or null user ID is reported as "0", while an empty ticket below becomes "".
        return TextUtils.isEmpty(userId) ? "0" : userId;
    }

    @Override
    public String getTicket() {
        String ticket = AccountManager.getInstance().getTicket();
        return TextUtils.isEmpty(ticket) ? "" : ticket;
    }

    @Override
    public String getAppType() {
        return "15";
    }

    @Override
    public String getChannel() {
        return DimenUtils.getChannel();
    }

    @Override
    public String getDeviceId() {
        return ThirdPartySdk.getDeviceId(AppHolder.application);
    }

    @Override
    public String getCityId() {
        // Empty when no city is cached.
        return LocationManager.getInstance().cachedCity == null ? "" : LocationManager.getInstance().cachedCity.id;
    }

    @Override
    public String getProductName() {
        return "DEMOAPP";
    }

    @Override
    public void logout() {
        AccountManager.getInstance().logout();
    }

    @Override
    public void log(String message) {
        RLog.debug(message);
    }

    @Override
    public void logEvent(String group, String event, String... params) {
        RLog.logEvent(group, event, params);
    }

    @Override
    public String getVersionName() {
        return DimenUtils.getVersionName();
    }

    @Override
    public String getVersionCode() {
        return DimenUtils.getVersionCode();
    }

    @Override
    public String getImei() {
        return DimenUtils.getImei();
    }

    @Override
    public String getMacAddress() {
        return DimenUtils.getMacAddress();
    }

    private String translate(final String key) {
        // Keys pass through unchanged unless debug is on and a table is present; a key missing
        // from the table also passes through.
        if (!AppHolder.abTrackEnabled || StringTable.translations == null) {
            return key;
        }
        if (StringTable.translations.containsKey(key)) {
            return StringTable.translations.get(key);
        }
        return key;
    }

    @Override
    public String resolve(final String key) {
        return this.translate(key);
    }

}
