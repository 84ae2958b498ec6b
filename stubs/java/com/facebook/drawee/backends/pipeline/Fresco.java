// Stand-in for Fresco's entry point (com.facebook.fresco), written from the app's calls. The served
// Fresco 2.0.0 cannot start under Robolectric: SoLoader.init throws a NullPointerException in
// ApplicationSoSource (no native library folder), so the app's image views hand on to Glide instead.
package com.facebook.drawee.backends.pipeline;

import android.content.Context;

public class Fresco {
    private static volatile boolean initialized;

    /**
     * Only sets the flag; the context is ignored and, unlike Fresco, no image pipeline or native
     * library is set up.
     */
    public static void initialize(Context context) {
        initialized = true;
    }

    public static boolean hasBeenInitialized() {
        return initialized;
    }
}
