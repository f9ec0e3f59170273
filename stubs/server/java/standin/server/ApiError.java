/*
 * Part of the stand-in for the app's own server, which can't be had: an error answer. The router
 * sends it as the envelope {"status": status, "msg": msg, "data": data}; the app turns it into its
 * API exception (code = status, msg, jsonError = data's JSON text).
 */
package standin.server;

public final class ApiError extends Exception {
    private static final long serialVersionUID = 1L;

    /** Malformed or missing parameter. */
    public static final int BAD_PARAM = 4001;
    /** Wrong, expired or spent SMS code. */
    public static final int BAD_CODE = 4002;
    /** The call needs a valid session. */
    public static final int NEED_LOGIN = 4010;
    /** Names a thing the server doesn't hold. */
    public static final int NOT_FOUND = 4040;
    /** A log upload the server refuses; the app keeps the file. */
    public static final int BAD_LOG = 4220;

    public final int status;
    public final Object data;

    public ApiError(int status, String msg) {
        this(status, msg, null);
    }

    public ApiError(int status, String msg, Object data) {
        super(msg);
        this.status = status;
        this.data = data;
    }
}
