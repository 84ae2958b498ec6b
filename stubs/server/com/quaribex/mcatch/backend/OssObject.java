// Part of a working in-memory replacement of the app's API server, written from the app's client code: an uploaded file of the OSS-style store.
package com.quaribex.mcatch.backend;

/** A file stored in the OSS-style store under bucket/key. */
public class OssObject {
    public final String bucket;
    public final String key;
    public final byte[] bytes;
    public final String contentType;
    /** Upper-case hex MD5 of the bytes, as OSS gives it in the ETag. */
    public final String etag;
    public final long lastModified;

    public OssObject(String bucket, String key, byte[] bytes, String contentType, String etag, long lastModified) {
        this.bucket = bucket;
        this.key = key;
        this.bytes = bytes;
        this.contentType = contentType;
        this.etag = etag;
        this.lastModified = lastModified;
    }
}
