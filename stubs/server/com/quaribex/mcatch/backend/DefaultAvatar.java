// Part of a working in-memory replacement of the app's API server, written from the app's client code: a stock avatar picture.
package com.quaribex.mcatch.backend;

/** A stock avatar offered at sign-up; type "1" male, "2" female. Its picture lies in the OSS store. */
public class DefaultAvatar {
    public final String id;
    public final String type;
    public final String bucket;
    public final String key;

    public DefaultAvatar(String id, String type, String bucket, String key) {
        this.id = id;
        this.type = type;
        this.bucket = bucket;
        this.key = key;
    }
}
