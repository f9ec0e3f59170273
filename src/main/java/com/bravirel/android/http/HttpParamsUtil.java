package com.bravirel.android.http;

import java.util.Map;

/**
 * Params of requests sent outside ApiRequest, such as the log upload.
 */
public class HttpParamsUtil {

    /**
     * The data form field for the params, as ApiRequest encodes it.
     */
    public static String sign(Map<String, String> params, int secLevel) {
        // prepare changes the caller's map in place: null values become "" before encoding.
        RequestEncoder.prepare(params);
        return RequestEncoder.encodeData(params, secLevel);
    }

    public static void fillCommonParams(Map<String, String> params) {
        // A caller value under a common key, such as device_id, is overwritten.
        params.putAll(HttpConfig.getInstance().getCommonParams());
    }
}
