/*
 * A string-to-string HashMap with chainable with(...) methods that put one entry or copy another
 * map's entries, each returning the same instance so calls can be strung together.
 */
package com.bravirel.cccredit.base;

import java.util.HashMap;
import java.util.Map;

public class ApiParams extends HashMap<String,String> {
    public ApiParams() {
        super(16);
    }

    public ApiParams with(String key,String value){
        put(key,value);
        return this;
    }

    public ApiParams with(ApiParams apiParams){
        putAll(apiParams);
        return this;
    }

    public ApiParams with(Map<String,String> params){
        putAll(params);
        return this;
    }
}
