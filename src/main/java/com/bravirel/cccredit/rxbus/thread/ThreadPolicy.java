package com.bravirel.cccredit.rxbus.thread;

/**
 * Which threads may post to and register on a bus.
 */
public enum ThreadPolicy {
    /** Any thread. */
    DEFAULT
}
