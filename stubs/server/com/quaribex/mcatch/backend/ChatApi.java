// Part of a working in-memory replacement of the app's API server, written from the app's client code: the chat area, as the app's ChatRepository calls it (so far the IM token).
package com.quaribex.mcatch.backend;

/** Endpoints of the app's ChatRepository. */
public class ChatApi implements ApiArea {

    @Override
    public void register(ApiRegistry r) {
        r.rawCall("getRongToken", this::getRongToken);
    }

    /**
     * Plain fields uid, name, portraitUri; answers RongTokenBean {code 200, userId, token} (not
     * enveloped). The token stays the same for a user; {@link BackendState#uidForRongToken} maps
     * it back.
     */
    Object getRongToken(ApiCall c) throws ApiException {
        String uid = c.param("uid", c.param("userId", ""));
        Account a = c.state().sessionAccount(uid);
        if (a == null) {
            throw new ApiException(ApiException.NOT_FOUND, "user not found: " + uid);
        }
        return Json.obj("code", 200, "userId", String.valueOf(a.id), "token", c.state().rongToken(a.id));
    }
}
