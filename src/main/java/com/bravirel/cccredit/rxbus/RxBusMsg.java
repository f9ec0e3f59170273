/*
 * Serializable envelope pairing a typed value with a tag, which RxBus.post overwrites with the
 * action.
 */
package com.bravirel.cccredit.rxbus;

import java.io.Serializable;

public class RxBusMsg<T> implements Serializable {
    public T value;
    public String tag;

    public RxBusMsg(T value) {
        this.value = value;
    }
    public static RxBusMsg<String> obtainMsg(String string) {
        return  new RxBusMsg<String>(string);
    }
}
