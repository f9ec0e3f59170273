/*
 * Builds a POST to the app's API and runs it through HttpCall as an RxJava Single. The Builder
 * resolves the URL through HttpConfig and gathers parameters; the constructor then merges
 * HttpConfig's common parameters and page-tracking ids, which are taken from the call stack at
 * construction time. buildRequest turns the result into an okhttp POST whose body carries uid,
 * appid, ticket, sec_level and the encoded parameters, as a form or, when files are present, as
 * multipart.
 */
package com.bravirel.android.http;

import android.util.Log;

import com.bravirel.android.core.Checks;

import io.reactivex.SingleSource;
import io.reactivex.SingleTransformer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;
import io.reactivex.Single;

import java.io.File;
import java.lang.reflect.Type;
import java.util.HashMap;
import java.util.Map;

import okhttp3.FormBody;
import okhttp3.MultipartBody;
import okhttp3.Request;
import okhttp3.RequestBody;

public class ApiRequest {
    private String url;
    private Map<String, String> params = new HashMap<>();
    private Map<String, File> files = new HashMap<>();
    private int secLevel = 0;
    PageTracker pageTracker;
    /** Extra tries after a network failure, from the api method's @Retry. */
    int retryCount;

    public Map<String, String> getParams() {
        return params;
    }

    private ApiRequest(Builder builder) {
        this.url = builder.url;
        if (builder.params != null) {
            params.putAll(builder.params);
        }
        files = builder.files;
        this.secLevel = builder.secLevel;
        pageTracker = new PageTracker();
        // Page ids are fixed here, not at send time: PageTracker walks the stack of the thread
        // that calls build(), so build() must be called from inside a page class for its ids to be
        // found.
        trackPages();
    }

    public String getUrl() {
        return url;
    }


    /**
     * Work is subscribed on the io scheduler and results are delivered on the Android main thread,
     * so observers can touch views directly.
     */
    public <T> Single<T> request(Class<T> clazz) {
        return HttpCall.create(clazz, this).execute()
                .compose(new SingleTransformer<T, T>() {
                    @Override
                    public SingleSource<T> apply(Single<T> upstream) {
                        return upstream.subscribeOn(Schedulers.io())
                                .observeOn(AndroidSchedulers.mainThread());
                    }
                });
    }

    public <T> Single<T> responseType(Class<T> clazz) {
        return request(clazz);
    }

    /**
     * Untyped variant for generic Types; the caller must cast the emitted value itself.
     */
    public Single request(final Type type) {
        return HttpCall.create(type, this).execute()
                .compose(new SingleTransformer<Object, Object>() {
                    @Override
                    public SingleSource<Object> apply(Single<Object> upstream) {
                        return upstream.subscribeOn(Schedulers.io())
                                .observeOn(AndroidSchedulers.mainThread());
                    }
                });
    }

    private void trackPages() {
        // Runs after the caller's params were copied, so a common parameter with the same key
        // replaces the caller's value.
        params.putAll(HttpConfig.getInstance().getCommonParams());
        PageTracker.PageInfo pageInfo = pageTracker.locate();
        // When no page is found, the ccc ids are left out of the params rather than sent empty.
        if (null != pageInfo) {
            params.put("ccc_lastPageId", pageInfo.lastPageId);
            params.put("ccc_currentPageId", pageInfo.currentPageId);
        } else {
            if (HttpConfig.getInstance().isDebug()) {
                Log.d("ccc-flow", "pageNameList in null, maybe it is in child fragmentManager. we won't trace the child fragmentManager for searching target Activity");
            }
        }
        // Applied last so its fixed ids win over whatever tracking found.
        overridePages(params, url);
        if (HttpConfig.getInstance().isDebug()) {
            Log.d("ccc-flow", "url " + url.substring(url.lastIndexOf("/")) +
                    ", lastPage " + params.get("ccc_lastPageId") +
                    ", curPage " + params.get("ccc_currentPageId")
            );
        }
    }

    private void overridePages(Map<String, String> params, String url) {
        // Only the one report URL gets forced ids, Home then credit_inquiry_getreport; every other
        // URL keeps the tracked values.
        switch (url) {
            case "https://www.app.example/cxy/mapi/zhengxin/proxyv100/getViewReportInfo":
                params.put("ccc_lastPageId", "Home");
                params.put("ccc_currentPageId", "credit_inquiry_getreport");
                return;
            default:
                return;
        }
    }

    Request buildRequest() {
        return new Request.Builder()
                .url(url)
                .post(buildBody())
                .build();
    }

    private RequestBody buildBody() {
        // Called before either encodeData call, on the same map, so both body forms encode the
        // params as left by this step.
        RequestEncoder.prepare(params);
        RequestBody body;
        // A non-empty file map switches to multipart; both branches send the same five fields,
        // with every param folded into the single data field.
        if (files != null && files.size() > 0) {
            MultipartBody.Builder builder = new MultipartBody.Builder();
            builder.setType(MultipartBody.FORM);
            builder.addFormDataPart("uid", HttpConfig.getInstance().getUid())
                    .addFormDataPart("appid", HttpConfig.getInstance().getAppId())
                    .addFormDataPart("ticket", HttpConfig.getInstance().getTicket())
                    .addFormDataPart("sec_level", String.valueOf
                            (secLevel)
                    )
                    .addFormDataPart("data", RequestEncoder.encodeData(params, secLevel));
            for (String key : files.keySet()) {
                File file = files.get(key);
                RequestBody fileBody = RequestBody.create(RequestEncoder.mediaType(file), file);
                // Each file part uses its map key as the field name and the file's absolute path
                // as the filename.
                builder.addFormDataPart(key, file.getAbsolutePath(), fileBody);
            }
            body = builder.build();
        } else {
            FormBody.Builder builder = new FormBody.Builder();
            builder
                    .add("uid", HttpConfig.getInstance().getUid())
                    .add("appid", HttpConfig.getInstance().getAppId())
                    .add("ticket", HttpConfig.getInstance().getTicket())
                    .add("sec_level", String.valueOf(secLevel))
                    .add("data", RequestEncoder.encodeData(params, secLevel));
            body = builder.build();
        }
        return body;
    }

    public static class Builder {
        private String url;
        private Map<String, String> params = new HashMap<>();
        private Map<String, File> files = new HashMap<>();
        private int secLevel = 0;

        public Builder url(String url) {
            // The URL is resolved when set, so getUrl returns the resolved form.
            this.url = HttpConfig.getInstance().resolveUrl(url);
            return this;
        }

        public String getUrl() {
            return this.url;
        }

        /**
         * A repeated key keeps the last value.
         */
        public Builder param(String key, String value) {
            params.put(key, value);
            return this;
        }

        public Builder params(Map<String, String> params) {
            // A null map is ignored rather than clearing earlier params.
            if (params != null) {
                this.params.putAll(params);
            }
            return this;
        }

        public Builder secLevel(int secLevel) {
            this.secLevel = secLevel;
            return this;
        }

        public ApiRequest build() {
            // Fails fast with NullPointerException when url() was never called.
            Checks.requireNonNull(url, "url is null");
            return new ApiRequest(this);
        }
    }
}
