// Part of a working in-memory replacement of the app's API server, written from the app's client code: one API method.
package com.quaribex.mcatch.backend;

/**
 * One API method. It returns the payload (a bean-shaped Map/List, or null for "no data"), which the
 * server puts into "data" (or answers as is for {@link Access#RAW}); it throws {@link ApiException}
 * to answer an error code. Calls run one at a time on the state.
 */
public interface Endpoint {
    Object handle(ApiCall call) throws ApiException;
}
