/*
 * Stand-in for RongCloud IMKit (io.rong.imkit.plugin.location.IUserInfoProvider), not served by
 * any registry. Written from this app's calls, not from the library's source.
 */
package io.rong.imkit.plugin.location;

import io.rong.imlib.model.UserInfo;

/** Looks up a user's shown name and portrait, answering through a callback. */
public interface IUserInfoProvider {

    interface UserInfoCallback {
        void onGotUserInfo(UserInfo userInfo);
    }

    void getUserInfo(String userId, UserInfoCallback callback);
}
