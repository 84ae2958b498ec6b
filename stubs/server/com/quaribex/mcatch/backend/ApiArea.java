// Part of a working in-memory replacement of the app's API server, written from the app's client code: one area of endpoints.
package com.quaribex.mcatch.backend;

/**
 * One area of the API (as the app's repositories split it: user, me, home, ads, chat, history).
 * An area registers its methods into the registry; CatchBackend lists the areas.
 */
public interface ApiArea {
    void register(ApiRegistry registry);
}
