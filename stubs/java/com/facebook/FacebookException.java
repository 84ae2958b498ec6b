/*
 * Stand-in for the Facebook SDK (com.facebook.FacebookException), a sign-in service.
 * Written from this app's calls, not from the library's source.
 */
package com.facebook;

/** An error of the Facebook sign-in or share service. */
public class FacebookException extends RuntimeException {

    private static final long serialVersionUID = 1L;

    public FacebookException() {
        super();
    }

    public FacebookException(String message) {
        super(message);
    }
}
