package com.bravirel.cccredit.config;

import android.content.Context;

import com.bravirel.android.core.AppHolder;
import com.bravirel.android.http.HttpConfig;
import com.bravirel.android.http.HttpParamsUtil;
import com.bravirel.android.log.LogInterface;
import com.bravirel.cccredit.loaction.LocationManager;

import java.util.Map;

public class LogConfigProvider implements LogInterface {

    @Override
    public boolean isLogEnabled() {
        // Logging is enabled only in debuggable builds.
        return AppHolder.abTrackEnabled;
    }

    @Override
    public Context getContext() {
        return AppHolder.application;
    }

    @Override
    public String getAppId() {
        return "CM-LOG";
    }

    @Override
    public String getSessionId() {
        // Always null, so LogWriter2 writes userid as null.
        return null;
    }

    /**
     * Returns the cached city ID, not a version. LogWriter2 stores it as city_id, and it is empty
     * when no city is cached.
     */
    @Override
    public String getAppVersion() {
        return LocationManager.getInstance().cachedCity == null ? "" : LocationManager.getInstance().cachedCity.id;
    }

    @Override
    public Map<String, String> getCommonParams() {
        return HttpConfig.getInstance().getCommonParams();
    }

    @Override
    public String signParams(Map<String, String> map) {
        return HttpParamsUtil.sign(map, 0);
    }

    @Override
    public void addCommonParams(Map<String, String> map) {
        HttpParamsUtil.fillCommonParams(map);
    }

    @Override
    public void onLogWritten(String s, LogInterface.LogListener logListener) {

    }
}
