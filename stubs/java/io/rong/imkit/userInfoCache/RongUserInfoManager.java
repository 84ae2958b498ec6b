/*
 * Stand-in for RongCloud IMKit (io.rong.imkit.userInfoCache.RongUserInfoManager), not served by
 * any registry. Written from this app's calls, not from the library's source.
 */
package io.rong.imkit.userInfoCache;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import io.rong.imkit.RongIM;
import io.rong.imlib.model.Group;
import io.rong.imlib.model.UserInfo;

/**
 * The user and group names/portraits shown in chats. A missing entry is asked of the app's
 * provider (set through RongIM); its answer is kept when the app asked for caching. The app's
 * refreshUserInfoCache/refreshGroupInfoCache always replace the kept entry.
 */
public class RongUserInfoManager {

    private static final RongUserInfoManager INSTANCE = new RongUserInfoManager();

    private final Map<String, UserInfo> users = new ConcurrentHashMap<>();
    private final Map<String, Group> groups = new ConcurrentHashMap<>();
    private volatile RongIM.UserInfoProvider userInfoProvider;
    private volatile RongIM.GroupInfoProvider groupInfoProvider;
    private volatile boolean cacheUserInfo;
    private volatile boolean cacheGroupInfo;

    private RongUserInfoManager() {
    }

    public static RongUserInfoManager getInstance() {
        return INSTANCE;
    }

    public void setUserInfoProvider(RongIM.UserInfoProvider provider, boolean isCacheUserInfo) {
        userInfoProvider = provider;
        cacheUserInfo = isCacheUserInfo;
    }

    public void setGroupInfoProvider(RongIM.GroupInfoProvider provider, boolean isCacheGroupInfo) {
        groupInfoProvider = provider;
        cacheGroupInfo = isCacheGroupInfo;
    }

    /** The kept info of this user, else the provider's answer (kept if caching), else null. */
    public UserInfo getUserInfo(String userId) {
        if (userId == null) {
            return null;
        }
        UserInfo info = users.get(userId);
        if (info != null) {
            return info;
        }
        RongIM.UserInfoProvider provider = userInfoProvider;
        if (provider == null) {
            return null;
        }
        info = provider.getUserInfo(userId);
        if (info != null && cacheUserInfo && !users.containsKey(userId)) {
            // a refresh that came in while the provider ran is newer: keep that one
            users.put(userId, info);
        }
        return users.containsKey(userId) ? users.get(userId) : info;
    }

    /** The kept info of this group, else the provider's answer (kept if caching), else null. */
    public Group getGroupInfo(String groupId) {
        if (groupId == null) {
            return null;
        }
        Group group = groups.get(groupId);
        if (group != null) {
            return group;
        }
        RongIM.GroupInfoProvider provider = groupInfoProvider;
        if (provider == null) {
            return null;
        }
        group = provider.getGroupInfo(groupId);
        if (group != null && cacheGroupInfo && !groups.containsKey(groupId)) {
            groups.put(groupId, group);
        }
        return groups.containsKey(groupId) ? groups.get(groupId) : group;
    }

    public void setUserInfo(UserInfo info) {
        if (info != null && info.getUserId() != null) {
            users.put(info.getUserId(), info);
        }
    }

    public void setGroupInfo(Group group) {
        if (group != null && group.getId() != null) {
            groups.put(group.getId(), group);
        }
    }
}
