/*
 * Returns its argument unchanged, or throws NullPointerException carrying the given message when
 * the argument is null.
 */
package com.bravirel.android.core;

public final class Checks {
    public static <T> T requireNonNull(T obj, String message) {
        if (obj == null) {
            throw new NullPointerException(message);
        }
        return obj;
    }
}
