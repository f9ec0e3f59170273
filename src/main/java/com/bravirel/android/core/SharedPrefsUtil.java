/*
 * Stores and reads SharedPreferences values by dispatching on the runtime type's simple name,
 * covering String, Integer, Boolean, Float and Long; put takes the type from the value, and get
 * takes it from the default.
 */
package com.bravirel.android.core;

import android.content.Context;
import android.content.SharedPreferences;

public class SharedPrefsUtil {
    public static void put(Context context, String name, String key,
                           Object object) {
        // A null value writes nothing, so it cannot be used to clear a key.
        if (object == null) {
            return;
        }
        String type = object.getClass().getSimpleName();
        SharedPreferences sharedPreferences = context.getSharedPreferences(name,
                Context.MODE_PRIVATE
        );
        SharedPreferences.Editor editor = sharedPreferences.edit();

        if ("String".equals(type)) {
            editor.putString(key, (String) object);
        } else if ("Integer".equals(type)) {
            editor.putInt(key, (Integer) object);
        } else if ("Boolean".equals(type)) {
            editor.putBoolean(key, (Boolean) object);
        } else if ("Float".equals(type)) {
            editor.putFloat(key, (Float) object);
        } else if ("Long".equals(type)) {
            editor.putLong(key, (Long) object);
        }
        // Other types fall through every branch, so apply commits an empty edit and nothing is
        // stored.
        editor.apply();
    }

    public static Object get(Context context, String name, String key,
                             Object defaultObject) {
        // A null default throws NullPointerException here; the default both chooses the getter and
        // is returned when the key is absent, e.g. get(ctx, "APP", "k", 0) returns 0 for a missing
        // key.
        String type = defaultObject.getClass().getSimpleName();
        SharedPreferences sharedPreferences = context.getSharedPreferences(name,
                Context.MODE_PRIVATE
        );
        if ("String".equals(type)) {
            return sharedPreferences.getString(key, (String) defaultObject);
        } else if ("Integer".equals(type)) {
            return sharedPreferences.getInt(key, (Integer) defaultObject);
        } else if ("Boolean".equals(type)) {
            return sharedPreferences.getBoolean(key, (Boolean) defaultObject);
        } else if ("Float".equals(type)) {
            return sharedPreferences.getFloat(key, (Float) defaultObject);
        } else if ("Long".equals(type)) {
            return sharedPreferences.getLong(key, (Long) defaultObject);
        }
        return null;
    }
}
