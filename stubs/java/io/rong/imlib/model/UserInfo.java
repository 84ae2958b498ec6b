/*
 * Stand-in for RongCloud IMLib (io.rong.imlib.model.UserInfo), not served by any registry.
 * Written from this app's calls, not from the library's source.
 */
package io.rong.imlib.model;

import android.net.Uri;

/** The name and portrait shown for a user id in chats. */
public class UserInfo {

    private String userId;
    private String name;
    private Uri portraitUri;

    public UserInfo(String userId, String name, Uri portraitUri) {
        this.userId = userId;
        this.name = name;
        this.portraitUri = portraitUri;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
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
