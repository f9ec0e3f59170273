/*
 * Sends one ApiRequest through a lazily built, process-wide OkHttpClient and turns the JSON
 * envelope of the answer into the caller's type. execute wraps send and decode in a Single, so
 * nothing goes out until subscription, and each retry repeats both steps. send returns the body
 * text; it turns only a failed HTTP status with a non-JSON body into an IOException. decode then
 * turns the envelope into either a JTApiException or a payload that Gson parses against the stored
 * Type. The client's cookie jar takes the device id from HttpConfig, so HttpConfig.init must run
 * before the first call.
 */
package com.bravirel.android.http;

import com.bravirel.android.core.DomainCookieJar;
import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.IOException;
import java.lang.reflect.Type;
import java.util.concurrent.Callable;

import io.reactivex.Single;
import io.reactivex.functions.Predicate;
import okhttp3.OkHttpClient;
import okhttp3.Response;
import okhttp3.ResponseBody;

/**
 * Runs one ApiRequest and decodes the answer's envelope {"status":0,"msg":"...","data":...}.
 */
public class HttpCall<T> {
    /**
     * One Gson serves every HttpCall; Gson instances are thread-safe, so concurrent decodes can
     * share it.
     */
    private static final Gson GSON = new Gson();
    /**
     * Only network failures are retried, never an answer with a non-zero status.
     */
    private static final Predicate<Throwable> NETWORK_ERROR = new Predicate<Throwable>() {
        @Override
        public boolean test(Throwable e) {
            // JTApiException is not an IOException, so a non-zero status fails at once. decode
            // wraps unparseable text as IOException, so a bad answer is retried like a network
            // failure.
            return e instanceof IOException;
        }
    };
    /**
     * Built once under the class lock in client() and never reset, so a later change of device id
     * does not reach the cookie jar.
     */
    private static OkHttpClient client;

    private final Type type;
    private final ApiRequest request;

    private HttpCall(Type type, ApiRequest request) {
        this.type = type;
        this.request = request;
    }

    public static <T> HttpCall<T> create(Class<T> clazz, ApiRequest request) {
        return new HttpCall<>(clazz, request);
    }

    /**
     * Overload for generic payloads such as a parameterized List type; the caller takes on the
     * unchecked result type.
     */
    public static HttpCall create(Type type, ApiRequest request) {
        return new HttpCall<Object>(type, request);
    }

    /**
     * The shared client, built on first use with the app's TLS rules and cookie jar.
     */
    static synchronized OkHttpClient client() {
        if (client == null) {
            // getInstance fails here when HttpConfig.init has not run yet.
            String deviceId = HttpConfig.getInstance().getCommonParams().get("device_id");
            OkHttpClient.Builder builder = new OkHttpClient.Builder().cookieJar(new DomainCookieJar(deviceId));
            SslConfig.install(builder);
            client = builder.build();
        }
        return client;
    }

    /**
     * Sends the request on subscription, again up to the request's retry count on network
     * failures; a non-zero status ends in JTApiException.
     */
    public Single<T> execute() {
        return Single.fromCallable(new Callable<T>() {
            @Override
            public T call() throws Exception {
                return decode(send());
            }
        }).retry(request.retryCount, NETWORK_ERROR);
    }

    private String send() throws IOException {
        Response response = client().newCall(request.buildRequest()).execute();
        try {
            ResponseBody body = response.body();
            String text = body == null ? "" : body.string();
            // A failed status whose body still looks like a JSON object is passed on, so decode
            // can read its status and msg. For example, a 500 with {"status":3,...} becomes
            // JTApiException(3), while a 502 HTML page becomes an IOException that is retried.
            if (!response.isSuccessful() && !text.trim().startsWith("{")) {
                throw new IOException("HTTP " + response.code() + " " + request.getUrl());
            }
            return text;
        } finally {
            // Closing in finally releases the connection even when reading the body throws.
            response.close();
        }
    }

    @SuppressWarnings("unchecked")
    private T decode(String text) throws JTApiException, IOException {
        JsonObject envelope;
        try {
            // Text that is empty, not JSON, or not an object throws a runtime exception here.
            envelope = JsonParser.parseString(text).getAsJsonObject();
        } catch (RuntimeException e) {
            throw new IOException("bad answer from " + request.getUrl(), e);
        }
        JsonElement data = envelope.get("data");
        boolean noData = data == null || data.isJsonNull();
        // A missing status counts as -1 and so is treated as an error.
        int status = envelope.has("status") ? envelope.get("status").getAsInt() : -1;
        if (status != 0) {
            JsonElement msg = envelope.get("msg");
            String message = msg == null || msg.isJsonNull() ? "" : msg.getAsString();
            // The error keeps the data as JSON text so the caller can inspect details that come
            // with the failure.
            throw new JTApiException(status, message, noData ? null : data.toString());
        }
        if (type == String.class) {
            // A string payload is its value; any other payload its JSON text.
            return (T) (noData ? "" : data.isJsonPrimitive() ? data.getAsString() : data.toString());
        }
        // Absent or null data makes Gson return null for any type other than String.
        return GSON.fromJson(data, type);
    }
}
