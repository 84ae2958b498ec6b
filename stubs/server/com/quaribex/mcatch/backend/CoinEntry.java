// Part of a working in-memory replacement of the app's API server, written from the app's client code: one line of a user's coin log.
package com.quaribex.mcatch.backend;

/** A change of a user's coin ("paw") balance: paw > 0 earned/bought, < 0 spent; type says what for. */
public class CoinEntry {
    public int uid;
    public int paw;
    public int type;
    public long time;

    public CoinEntry(int uid, int paw, int type, long time) {
        this.uid = uid;
        this.paw = paw;
        this.type = type;
        this.time = time;
    }
}
