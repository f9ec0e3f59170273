/*
 * Optional key-to-text table; while it is null, HttpConfigProvider.resolve returns every key
 * unchanged.
 */
package com.bravirel.cccredit;

import java.util.HashMap;

public final class StringTable {
    public static final HashMap<String, String> translations = null;
}
