// Part of a working in-memory replacement of the app's API server, written from the app's client code: the Home area (people cards and list, likes and matches, the people filter's tags, reports of users, the chat gate), as the app's HomeRepository and ChatRepository call it.
package com.quaribex.mcatch.backend;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;

/**
 * Endpoints of the Home tab. People come from the accounts in {@link BackendState}, likes and
 * passes from {@link BackendState#like}; a like of someone who already liked the caller is a
 * match. Blocks (either way) hide people from every list.
 */
public class HomeApi implements ApiArea {

    static final int PAGE_SIZE = 20;
    /** The filter's distance of "no limit" (the slider's last step, "Global"). */
    static final int GLOBAL_DISTANCE = 801;
    /** The filter's top age: "88" means 88 and over. */
    static final int TOP_AGE = 88;

    @Override
    public void register(ApiRegistry r) {
        r.sessionCall("getHomeUserList", this::getHomeUserList);
        r.sessionCall("setIndexLike", this::setIndexLike);
        r.sessionCall("getFilterTags", this::getFilterTags);
        r.sessionCall("addHomeFilterLabel", this::addHomeFilterLabel);
        r.sessionCall("userReport", this::userReport);
        // the chat gate is also called from ads and chat screens; another area may hold it already
        if (r.get("userCanMessage") == null) {
            r.sessionCall("userCanMessage", this::userCanMessage);
        }
        if (r.get("openChat") == null) {
            r.sessionCall("openChat", this::openChat);
        }
    }

    // ------------------------------------------------------------------ people

    /**
     * HomeUserListBean {list}: the people matching the filter, in pages of {@link #PAGE_SIZE}
     * (page 1-based). seeking: sex codes "1,2,3" to show ("0", empty or all three = everyone;
     * people who gave no sex only show for everyone); ageMin..ageMax (ageMax {@link #TOP_AGE} = no
     * top; people who gave no age pass); tagIds: label ids, a person passes with a label of the
     * same name as one of them; max_distance in km from the caller's longitude/latitude
     * ({@link #GLOBAL_DISTANCE} = none; people whose place is not known pass); sort_by 1 newest,
     * 2 online first, 3 nearest. Never the caller, deleted accounts or people blocked either way;
     * with type "card" also not the people the caller already liked or passed.
     */
    Object getHomeUserList(ApiCall c) throws ApiException {
        Account me = c.account();
        BackendState s = c.state();
        long now = c.now();
        boolean cards = "card".equals(c.param("type", ""));
        int page = Math.max(1, c.intParam("page", 1));
        Set<String> sexes = sexes(c.param("seeking", "0"));
        int ageMin = c.intParam("ageMin", 18);
        int ageMax = c.intParam("ageMax", TOP_AGE);
        Set<String> tagNames = tagNames(s, c.param("tagIds", ""));
        int maxDistance = c.intParam("max_distance", GLOBAL_DISTANCE);
        String sort = c.param("sort_by", "1");
        double[] here = coordinates(me);

        List<Account> people = new ArrayList<>();
        for (Account a : s.accounts()) {
            if (a.id == me.id || a.deleted || s.isBlockedBetween(me.id, a.id)) continue;
            if (cards && s.likeOf(me.id, a.id) != null) continue;
            if (sexes != null && !sexes.contains(a.sex)) continue;
            Integer age = number(a.age);
            if (age != null && (age < ageMin || (ageMax < TOP_AGE && age > ageMax))) continue;
            if (tagNames != null && !hasTag(s, a, tagNames)) continue;
            if (maxDistance < GLOBAL_DISTANCE) {
                double d = distanceKm(here, coordinates(a));
                if (d >= 0 && d > maxDistance) continue;
            }
            people.add(a);
        }
        Comparator<Account> newest = Comparator.comparingLong((Account a) -> a.createdAt)
                .thenComparingInt(a -> a.id).reversed();
        if ("2".equals(sort)) {
            people.sort(Comparator.comparing((Account a) -> !isOnline(a, now))
                    .thenComparing(Comparator.comparingLong((Account a) -> a.lastActiveAt).reversed())
                    .thenComparing(newest));
        } else if ("3".equals(sort)) {
            people.sort(Comparator.comparingDouble((Account a) -> {
                double d = distanceKm(here, coordinates(a));
                return d < 0 ? Double.MAX_VALUE : d;
            }).thenComparing(newest));
        } else {
            people.sort(newest);
        }

        List<Object> list = new ArrayList<>();
        for (int i = (page - 1) * PAGE_SIZE; i < people.size() && i < page * PAGE_SIZE; i++) {
            list.add(row(s, me, people.get(i), now));
        }
        return Json.obj("list", list);
    }

