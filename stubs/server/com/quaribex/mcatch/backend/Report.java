// Part of a working in-memory replacement of the app's API server, written from the app's client code: a report of a user or an ad.
package com.quaribex.mcatch.backend;

/** fromUid reported a user (targetUid) or an ad (cid), with a reason. */
public class Report {
    public int fromUid;
    public int targetUid;
    public int cid;
    public String reason = "";
    public long time;
}
