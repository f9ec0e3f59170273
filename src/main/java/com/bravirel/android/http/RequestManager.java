package com.bravirel.android.http;

import java.util.Map;

/**
 * Builds one ApiRequest; getInstance gives a fresh builder on each call.
 */
public class RequestManager {
    /**
     * Each RequestManager owns its builder, so separate getInstance calls never share a url or
     * params.
     */
    private final ApiRequest.Builder builder = new ApiRequest.Builder();

    public static RequestManager getInstance() {
        return new RequestManager();
    }

    public RequestManager url(String url) {
        builder.url(url);
        return this;
    }

    public RequestManager params(Map<String, String> params) {
        builder.params(params);
        return this;
    }

    /**
     * 1 is a form POST, the only kind ApiRequest sends, so the type changes nothing.
     */
    public RequestManager requestType(int requestType) {
        return this;
    }

    public ApiRequest build() {
        return builder.build();
    }
}
