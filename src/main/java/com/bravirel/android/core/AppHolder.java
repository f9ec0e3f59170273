/*
 * Static slots shared process-wide: the Application that PrefStore needs set first, and the
 * cookie-tracking flag.
 */
package com.bravirel.android.core;

import android.annotation.SuppressLint;
import android.app.Application;

public class AppHolder  {
    public static boolean abTrackEnabled;
    @SuppressLint("StaticFieldLeak")
    public static Application application;
}
