// Part of a working in-memory replacement of the app's API server, written from the app's client code: a profile or ad view (footprint).
package com.quaribex.mcatch.backend;

/** fromUid viewed toUid's profile (cid 0) or toUid's ad cid. */
public class Visit {
    public int id;
    public int fromUid;
    public int toUid;
    public int cid;
    public long time;
    /** Order of footprints (see {@link BackendState#eventSeq()}). */
    public long seq;
    /** Removed from the visitor's own history list. */
    public boolean deletedByVisitor;
    /** Removed from the visited user's list. */
    public boolean deletedByOwner;
}
