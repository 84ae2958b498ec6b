/*
 * Stand-in for RongCloud IMLib (io.rong.imlib.model.Group), not served by any registry.
 * Written from this app's calls, not from the library's source.
 */
package io.rong.imlib.model;

import android.net.Uri;

/** The name and portrait shown for a group id in chats. */
public class Group {

    private String id;
    private String name;
    private Uri portraitUri;

    public Group(String id, String name, Uri portraitUri) {
        this.id = id;
        this.name = name;
        this.portraitUri = portraitUri;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public Uri getPortraitUri() {
        return portraitUri;
    }

    public void setPortraitUri(Uri portraitUri) {
        this.portraitUri = portraitUri;
    }
}
