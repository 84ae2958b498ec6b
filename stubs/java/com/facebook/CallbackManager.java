/*
 * Stand-in for the Facebook SDK (com.facebook.CallbackManager), a sign-in service.
 * Written from this app's calls, not from the library's source.
 */
package com.facebook;

import android.content.Intent;

import com.facebook.internal.CallbackManagerImpl;

/**
 * Routes the results of the login and share screens to the callbacks registered for them. The
 * host Activity forwards its onActivityResult here; results of other requests are not taken.
 */
public interface CallbackManager {

    /** True when the result belonged to a login or share request and was handed on. */
    boolean onActivityResult(int requestCode, int resultCode, Intent data);

    class Factory {
        public static CallbackManager create() {
            return new CallbackManagerImpl();
        }
    }
}
