// Part of a working in-memory replacement of the app's API server, written from the app's client code: the chat area, as the app's ChatRepository calls it (IM token, matches, chat partners, group chats, whose members it names to the IM replacement's io.rong.imlib.GroupMembers as the app's server does to the IM service, user status), plus the chat settings and online state it reads through MeRepository.
package com.quaribex.mcatch.backend;

import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import io.rong.imlib.GroupMembers;

/** Endpoints of the app's ChatRepository. */
public class ChatApi implements ApiArea {

    @Override
    public void register(ApiRegistry r) {
        r.rawCall("getRongToken", this::getRongToken);
        r.sessionCall("getMatchUserListsData", this::getMatchUserListsData);
        r.sessionCall("checkUserStatus", this::checkUserStatus);
        r.sessionCall("getChatHistoryList", this::getChatHistoryList);
        r.sessionCall("getChatFriendList", this::getChatFriendList);
        r.sessionCall("createGroupRoom", this::createGroupRoom);
        r.sessionCall("addChatGroupUser", this::addChatGroupUser);
        r.sessionCall("queryChatGroupNumber", this::queryChatGroupNumber);
        r.sessionCall("changeChatGroupName", this::changeChatGroupName);
        r.sessionCall("kickOutGroupChat", this::kickOutGroupChat);
        r.sessionCall("dismissChatGroup", this::dismissChatGroup);
        r.sessionCall("quitGroup", this::quitGroup);
        r.rawCall("blackUser", this::blackUser);
        r.sessionCall("settingUserNotification", this::settingUserNotification);
        r.sessionCall("getOnlineStatus", this::getOnlineStatus);
    }

    /** Rows of a page of getMatchUserListsData. */
    static final int MATCH_PAGE_SIZE = 20;
    /** The answer code of a group operation that was done (DismissChatGroupResultBean / CreateGroupResultBean). */
    static final int GROUP_DONE = 200;
    /** The answer code of a group operation that was refused (with errorMessage on create). */
    static final int GROUP_REFUSED = 400;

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

    // ------------------------------------------------------------------ matches and chat partners

    /**
     * MatchUserBean: the users who liked the caller and were liked back, latest match first, in
     * pages of {@link #MATCH_PAGE_SIZE} (page 1-based, absent = 1); pageSize is the page served.
     * c_time is when the match happened (the later like, epoch seconds). Blocked or deleted users
     * are left out.
     */
    Object getMatchUserListsData(ApiCall c) throws ApiException {
        Account me = c.account();
        BackendState s = c.state();
        int page = Math.max(1, c.intParam("page", 1));
        List<Account> matches = matchesOf(s, me);
        List<Object> rows = new ArrayList<>();
        int from = (page - 1) * MATCH_PAGE_SIZE;
        for (int i = from; i < matches.size() && i < from + MATCH_PAGE_SIZE; i++) {
            Account m = matches.get(i);
            List<Object> labels = new ArrayList<>();
            for (String id : m.labelIds) {
                Label l = s.label(id);
                if (l != null) {
                    labels.add(Json.obj("id", l.id, "name", l.name));
                }
            }
            rows.add(Json.obj(
                    "uid", String.valueOf(m.id),
                    "nickname", m.nickname,
                    "photo", m.photo,
                    "sex", m.sex,
                    "age", m.age,
                    "c_time", String.valueOf(matchTime(s, me.id, m.id)),
                    "is_vip", m.isVip(c.now()) ? "1" : "0",
                    "label_ids", labels));
        }
        return Json.obj("list", rows, "pageSize", page);
    }

    /** The live, unblocked users who match me, latest match first. */
    static List<Account> matchesOf(BackendState s, Account me) {
        List<Account> out = new ArrayList<>();
        for (Account a : s.accounts()) {
            if (a.id != me.id && !a.deleted && s.isMatch(me.id, a.id) && !s.isBlockedBetween(me.id, a.id)) {
                out.add(a);
            }
        }
        out.sort((x, y) -> Long.compare(matchTime(s, me.id, y.id), matchTime(s, me.id, x.id)));
        return out;
    }

