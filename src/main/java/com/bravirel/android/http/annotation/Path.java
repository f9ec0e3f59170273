/*
 * Tags a method with an optional name string, empty when not given, kept at runtime for reflection
 * to read.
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
public @interface Path {

    String name() default "";

}
