/*
 * Wraps one of three named SharedPreferences files per instance and hands reads and writes to
 * SharedPrefsUtil or to the platform directly. The three instances are singletons created lazily
 * in a nested holder, and forName maps any unrecognised name to the "APP" store. Every access goes
 * through AppHolder.application, so that field must be set before the first call or it fails with
 * a NullPointerException.
 */
package com.bravirel.android.core;

import android.content.Context;
import android.content.SharedPreferences;

public class PrefStore {

    private String name;

    private PrefStore(String name) {
        this.name = name;
    }

    public static PrefStore getApp() {
        return forName("APP");
    }

    public static PrefStore getCommon() {
        return forName("APP_COMMON");
    }

    public static PrefStore getRLog() {
        return forName("APP_R_LOG");
    }

    private static PrefStore forName(String name) {
        if ("APP_COMMON".equals(name)) {
            return StoreHolder.commonStore;
        } else if ("APP_R_LOG".equals(name)) {
            return StoreHolder.rLogStore;
        } else {
            return StoreHolder.defaultStore;
        }
    }

    public String getName() {
        return name;
    }

    public void put(String key, Object object) {
        SharedPrefsUtil.put(AppHolder.application, getName(), key, object);
    }

    public String getString(String key) {
        return (String) SharedPrefsUtil.get(AppHolder.application, getName(), key, "");
    }

    public String getString(String key, String defaultValue) {
        return (String) SharedPrefsUtil.get(AppHolder.application, getName(), key, defaultValue);
    }

    /**
     * The Integer default 0 selects the int branch in SharedPrefsUtil.get, so the cast back to int
     * holds; a key stored under another type makes the platform getter throw ClassCastException.
     */
    public int getInt(String key) {
        return (int) SharedPrefsUtil.get(AppHolder.application, getName(), key, 0);
    }

    public int getInt(String key, int defaultValue) {
        SharedPreferences sp = AppHolder.application.getSharedPreferences(getName(), Context.MODE_PRIVATE);
        return sp.getInt(key, defaultValue);
    }

    public boolean getBoolean(String key, boolean defaultValue) {
        return (boolean) SharedPrefsUtil.get(AppHolder.application, getName(), key, defaultValue);
    }

    public void remove(String key) {
        SharedPreferences sp = AppHolder.application.getSharedPreferences(getName(), Context.MODE_PRIVATE);
        // apply makes the removal visible to reads at once, while the disk write happens in the
        // background.
        sp.edit().remove(key).apply();
    }

    private static class StoreHolder {
        static PrefStore defaultStore = new PrefStore("APP");
        static PrefStore commonStore = new PrefStore("APP_COMMON");
        static PrefStore rLogStore = new PrefStore("APP_R_LOG");
    }
}
