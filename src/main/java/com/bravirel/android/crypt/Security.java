/*
 * Declares native entry points implemented in two native libraries, which the static block loads
 * once at class initialization; if either library fails to load, the class cannot be used.
 */
package com.bravirel.android.crypt;

import android.content.Context;

public class Security {
    static {
        System.loadLibrary("crypto");
        System.loadLibrary("rong360");
    }


    public static native boolean savePassword(String Password);

    public static native String getDeviceToken(String prefix);

    public static native void init(Context context);

    public static native String encode(String plainText, boolean urlSafe);

    public static native String decode(String cipherText, boolean urlSafe);
}
