/*
 * Lazily created process-wide RxBusImpl with the default thread policy; post stamps the action
 * into the message tag before delegating.
 */
package com.bravirel.cccredit.rxbus;

import com.bravirel.android.log.RLog;
import com.bravirel.cccredit.rxbus.thread.ThreadPolicy;

public class RxBus {
    private static RxBusImpl bus;
    /**
     * Synchronized so concurrent first calls create only one instance.
     */
    public static synchronized RxBusImpl getBus() {
        if (null == bus) {
            bus = new RxBusImpl(ThreadPolicy.DEFAULT);
        }
        return bus;
    }

    public static <T> void post(String action, RxBusMsg<T> msg) {
        RLog.debug("post action: " + action);
        msg.tag = action;
        getBus().post(action, msg);
    }

    public static void register(Object subscriber) {
        getBus().register(subscriber);
    }

    public static void unregister(Object subscriber) {
        getBus().unregister(subscriber);
    }
}