    /**
     * HomeUserListBean.ListBean of a person as the caller sees them. is_like: "0" no choice either
     * way, "1" the caller liked them, "2" they liked the caller (a like now is a match), "3" both;
     * online_status "0" online, "1" offline, "2" not shown (they hide it or the caller is not VIP).
     */
    static Map<String, Object> row(BackendState s, Account me, Account a, long now) {
        Like mine = s.likeOf(me.id, a.id);
        Like theirs = s.likeOf(a.id, me.id);
        boolean iLike = mine != null && mine.type == Like.LIKE;
        boolean theyLike = theirs != null && theirs.type == Like.LIKE;
        String isLike = iLike && theyLike ? "3" : iLike ? "1" : theyLike ? "2" : "0";

        String online;
        if ("2".equals(a.notifications.onlineStatus) || !me.isVip(now)) {
            online = "2";
        } else {
            online = isOnline(a, now) ? "0" : "1";
        }

        List<Object> labels = new ArrayList<>();
        for (String id : a.labelIds) {
            Label l = s.label(id);
            if (l != null) labels.add(Json.obj("name", l.name));
        }
        List<Object> album = new ArrayList<>();
        for (AlbumPhoto p : a.album) {
            album.add(Json.obj("url", p.url, "introduction", p.introduction, "c_time", String.valueOf(p.createdAt)));
        }
        List<Object> questions = new ArrayList<>();
        for (Question q : s.questions()) {
            String answer = a.answers.get(q.id);
            if (answer != null && !answer.isEmpty()) questions.add(Json.obj("name", q.name, "result", answer));
        }
        List<Object> cards = new ArrayList<>();
        for (Ad ad : s.adsOf(a.id)) {
            if (ad.expiresAt != 0 && ad.expiresAt <= now) continue;
            cards.add(Profiles.card(s, me, a, ad, now));
        }
        return Json.obj(
                "id", null,
                "user_id", String.valueOf(a.id),
                "nickname", a.nickname,
                "photo", a.photo,
                "sex", a.sex,
                "age", a.age,
                "city", a.city,
                "height", a.height,
                "ethnicity", a.ethnicity,
                "seeking", a.seeking,
                "sexuality", a.sexuality,
                "introduction", a.introduction,
                "is_like", isLike,
                "is_vip", a.isVip(now) ? "1" : "0",
                "online_status", online,
                "verify_status", a.verifyStatus,
                "cardCount", String.valueOf(cards.size()),
                "labelList", labels,
                "albumList", album,
                "questionList", questions,
                "cardList", cards);
    }

    /**
     * The caller likes (type 1) or passes (type 2) cuid, replacing an earlier choice. IndexLikeBean
     * {is_likeEach}: 1 when both now like each other (a match), else 0.
     */
    Object setIndexLike(ApiCall c) throws ApiException {
        Account me = c.account();
        Account other = person(c, c.intParam("cuid", 0));
        int type = c.intParam("type", 0);
        if (type != Like.LIKE && type != Like.PASS) {
            throw new ApiException(ApiException.INVALID_VALUE, "Invalid value of type: " + c.param("type", ""));
        }
        c.state().like(me.id, other.id, type);
        return Json.obj("is_likeEach", c.state().isMatch(me.id, other.id) ? 1 : 0);
    }

    // ------------------------------------------------------------------ filter tags

    /**
     * List of FilterLabelBean {id, name, isSelected false}: the tags the caller added to their
     * filter (newest first), then the system's tags not among them.
     */
    Object getFilterTags(ApiCall c) throws ApiException {
        BackendState s = c.state();
        List<Object> out = new ArrayList<>();
        Set<String> names = new HashSet<>();
        List<Label> labels = new ArrayList<>();
        for (String id : s.homeFilterLabels(c.account().id)) {
            Label l = s.label(id);
            if (l != null) labels.add(l);
        }
        labels.addAll(s.systemLabels());
        for (Label l : labels) {
            if (names.add(l.name.toLowerCase(Locale.ROOT))) {
                out.add(Json.obj("id", l.id, "name", l.name, "isSelected", false));
            }
        }
        return out;
    }

    /**
     * Adds the typed tag to the caller's filter tags (the system's tag when one has that name).
     * AddHomeFilterRespBean {id}.
     */
    Object addHomeFilterLabel(ApiCall c) throws ApiException {
        BackendState s = c.state();
        Account me = c.account();
        String name = c.required("tag");
        Label l = s.systemLabelByName(name);
        if (l == null) l = s.userLabel(name, me.id);
        List<String> mine = s.homeFilterLabels(me.id);
        mine.remove(l.id);
        mine.add(0, l.id);
        return Json.obj("id", l.id);
    }

    // ------------------------------------------------------------------ reports

    /** Records the caller's report of user cuid with the reason. */
    Object userReport(ApiCall c) throws ApiException {
        Account me = c.account();
        int cuid = c.intParam("cuid", 0);
        Account other = c.state().account(cuid);
        if (other == null || other.id == me.id) {
            throw new ApiException(ApiException.NOT_FOUND, "This user does not exist.");
        }
        Report r = new Report();
        r.fromUid = me.id;
        r.targetUid = other.id;
        r.reason = c.required("reason");
        r.time = c.now();
        c.state().reports().add(r);
        return null;
    }

