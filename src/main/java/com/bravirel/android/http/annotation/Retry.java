/*
 * Tags a method with a retry count that defaults to zero, kept at runtime so reflection can read
 * it back.
 */
package com.bravirel.android.http.annotation;

import java.lang.annotation.Documented;
import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Documented
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.METHOD)
public @interface Retry {

    /**
     * Number of retries to attempt.
     *
     * Default: 0
     *
     */
    int count() default 0;
}