    private static long matchTime(BackendState s, int a, int b) {
        Like ab = s.likeOf(a, b);
        Like ba = s.likeOf(b, a);
        return Math.max(ab == null ? 0 : ab.time, ba == null ? 0 : ba.time);
    }

    /**
     * CheckUserStatusBean of cuid as the caller (uid) opens a chat with them: code 1 when the user
     * is gone, 2 when they do not take the caller's messages (either blocked the other, or they
     * take messages from matches and VIP only and the caller is neither), else 0. The open is
     * kept: both become chat partners (getChatHistoryList).
     */
    Object checkUserStatus(ApiCall c) throws ApiException {
        Account me = c.account();
        BackendState s = c.state();
        int cuid = c.intParam("cuid", 0);
        Account other = s.account(cuid);
        if (other == null || other.deleted) {
            return Json.obj("code", 1);
        }
        if (!canMessage(s, me, other, c.now())) {
            return Json.obj("code", 2);
        }
        s.recordChat(me.id, other.id);
        return Json.obj("code", 0);
    }

    /** Whether to takes messages from from: not blocked either way, and "anyone" or a match or VIP. */
    static boolean canMessage(BackendState s, Account from, Account to, long now) {
        if (s.isBlockedBetween(from.id, to.id)) {
            return false;
        }
        return "1".equals(to.notifications.receiveMessage) || s.isMatch(from.id, to.id) || from.isVip(now);
    }

    /**
     * List of ChatHistoryListBean {user_id, nickname, photo, type 2, isSelected false}: the people
     * the caller chats with (chat opened either way) and the caller's matches, by name.
     */
    Object getChatHistoryList(ApiCall c) throws ApiException {
        Account me = c.account();
        BackendState s = c.state();
        Set<Account> people = new LinkedHashSet<>(matchesOf(s, me));
        for (int uid : s.chatPartners(me.id)) {
            Account a = s.account(uid);
            if (a != null && !a.deleted && !s.isBlockedBetween(me.id, uid)) {
                people.add(a);
            }
        }
        return friendRows(new ArrayList<>(people));
    }

    /** The caller's matches as ChatHistoryListBean rows, by name (the friends one can add to a group). */
    Object getChatFriendList(ApiCall c) throws ApiException {
        return friendRows(matchesOf(c.state(), c.account()));
    }

    private static List<Object> friendRows(List<Account> people) {
        people.sort((x, y) -> x.nickname.compareToIgnoreCase(y.nickname));
        List<Object> rows = new ArrayList<>();
        for (Account a : people) {
            rows.add(Json.obj("user_id", String.valueOf(a.id), "nickname", a.nickname, "photo", a.photo,
                    "type", 2, "isSelected", false));
        }
        return rows;
    }

    // ------------------------------------------------------------------ group chats

    /**
     * Makes a group of the caller and the live users in uids (a comma list; the caller's own id
     * may be in it), named groupName. CreateGroupResultBean: code 200 with the new groupId, or 400
     * with errorMessage when no one else would be in it.
     */
    Object createGroupRoom(ApiCall c) throws ApiException {
        Account me = c.account();
        BackendState s = c.state();
        List<Integer> others = new ArrayList<>();
        for (int uid : uidList(c.param("uids", ""))) {
            Account a = s.account(uid);
            if (uid != me.id && a != null && !a.deleted && !s.isBlockedBetween(me.id, uid) && !others.contains(uid)) {
                others.add(uid);
            }
        }
        if (others.isEmpty()) {
            return Json.obj("code", GROUP_REFUSED, "groupId", 0,
                    "errorMessage", "Please choose at least one friend.", "url", "");
        }
        String name = c.param("groupName", "");
        ChatGroup g = s.addGroup(name.isEmpty() ? me.nickname : name, me.id);
        g.members.addAll(others);
        toIm(g);
        return Json.obj("code", GROUP_DONE, "groupId", g.id, "errorMessage", "", "url", "");
    }

