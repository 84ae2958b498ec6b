/*
 * Stand-in for the Facebook SDK (com.facebook.AccessToken), a sign-in service.
 * Written from this app's calls, not from the library's source.
 */
package com.facebook;

import java.util.Collections;
import java.util.Date;
import java.util.LinkedHashSet;
import java.util.Set;

/**
 * The session of the user signed in with Facebook: the user's Facebook id, the granted
 * permissions and an expiry. The current token is kept for the whole process, as a login leaves it.
 */
public final class AccessToken {

    /** How long a token from a login stays valid. */
    public static final long VALIDITY_MILLIS = 60L * 24 * 60 * 60 * 1000;

    /**
     * The current token lives only in this field and dies with the process, unlike the SDK, which
     * caches it on the device and restores it later.
     */
    private static volatile AccessToken current;

    private final String token;
    private final String userId;
    private final Set<String> permissions;
    private final Date expires;

    public AccessToken(String token, String userId, Set<String> permissions, Date expires) {
        if (token == null || token.isEmpty() || userId == null || userId.isEmpty()) {
            throw new IllegalArgumentException("token and userId must not be empty");
        }
        this.token = token;
        this.userId = userId;
        this.permissions = Collections.unmodifiableSet(new LinkedHashSet<>(permissions));
        this.expires = new Date(expires.getTime());
    }

    public static AccessToken getCurrentAccessToken() {
        return current;
    }

    public static void setCurrentAccessToken(AccessToken accessToken) {
        current = accessToken;
    }

    public String getToken() {
        return token;
    }

    public String getUserId() {
        return userId;
    }

    public Set<String> getPermissions() {
        return permissions;
    }

    public Date getExpires() {
        return new Date(expires.getTime());
    }

    public boolean isExpired() {
        return new Date().after(expires);
    }
}
