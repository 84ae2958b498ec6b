/*
 * Stand-in for Twitter Kit (com.twitter.sdk.android.core.Twitter), not served by any registry
 * (a sign-in/share service). Written from this app's calls, not from the library's source.
 */
package com.twitter.sdk.android.core;

import android.content.Context;

/** Keeps the application context the kit was started with; it talks to no Twitter service. */
public class Twitter {

    private static volatile Context appContext;

    private Twitter() {
    }

    public static void initialize(Context context) {
        // Only the application context is kept here; the kit's initialize also reads the app's
        // Twitter API keys from resources and sets up its shared instance.
        appContext = context.getApplicationContext() != null ? context.getApplicationContext() : context;
    }
}
