/*
 * Stand-in for the Facebook SDK (com.facebook.login.LoginManager), a sign-in service.
 * Written from this app's calls, not from the library's source.
 */
package com.facebook.login;

import android.app.Activity;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;

import com.facebook.AccessToken;
import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;
import com.facebook.FacebookException;
import com.facebook.internal.CallbackManagerImpl;

import org.json.JSONException;
import org.json.JSONObject;

import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.Map;
import java.util.Set;

/**
 * Facebook login. There is no Facebook app or web login here: a login answers "cancelled" unless
 * a Facebook user is signed in on the device, which only a test's own call does
 * ({@link #signInForTest}). The answer arrives on the main thread, after the caller's code has run,
 * through the CallbackManager registered last (as the login screen's activity result would).
 */
public class LoginManager {

    private static final String EXTRA_USER_ID = "com.facebook.login.user_id";
    private static final String EXTRA_PERMISSIONS = "com.facebook.login.permissions";

    private static volatile LoginManager instance;

    /** Profiles of the Facebook users known here ("id", "email"...), by Facebook user id. */
    private static final Map<String, JSONObject> profiles = new HashMap<>();
    /** The Facebook user signed in on the device, or null. */
    private static String signedInUserId;

    private CallbackManagerImpl callbackManager;

    public static LoginManager getInstance() {
        if (instance == null) {
            synchronized (LoginManager.class) {
                if (instance == null) {
                    instance = new LoginManager();
                }
            }
        }
        return instance;
    }

    /**
     * Test hook: a Facebook user with this id (and email, which may be null when the user has
     * none) is signed in on the device, so the next logins succeed as this user.
     */
    public static synchronized void signInForTest(String userId, String email) {
        JSONObject profile = new JSONObject();
        try {
            profile.put("id", userId);
            if (email != null) {
                profile.put("email", email);
            }
        } catch (JSONException e) {
            throw new IllegalArgumentException(e);
        }
        profiles.put(userId, profile);
        signedInUserId = userId;
    }

    /** Test hook: nobody is signed in on the device any more and the current token is dropped. */
    public static synchronized void signOutForTest() {
        signedInUserId = null;
        AccessToken.setCurrentAccessToken(null);
    }

    /** The profile of a Facebook user known here, or null (the Graph "me" request reads it). */
    public static synchronized JSONObject profileOf(String userId) {
        return profiles.get(userId);
    }

    static synchronized String signedInUserId() {
        return signedInUserId;
    }

    /** True when a Facebook user is signed in on the device (the share dialog posts as this user). */
    public static synchronized boolean isSignedInForShare() {
        return signedInUserId != null;
    }

    public void registerCallback(CallbackManager callbackManager, final FacebookCallback<LoginResult> callback) {
        if (!(callbackManager instanceof CallbackManagerImpl)) {
            throw new FacebookException("Unexpected CallbackManager, please use the provided Factory.");
        }
        this.callbackManager = (CallbackManagerImpl) callbackManager;
        this.callbackManager.registerCallback(CallbackManagerImpl.LOGIN_REQUEST_CODE, new CallbackManagerImpl.Callback() {
            @Override
            public boolean onActivityResult(int resultCode, Intent data) {
                return deliver(resultCode, data, callback);
            }
        });
    }

    /**
     * Asks for these permissions (a comma list in one string counts as several). The answer comes
     * later on the main thread.
     */
    public void logInWithReadPermissions(Activity activity, Collection<String> permissions) {
        if (activity == null) {
            throw new FacebookException("Cannot log in without an Activity.");
        }
        final Set<String> asked = new LinkedHashSet<>();
        if (permissions != null) {
            for (String p : permissions) {
                for (String part : p.split(",")) {
                    if (!part.trim().isEmpty()) {
                        asked.add(part.trim());
                    }
                }
            }
        }
        final String userId = signedInUserId();
        // No login activity is started: the result is posted straight to the last registered
        // CallbackManager and is dropped if none was registered, unlike the SDK, which starts its
        // login activity and gets the result only when the host Activity forwards
        // onActivityResult.
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                Intent data = new Intent();
                int resultCode = Activity.RESULT_CANCELED;
                if (userId != null) {
                    resultCode = Activity.RESULT_OK;
                    data.putExtra(EXTRA_USER_ID, userId);
                    data.putStringArrayListExtra(EXTRA_PERMISSIONS, new ArrayList<>(asked));
                }
                CallbackManagerImpl manager = callbackManager;
                if (manager != null) {
                    manager.onActivityResult(CallbackManagerImpl.LOGIN_REQUEST_CODE, resultCode, data);
                }
            }
        });
    }

    private boolean deliver(int resultCode, Intent data, FacebookCallback<LoginResult> callback) {
        if (resultCode != Activity.RESULT_OK) {
            callback.onCancel();
            return true;
        }
        String userId = data == null ? null : data.getStringExtra(EXTRA_USER_ID);
        JSONObject profile = userId == null ? null : profileOf(userId);
        if (profile == null) {
            callback.onError(new FacebookException("Login failed: unknown user."));
            return true;
        }
        Set<String> granted = new LinkedHashSet<>();
        Set<String> denied = new LinkedHashSet<>();
        ArrayList<String> asked = data.getStringArrayListExtra(EXTRA_PERMISSIONS);
        if (asked != null) {
            for (String p : asked) {
                // a user without an email address can not grant it
                if (p.equals("email") && !profile.has("email")) {
                    denied.add(p);
                } else {
                    granted.add(p);
                }
            }
        }
        // The token is 48 hex characters made locally from 24 random bytes, unlike the SDK's
        // token, which Facebook's server issues; only the GraphRequest here accepts it.
        byte[] raw = new byte[24];
        new SecureRandom().nextBytes(raw);
        StringBuilder token = new StringBuilder();
        for (byte b : raw) {
            token.append(String.format("%02x", b));
        }
        // Only the granted permissions go into the token, and the denied ones reach only the
        // LoginResult, unlike the SDK's AccessToken, which also keeps declined permissions.
        AccessToken accessToken = new AccessToken(token.toString(), userId, granted,
                new Date(System.currentTimeMillis() + AccessToken.VALIDITY_MILLIS));
        AccessToken.setCurrentAccessToken(accessToken);
        callback.onSuccess(new LoginResult(accessToken, granted, denied));
        return true;
    }
}
