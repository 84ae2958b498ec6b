/*
 * Stand-in for RongCloud IMKit (io.rong.imkit.userInfoCache.RongUserInfoManager), not served by
 * any registry. Written from this app's calls, not from the library's source.
 */
package io.rong.imkit.userInfoCache;

import android.os.Looper;

import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import io.rong.imkit.RongIM;
import io.rong.imlib.model.Group;
import io.rong.imlib.model.UserInfo;

/**
 * The user and group names/portraits shown in chats. A missing entry is asked of the app's
 * provider (set through RongIM); its answer is kept when the app asked for caching. Asked on the
 * main thread, the provider (which may go to the network) runs on a worker thread and the answer
 * is null for now; change listeners hear when it arrives. The app's
 * refreshUserInfoCache/refreshGroupInfoCache always replace the kept entry, and tell the kit's
 * screens (change listeners) so they redraw names and portraits.
 */
public class RongUserInfoManager {

    private static final RongUserInfoManager INSTANCE = new RongUserInfoManager();

    private final Map<String, UserInfo> users = new ConcurrentHashMap<>();
    private final Map<String, Group> groups = new ConcurrentHashMap<>();
    private volatile RongIM.UserInfoProvider userInfoProvider;
    private volatile RongIM.GroupInfoProvider groupInfoProvider;
    private volatile boolean cacheUserInfo;
    private volatile boolean cacheGroupInfo;
    private final List<Runnable> changeListeners = new CopyOnWriteArrayList<>();
    private final ExecutorService lookups = Executors.newSingleThreadExecutor(r -> {
        Thread t = new Thread(r, "rong-user-info");
        t.setDaemon(true);
        return t;
    });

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
        if (onMainThread()) {
            lookups.execute(() -> getUserInfo(userId));
            return null;
        }
        info = provider.getUserInfo(userId);
        if (info != null && cacheUserInfo && !users.containsKey(userId)) {
            // a refresh that came in while the provider ran is newer: keep that one
            users.put(userId, info);
            notifyChanged();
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
        if (onMainThread()) {
            lookups.execute(() -> getGroupInfo(groupId));
            return null;
        }
        group = provider.getGroupInfo(groupId);
        if (group != null && cacheGroupInfo && !groups.containsKey(groupId)) {
            groups.put(groupId, group);
            notifyChanged();
        }
        return groups.containsKey(groupId) ? groups.get(groupId) : group;
    }

    private static boolean onMainThread() {
        return Looper.myLooper() != null && Looper.myLooper() == Looper.getMainLooper();
    }

    public void setUserInfo(UserInfo info) {
        if (info != null && info.getUserId() != null) {
            users.put(info.getUserId(), info);
            notifyChanged();
        }
    }

    public void setGroupInfo(Group group) {
        if (group != null && group.getId() != null) {
            groups.put(group.getId(), group);
            notifyChanged();
        }
    }

    /** The kept info of this user, without asking the provider (null if none is kept). */
    public UserInfo peekUserInfo(String userId) {
        return userId == null ? null : users.get(userId);
    }

    /** The kept info of this group, without asking the provider (null if none is kept). */
    public Group peekGroupInfo(String groupId) {
        return groupId == null ? null : groups.get(groupId);
    }

    /** Runs the listener (on the thread of the change) whenever kept user or group info changes. */
    public void addChangeListener(Runnable listener) {
        changeListeners.add(listener);
    }

    public void removeChangeListener(Runnable listener) {
        changeListeners.remove(listener);
    }

    private void notifyChanged() {
        for (Runnable r : changeListeners) {
            r.run();
        }
    }
}
