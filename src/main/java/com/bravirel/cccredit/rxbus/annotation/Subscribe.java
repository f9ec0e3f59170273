package com.bravirel.cccredit.rxbus.annotation;

import com.bravirel.cccredit.rxbus.thread.EventThread;

import java.lang.annotation.Documented;
import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * Marks a public method that receives the RxBusMsg of every post with one of its tags, on the
 * given thread.
 */
@Documented
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.METHOD)
public @interface Subscribe {
    /**
     * Each value is matched exactly against the tag given to post.
     */
    Tag[] tags();

    /**
     * MAIN_THREAD is the only value; its scheduler is the Android main thread.
     */
    EventThread thread() default EventThread.MAIN_THREAD;
}
