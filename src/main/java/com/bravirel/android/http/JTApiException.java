package com.bravirel.android.http;

/**
 * An answer whose status is not 0.
 */
public class JTApiException extends Exception {
    /**
     * The answer's status.
     */
    public final int code;
    /**
     * Same text as getMessage(). HttpCall passes "" when the answer has no msg.
     */
    public final String msg;
    /**
     * The JSON text of the answer's data, null when it has none.
     */
    public final String jsonError;

    public JTApiException(int code, String msg, String jsonError) {
        super(msg);
        this.code = code;
        this.msg = msg;
        this.jsonError = jsonError;
    }
}
