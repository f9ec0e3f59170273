package com.bravirel.android.log;

/**
 * Shorthand for an event log without params.
 */
public class EventLog {

    /**
     * Passes only group and event to RLog.logEvent, with no message or params.
     */
    public static void onEvent(String group, String event) {
        RLog.logEvent(group, event);
    }
}
