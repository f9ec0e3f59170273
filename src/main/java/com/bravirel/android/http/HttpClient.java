/*
 * Builds a dynamic proxy for an api interface. Each call reads the method's @Path url, its @Param
 * arguments and an optional @Retry, builds an ApiRequest, and returns request.request(type), where
 * type is the payload type of the declared Single<T>.
 */
package com.bravirel.android.http;

import com.bravirel.android.http.annotation.Param;
import com.bravirel.android.http.annotation.Path;
import com.bravirel.android.http.annotation.Retry;

import java.lang.annotation.Annotation;
import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Proxy;
import java.lang.reflect.Type;

import io.reactivex.Single;

/**
 * Makes an api interface callable: each method, with its @Path url and @Param args, becomes an
 * ApiRequest whose Single it returns.
 */
public class HttpClient {

    @SuppressWarnings("unchecked")
    public static <T> T create(final Class<T> service) {
        return (T) Proxy.newProxyInstance(service.getClassLoader(), new Class<?>[]{service},
                new InvocationHandler() {
                    @Override
                    public Object invoke(Object proxy, Method method, Object[] args) throws Throwable {
                        // equals, hashCode and toString run on the handler, not the proxy, so they
                        // never build a request.
                        if (method.getDeclaringClass() == Object.class) {
                            return method.invoke(this, args);
                        }
                        return call(method, args);
                    }
                });
    }

    private static Single<?> call(Method method, Object[] args) {
        // A method without @Path gets a null annotation here and fails with NullPointerException.
        ApiRequest.Builder builder = new ApiRequest.Builder().url(method.getAnnotation(Path.class).name());
        Annotation[][] annotations = method.getParameterAnnotations();
        for (int i = 0; i < annotations.length; i++) {
            for (Annotation annotation : annotations[i]) {
                if (annotation instanceof Param) {
                    // Null arguments stay null; others go through String.valueOf, e.g. 42 becomes
                    // "42".
                    String value = args[i] == null ? null : String.valueOf(args[i]);
                    builder.param(((Param) annotation).value(), value);
                }
            }
        }
        // The payload type is the T of the method's Single<T>.
        Type type = ((ParameterizedType) method.getGenericReturnType()).getActualTypeArguments()[0];
        ApiRequest request = builder.build();
        Retry retry = method.getAnnotation(Retry.class);
        // Without @Retry the request is sent once, with no retries.
        request.retryCount = retry == null ? 0 : retry.count();
        return request.request(type);
    }
}