    /**
     * Adds the live users in uids (a comma list; the caller's own id may be in it) to the group the
     * caller is in: code 200, or 400 when no one else is listed.
     */
    Object addChatGroupUser(ApiCall c) throws ApiException {
        Account me = c.account();
        BackendState s = c.state();
        ChatGroup g = liveGroup(c);
        if (g == null || !g.members.contains(me.id)) {
            return groupResult(false);
        }
        int listed = 0;
        for (int uid : uidList(c.param("uids", ""))) {
            Account a = s.account(uid);
            if (uid == me.id || a == null || a.deleted || s.isBlockedBetween(me.id, uid)) {
                continue;
            }
            listed++;
            if (!g.members.contains(uid)) {
                g.members.add(uid);
            }
        }
        toIm(g);
        return groupResult(listed > 0);
    }

    /**
     * QueryChatGroupNumberBean {group_name, uid (the creator), users [{id}]} of a group the caller is
     * in; error 102 when it is gone, 106 when the caller is not in it.
     */
    Object queryChatGroupNumber(ApiCall c) throws ApiException {
        Account me = c.account();
        ChatGroup g = liveGroup(c);
        if (g == null) {
            throw new ApiException(ApiException.NOT_FOUND, "This group chat no longer exists.");
        }
        if (!g.members.contains(me.id)) {
            throw new ApiException(ApiException.NOT_ALLOWED, "You are not in this group chat.");
        }
        List<Object> users = new ArrayList<>();
        for (int uid : g.members) {
            users.add(Json.obj("id", String.valueOf(uid)));
        }
        return Json.obj("group_name", g.name, "uid", String.valueOf(g.ownerUid), "users", users);
    }

    /** The creator renames the group to a non-blank groupName: code 200, else 400. */
    Object changeChatGroupName(ApiCall c) throws ApiException {
        ChatGroup g = liveGroup(c);
        String name = c.param("groupName", "");
        if (g == null || g.ownerUid != c.account().id || name.isEmpty()) {
            return groupResult(false);
        }
        g.name = name;
        return groupResult(true);
    }

    /** The creator removes the members in uids (never themself): code 200, else 400 (also when none). */
    Object kickOutGroupChat(ApiCall c) throws ApiException {
        ChatGroup g = liveGroup(c);
        int me = c.account().id;
        if (g == null || g.ownerUid != me) {
            return groupResult(false);
        }
        boolean removed = false;
        for (int uid : uidList(c.param("uids", ""))) {
            if (uid != me && g.members.remove(Integer.valueOf(uid))) {
                removed = true;
            }
        }
        toIm(g);
        return groupResult(removed);
    }

    /** The creator ends the group: code 200, else 400. */
    Object dismissChatGroup(ApiCall c) throws ApiException {
        ChatGroup g = liveGroup(c);
        if (g == null || g.ownerUid != c.account().id) {
            return groupResult(false);
        }
        g.dismissed = true;
        toIm(g);
        return groupResult(true);
    }

    /** A member other than the creator (who dismisses instead) leaves the group: code 200, else 400. */
    Object quitGroup(ApiCall c) throws ApiException {
        ChatGroup g = liveGroup(c);
        int me = c.account().id;
        if (g == null || g.ownerUid == me || !g.members.remove(Integer.valueOf(me))) {
            return groupResult(false);
        }
        toIm(g);
        return groupResult(true);
    }

    /** Names the group's members now to the IM service, which delivers its messages to them (none once dismissed). */
    private static void toIm(ChatGroup g) {
        List<String> ids = new ArrayList<>();
        for (int uid : g.members) {
            if (!g.dismissed) {
                ids.add(String.valueOf(uid));
            }
        }
        GroupMembers.set(String.valueOf(g.id), ids);
    }

