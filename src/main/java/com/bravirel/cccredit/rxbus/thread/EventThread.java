package com.bravirel.cccredit.rxbus.thread;

import io.reactivex.Scheduler;
import io.reactivex.android.schedulers.AndroidSchedulers;

/**
 * The thread a subscriber method runs on.
 */
public enum EventThread {
    MAIN_THREAD;

    public Scheduler scheduler() {
        // Every subscriber runs on the main looper; posts from other threads are handed over to
        // it.
        return AndroidSchedulers.mainThread();
    }
}
