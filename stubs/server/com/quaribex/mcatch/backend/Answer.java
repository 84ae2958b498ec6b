// Part of a working in-memory replacement of the app's API server, written from the app's client code: an answer with its own envelope code and message.
package com.quaribex.mcatch.backend;

/**
 * Returned by an endpoint that answers {"code":code,"msg":msg,"data":data} itself, e.g. a success
 * code whose data tells the app something else (UserLoginResp with inner code 1).
 */
public final class Answer {
    public final int code;
    public final String msg;
    public final Object data;

    public Answer(int code, String msg, Object data) {
        this.code = code;
        this.msg = msg;
        this.data = data;
    }
}