    private static ChatGroup liveGroup(ApiCall c) throws ApiException {
        ChatGroup g = c.state().group(c.intParam("groupId", 0));
        return g == null || g.dismissed ? null : g;
    }

    private static Map<String, Object> groupResult(boolean done) {
        return Json.obj("code", done ? GROUP_DONE : GROUP_REFUSED);
    }

    /** The numbers of a comma list ("12,34,"), skipping blanks and junk. */
    static List<Integer> uidList(String uids) {
        List<Integer> out = new ArrayList<>();
        for (String part : uids.split(",")) {
            try {
                if (!part.trim().isEmpty()) {
                    out.add(Integer.parseInt(part.trim()));
                }
            } catch (NumberFormatException e) {
                // not a user id
            }
        }
        return out;
    }

    // ------------------------------------------------------------------ block, settings, online state

    /**
     * Plain fields userId, blackUserId: userId blocks blackUserId (as a user block). Answers
     * BlackUserBean {code 200}, or {code 400} when either is unknown.
     */
    Object blackUser(ApiCall c) throws ApiException {
        BackendState s = c.state();
        Account me = s.sessionAccount(c.param("userId", ""));
        Account other = s.sessionAccount(c.param("blackUserId", ""));
        if (me == null || other == null || me.id == other.id) {
            return Json.obj("code", GROUP_REFUSED);
        }
        if (!s.isBlockedBetween(me.id, other.id)) {
            s.blocks().add(new Block(me.id, other.id, Block.USER, c.now()));
        }
        return Json.obj("code", GROUP_DONE);
    }

    /**
     * Sets one switch (status "1" or "2"): type 2 new message push, 3 like push, 4 visitor push,
     * 5 who can message me (1 anyone, 2 matches and VIP), 6 online status (1 shown, 2 hidden).
     * "Anyone" and hiding the online status are for VIP only (error 106).
     */
    Object settingUserNotification(ApiCall c) throws ApiException {
        Account me = c.account();
        int type = c.intParam("type", 0);
        String status = c.required("status");
        if (!"1".equals(status) && !"2".equals(status)) {
            throw new ApiException(ApiException.INVALID_VALUE, "Invalid value of status: " + status);
        }
        boolean vipOnly = (type == 5 && "1".equals(status)) || (type == 6 && "2".equals(status));
        if (vipOnly && !me.isVip(c.now())) {
            throw new ApiException(ApiException.NOT_ALLOWED, "This setting is for Mixy VIP members.");
        }
        NotificationSettings n = me.notifications;
        switch (type) {
            case 2: n.message = status; break;
            case 3: n.like = status; break;
            case 4: n.visitor = status; break;
            case 5: n.receiveMessage = status; break;
            case 6: n.onlineStatus = status; break;
            default: throw new ApiException(ApiException.INVALID_VALUE, "Invalid value of type: " + type);
        }
        return null;
    }

    /**
     * List of OnlineStatusBean {uid, online_status} for the users in uids: "0" online (a call in
     * the last {@link Profiles#ONLINE_WINDOW_SECONDS}), "1" offline, "2" not shown (the user hides
     * it, or the caller is not VIP). Unknown users are left out.
     */
    Object getOnlineStatus(ApiCall c) throws ApiException {
        Account me = c.account();
        BackendState s = c.state();
        List<Object> rows = new ArrayList<>();
        for (int uid : uidList(c.param("uids", ""))) {
            Account a = s.account(uid);
            if (a == null || a.deleted) {
                continue;
            }
            String status;
            if ("2".equals(a.notifications.onlineStatus) || !me.isVip(c.now())) {
                status = "2";
            } else {
                status = c.now() - a.lastActiveAt <= Profiles.ONLINE_WINDOW_SECONDS ? "0" : "1";
            }
            rows.add(Json.obj("uid", String.valueOf(uid), "online_status", status));
        }
        return rows;
    }
}
