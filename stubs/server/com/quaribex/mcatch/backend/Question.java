// Part of a working in-memory replacement of the app's API server, written from the app's client code: a yes/no profile question.
package com.quaribex.mcatch.backend;

/** A yes/no profile question; users answer "1" (yes) or "2" (no). */
public class Question {
    public final String id;
    public String name;

    public Question(String id, String name) {
        this.id = id;
        this.name = name;
    }
}
