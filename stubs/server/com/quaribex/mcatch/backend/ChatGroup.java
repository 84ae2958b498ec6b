// Part of a working in-memory replacement of the app's API server, written from the app's client code: a group chat.
package com.quaribex.mcatch.backend;

import java.util.ArrayList;
import java.util.List;

/** A group chat made by ownerUid, with its member uids (the owner included). */
public class ChatGroup {
    public int id;
    public String name = "";
    public int ownerUid;
    public final List<Integer> members = new ArrayList<>();
    public long createdAt;
    public boolean dismissed;
}
