package com.bravirel.cccredit.rxbus.annotation;

import java.lang.annotation.Documented;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * One tag (action) of a @Subscribe method.
 */
@Documented
@Retention(RetentionPolicy.RUNTIME)
@Target({})
public @interface Tag {
    // The empty @Target lets Tag appear only inside another annotation, as in @Subscribe's tags.
    String value();
}
