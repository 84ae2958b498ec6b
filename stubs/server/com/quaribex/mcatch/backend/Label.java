// Part of a working in-memory replacement of the app's API server, written from the app's client code: a profile tag.
package com.quaribex.mcatch.backend;

/** A profile tag: one of the system's tags, or a tag a user typed (then ownerUid is set). */
public class Label {
    public final String id;
    public final String name;
    public final boolean system;
    /** The user who made a typed tag, 0 for system tags. */
    public final int ownerUid;

    public Label(String id, String name, boolean system, int ownerUid) {
        this.id = id;
        this.name = name;
        this.system = system;
        this.ownerUid = ownerUid;
    }
}
