// Part of a working in-memory replacement of the app's API server, written from the app's client code: a photo of a user's photo wall.
package com.quaribex.mcatch.backend;

/** A photo of a user's photo wall. */
public class AlbumPhoto {
    public int id;
    public String url = "";
    public String introduction = "";
    public long createdAt;
}
