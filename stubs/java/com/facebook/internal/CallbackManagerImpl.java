/*
 * Stand-in for the Facebook SDK (com.facebook.internal.CallbackManagerImpl), a sign-in service.
 * Written from this app's calls, not from the library's source.
 */
package com.facebook.internal;

import android.content.Intent;

import com.facebook.CallbackManager;

import java.util.HashMap;
import java.util.Map;

/** Keeps one result handler per request code (login, share). */
public class CallbackManagerImpl implements CallbackManager {

    /** Request code of the login screen. */
    public static final int LOGIN_REQUEST_CODE = 64206;
    /** Request code of the share dialog. */
    public static final int SHARE_REQUEST_CODE = 64207;

    /** Handles the result of one kind of request. */
    public interface Callback {
        boolean onActivityResult(int resultCode, Intent data);
    }

    private final Map<Integer, Callback> callbacks = new HashMap<>();

    /** A later registration for the same request code replaces the earlier one. */
    public synchronized void registerCallback(int requestCode, Callback callback) {
        callbacks.put(requestCode, callback);
    }

    @Override
    public boolean onActivityResult(int requestCode, int resultCode, Intent data) {
        Callback callback;
        synchronized (this) {
            callback = callbacks.get(requestCode);
        }
        return callback != null && callback.onActivityResult(resultCode, data);
    }
}
