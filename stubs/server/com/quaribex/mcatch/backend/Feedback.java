// Part of a working in-memory replacement of the app's API server, written from the app's client code: a feedback message.
package com.quaribex.mcatch.backend;

/** A feedback message a user sent. */
public class Feedback {
    public int uid;
    public String email = "";
    public String content = "";
    public long time;
}
