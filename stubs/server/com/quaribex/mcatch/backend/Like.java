// Part of a working in-memory replacement of the app's API server, written from the app's client code: a like or pass of one user by another.
package com.quaribex.mcatch.backend;

/** fromUid liked (type 1) or passed (type 2) toUid. */
public class Like {
    public static final int LIKE = 1;
    public static final int PASS = 2;

    public int fromUid;
    public int toUid;
    public int type;
    public long time;
    /** Order of footprints (see {@link BackendState#eventSeq()}). */
    public long seq;

    public Like(int fromUid, int toUid, int type, long time) {
        this.fromUid = fromUid;
        this.toUid = toUid;
        this.type = type;
        this.time = time;
    }
}
