// Part of a working in-memory replacement of the app's API server, written from the app's client code: an error answer (code + message shown to the user).
package com.quaribex.mcatch.backend;

/**
 * Thrown by an endpoint to answer {"code":code,"msg":msg,"data":null}. The app treats 0 and 1 as
 * success, -2 as a refused session, -10 as "blocked", -11 as "update needed" (msg = store URI) and
 * every other code as an error whose msg it shows.
 */
public class ApiException extends Exception {

    private static final long serialVersionUID = 1L;

    /** The session (uid) is unknown or the session token does not match. */
    public static final int SESSION_REFUSED = -2;
    /** Server switch: the app is blocked (maintenance / region). */
    public static final int BLOCKED = -10;
    /** Server switch: the app must be updated; msg is a store URI. */
    public static final int UPDATE_NEEDED = -11;
    /** The request signature (sign = md5(time + salt)) is missing or wrong. */
    public static final int BAD_SIGN = 100;
    /** A required parameter is missing. */
    public static final int MISSING_PARAM = 101;
    /** The account / object asked for does not exist. */
    public static final int NOT_FOUND = 102;
    /** The password does not match. */
    public static final int WRONG_PASSWORD = 103;
    /** The email, user name, tag... is already taken. */
    public static final int ALREADY_EXISTS = 104;
    /** A parameter has a value the server does not accept. */
    public static final int INVALID_VALUE = 105;
    /** The action is not allowed in the current state. */
    public static final int NOT_ALLOWED = 106;

    private final int code;

    public ApiException(int code, String msg) {
        super(msg);
        this.code = code;
    }

    public int getCode() {
        return code;
    }

    public static ApiException sessionRefused() {
        return new ApiException(SESSION_REFUSED, "Your login has expired. Please log in again.");
    }
}
