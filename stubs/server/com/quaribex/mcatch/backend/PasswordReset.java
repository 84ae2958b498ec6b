// Part of a working in-memory replacement of the app's API server, written from the app's client code: a pending "forgot password" request.
package com.quaribex.mcatch.backend;

/**
 * A password reset asked for with checkEmailForget: the code stands for the mail a real server
 * would send; submitNewPsw for that email is accepted while the request is pending.
 */
public class PasswordReset {
    public final String email;
    public final String code;
    public final long createdAt;

    public PasswordReset(String email, String code, long createdAt) {
        this.email = email;
        this.code = code;
        this.createdAt = createdAt;
    }
}
