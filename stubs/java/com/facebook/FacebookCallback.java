/*
 * Stand-in for the Facebook SDK (com.facebook.FacebookCallback), a sign-in service.
 * Written from this app's calls, not from the library's source.
 */
package com.facebook;

/** The outcome of a login or share: exactly one of the three is called. */
public interface FacebookCallback<RESULT> {

    void onSuccess(RESULT result);

    void onCancel();

    void onError(FacebookException error);
}