    // ------------------------------------------------------------------ chat gate

    /**
     * CanMessageBean {status}: 1 when cuid takes the caller's messages (not blocked either way, and
     * they take them from anyone, or the two match, or the caller is VIP), else 0.
     */
    Object userCanMessage(ApiCall c) throws ApiException {
        Account me = c.account();
        Account other = c.state().account(c.intParam("cuid", 0));
        if (other == null || other.deleted) {
            throw new ApiException(ApiException.NOT_FOUND, "This user does not exist.");
        }
        return Json.obj("status", ChatApi.canMessage(c.state(), me, other, c.now()) ? 1 : 0);
    }

    /**
     * Opens the chat with cuid (both become chat partners), refused when cuid does not take the
     * caller's messages. A first chat opened from an ad (cid) costs {@link AdsApi#CHAT_FROM_AD_PAW}
     * coins. OpenChatResultBean (no fields).
     */
    Object openChat(ApiCall c) throws ApiException {
        Account me = c.account();
        BackendState s = c.state();
        Account other = person(c, c.intParam("cuid", 0));
        if (!ChatApi.canMessage(s, me, other, c.now())) {
            throw new ApiException(ApiException.NOT_ALLOWED,
                    "Sorry. This user only accepts messages from Matches & VIP members.");
        }
        int cid = c.intParam("cid", 0);
        if (cid != 0 && !s.chatPartners(me.id).contains(other.id)) {
            if (!s.addCoins(me.id, -AdsApi.CHAT_FROM_AD_PAW, PayApi.LOG_ACTIVATE_CHAT)) {
                throw new ApiException(ApiException.NOT_ALLOWED, "You don't have enough paws.");
            }
        }
        s.recordChat(me.id, other.id);
        return Json.obj();
    }

    // ------------------------------------------------------------------ helpers

    /** A live person other than the caller, not blocked either way. */
    private static Account person(ApiCall c, int uid) throws ApiException {
        Account me = c.account();
        Account a = c.state().account(uid);
        if (a == null || a.deleted || a.id == me.id) {
            throw new ApiException(ApiException.NOT_FOUND, "This user does not exist.");
        }
        if (c.state().isBlockedBetween(me.id, a.id)) {
            throw new ApiException(ApiException.NOT_ALLOWED, "This user is not available.");
        }
        return a;
    }

    /** The sex codes to show, null for everyone. */
    static Set<String> sexes(String seeking) {
        Set<String> out = new HashSet<>();
        for (String p : seeking.split(",")) {
            String t = p.trim();
            if (t.equals("1") || t.equals("2") || t.equals("3")) out.add(t);
        }
        return out.isEmpty() || out.size() == 3 ? null : out;
    }

    /** The names (lower case) of the labels asked for, null when none. */
    private static Set<String> tagNames(BackendState s, String tagIds) {
        Set<String> out = new HashSet<>();
        for (String id : Arrays.asList(tagIds.split(","))) {
            Label l = s.label(id.trim());
            if (l != null) out.add(l.name.toLowerCase(Locale.ROOT));
        }
        return out.isEmpty() ? null : out;
    }

    private static boolean hasTag(BackendState s, Account a, Set<String> names) {
        for (String id : a.labelIds) {
            Label l = s.label(id);
            if (l != null && names.contains(l.name.toLowerCase(Locale.ROOT))) return true;
        }
        return false;
    }

    private static boolean isOnline(Account a, long now) {
        return now - a.lastActiveAt <= Profiles.ONLINE_WINDOW_SECONDS;
    }

    private static Integer number(String s) {
        try {
            return s == null || s.trim().isEmpty() ? null : Integer.valueOf(s.trim());
        } catch (NumberFormatException e) {
            return null;
        }
    }

    /** {longitude, latitude} of an account, null when not known. */
    private static double[] coordinates(Account a) {
        try {
            if (a.longitude.trim().isEmpty() || a.latitude.trim().isEmpty()) return null;
            return new double[]{Double.parseDouble(a.longitude.trim()), Double.parseDouble(a.latitude.trim())};
        } catch (NumberFormatException e) {
            return null;
        }
    }

    /** Great-circle distance in km, -1 when either place is not known. */
    static double distanceKm(double[] a, double[] b) {
        if (a == null || b == null) return -1;
        double lat1 = Math.toRadians(a[1]);
        double lat2 = Math.toRadians(b[1]);
        double dLat = lat2 - lat1;
        double dLon = Math.toRadians(b[0] - a[0]);
        double h = Math.sin(dLat / 2) * Math.sin(dLat / 2)
                + Math.cos(lat1) * Math.cos(lat2) * Math.sin(dLon / 2) * Math.sin(dLon / 2);
        return 2 * 6371.0 * Math.asin(Math.min(1, Math.sqrt(h)));
    }
}
