// Part of a working in-memory replacement of the app's API server, written from the app's client code: the "me" area (server gate, profile data, password, photo verification, push token), as the app's MeRepository calls it.
package com.quaribex.mcatch.backend;

/** Endpoints of the app's MeRepository. */
public class MeApi implements ApiArea {

    @Override
    public void register(ApiRegistry r) {
        r.publicCall("touchServer", this::touchServer);
        r.sessionCall("changePsd", this::changePsd);
        r.sessionCall("checkPsd", this::checkPsd);
        r.sessionCall("verifyPhoto", this::verifyPhoto);
        r.sessionCall("getPersonalProfileData", this::getPersonalProfileData);
        r.sessionCall("getUserSimpleProfileData", this::getUserSimpleProfileData);
        r.sessionCall("uploadFCMToken", this::uploadFCMToken);
    }

    /**
     * The app's start gate: success, or the server switch's code and message
     * ({@link BackendState#setServerSwitch}: -10 blocked, -11 update needed with a store URI).
     */
    Object touchServer(ApiCall c) throws ApiException {
        int code = c.state().serverSwitchCode();
        if (code != 0) {
            throw new ApiException(code, c.state().serverSwitchMsg());
        }
        return null;
    }

    /** psd = current password, psdNew = the new one (at least 6 characters). */
    Object changePsd(ApiCall c) throws ApiException {
        Account a = c.account();
        if (!a.password.equals(c.param("psd", ""))) {
            throw new ApiException(ApiException.WRONG_PASSWORD, "Your current password is incorrect.");
        }
        String psdNew = c.param("psdNew", "");
        if (psdNew.length() < UserApi.MIN_PASSWORD) {
            throw new ApiException(ApiException.INVALID_VALUE, "Password must be at least 6 characters");
        }
        a.password = psdNew;
        return null;
    }

    /** Success when psd is the caller's password (which allows a changeEmail for a while). */
    Object checkPsd(ApiCall c) throws ApiException {
        if (!c.account().password.equals(c.param("psd", ""))) {
            throw new ApiException(ApiException.WRONG_PASSWORD, "Incorrect password. Please try again.");
        }
        c.account().passwordCheckedAt = c.now();
        return null;
    }

    /**
     * Submits the selfie at URL photo for review: the status becomes 2 (pending) until a reviewer
     * (a test, through the account's verifyStatus) sets 3 (verified) or 4 (failed).
     */
    Object verifyPhoto(ApiCall c) throws ApiException {
        Account a = c.account();
        String photo = c.required("photo");
        if (a.verifyStatus == 3) {
            throw new ApiException(ApiException.NOT_ALLOWED, "Your photo has already been verified.");
        }
        a.verifyPhoto = photo;
        a.verifyStatus = 2;
        a.verifyRequestedAt = c.now();
        return null;
    }

    /**
     * PersonalProfileBean of cuid (the caller's own when cuid is 0 or absent). Viewing someone
     * else's profile records a visit (a footprint in their history).
     */
    Object getPersonalProfileData(ApiCall c) throws ApiException {
        Account viewer = c.account();
        Account target = target(c, viewer);
        if (target.id != viewer.id) {
            c.state().addVisit(viewer.id, target.id, 0);
        }
        return Profiles.full(c.state(), viewer, target);
    }

    /** SimplePersonalBean {nickname, photo, groupName} of cuid; groupName of groupId if sent. */
    Object getUserSimpleProfileData(ApiCall c) throws ApiException {
        Account viewer = c.account();
        Account target = target(c, viewer);
        return Profiles.simple(c.state(), target, c.intParam("groupId", 0));
    }

    /** Stores the caller's Firebase device token. */
    Object uploadFCMToken(ApiCall c) throws ApiException {
        c.account().fcmToken = c.required("device_token");
        return null;
    }

    private static Account target(ApiCall c, Account viewer) throws ApiException {
        int cuid = c.intParam("cuid", 0);
        if (cuid == 0 || cuid == viewer.id) {
            return viewer;
        }
        Account t = c.state().account(cuid);
        if (t == null || t.deleted) {
            throw new ApiException(ApiException.NOT_FOUND, "This user does not exist.");
        }
        if (c.state().isBlockedBetween(viewer.id, cuid)) {
            throw new ApiException(ApiException.NOT_ALLOWED, "This user is not available.");
        }
        return t;
    }
}
