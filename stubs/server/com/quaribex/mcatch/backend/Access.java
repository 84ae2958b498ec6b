// Part of a working in-memory replacement of the app's API server, written from the app's client code: how an endpoint is called and answered.
package com.quaribex.mcatch.backend;

/** How the server checks a call and wraps its answer. */
public enum Access {
    /** Signed common map (uid may be "0"); answer in the {code,msg,data} envelope. */
    PUBLIC,
    /** Signed common map with the uid of an existing account, else code -2; envelope. */
    SESSION,
    /** Plain form fields, no signature; envelope (getAboutUsPolicy). */
    PLAIN,
    /** Plain form fields, no signature; the bean itself is the answer (getRongToken, blackUser). */
    RAW
}
