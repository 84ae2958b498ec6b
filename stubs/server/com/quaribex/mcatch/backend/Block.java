// Part of a working in-memory replacement of the app's API server, written from the app's client code: a block of an ad or a user.
package com.quaribex.mcatch.backend;

/** fromUid blocked an ad (type 1, targetId = ad id) or a user (type 2, targetId = uid). */
public class Block {
    public static final int AD = 1;
    public static final int USER = 2;

    public int fromUid;
    public int targetId;
    public int type;
    public long time;

    public Block(int fromUid, int targetId, int type, long time) {
        this.fromUid = fromUid;
        this.targetId = targetId;
        this.type = type;
        this.time = time;
    }
}
