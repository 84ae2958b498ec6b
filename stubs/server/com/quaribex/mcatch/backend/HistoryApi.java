// Part of a working in-memory replacement of the app's API server, written from the app's client code: the history area (who liked / visited me, whom I liked / visited, ad views), as the app's HistoryRepository and AdsRepository.deleteRecode call it.
package com.quaribex.mcatch.backend;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Endpoints of the History tab. The lists are built from the likes and visits (footprints) in
 * {@link BackendState}: a visit with cid 0 is a profile view, any other cid is a view of that ad.
 * Lists are newest first, one row per user (profile lists) or per ad (ads I viewed), in pages of
 * {@link #PAGE_SIZE}; page is 1-based and absent means 1. Users who blocked each other never show.
 */
public class HistoryApi implements ApiArea {

    static final int PAGE_SIZE = 20;

    /** The list type "likes" of getBrowseMeUserRecodeList / getMyBrowseUserRecodeList. */
    static final String TYPE_LIKES = "1";
    /** The list type "profile visits". */
    static final String TYPE_VISITS = "3";
    /** deleteRecord's type for a record of the caller's own visit list ("I visited"). */
    static final int DELETE_MY_VISIT = 1;

    @Override
    public void register(ApiRegistry r) {
        r.sessionCall("getBrowseMeUserRecodeList", this::getBrowseMeUserRecodeList);
        r.sessionCall("getMyBrowseUserRecodeList", this::getMyBrowseUserRecodeList);
        r.sessionCall("deleteRecord", this::deleteRecord);
        r.sessionCall("getLookMeUserFootList", this::getLookMeUserFootList);
        r.sessionCall("getMeLookUserFootList", this::getMeLookUserFootList);
    }

    /**
     * BrowseMeUserRecodeListBean: the users who liked me (type 1) or viewed my profile (type 3).
     * unactive_count is the number of likes of me from accounts that are gone (deleted): they are
     * left out of the list, and the app explains why with its FAQ note.
     */
    Object getBrowseMeUserRecodeList(ApiCall c) throws ApiException {
        Account me = c.account();
        BackendState s = c.state();
        String type = listType(c);
        List<Row> rows = new ArrayList<>();
        int unactive = 0;
        if (TYPE_LIKES.equals(type)) {
            for (Like l : s.likes()) {
                if (l.toUid != me.id || l.type != Like.LIKE || l.fromUid == me.id) {
                    continue;
                }
                Account from = s.account(l.fromUid);
                if (from == null || from.deleted) {
                    unactive++;
                } else if (!s.isBlockedBetween(me.id, from.id)) {
                    rows.add(new Row(from, l.time, l.seq, 0));
                }
            }
        } else {
            for (Visit v : s.visits()) {
                if (v.toUid == me.id && v.cid == 0 && !v.deletedByOwner) {
                    addLive(s, me, rows, v.fromUid, v.time, v.seq, v.id);
                }
            }
        }
        List<Object> list = new ArrayList<>();
        for (Row row : page(c, latestPerKey(rows))) {
            list.add(userRow(s, row, false));
        }
        return Json.obj("list", list, "unactive_count", unactive);
    }

    /**
     * MyBrowseUserRecodeListBean: the users I liked (type 1) or whose profile I viewed (type 3).
     * bid is the id of the record: for a visit the id of my latest visit of that user (deleteRecord
     * takes it), for a like its footprint number.
     */
    Object getMyBrowseUserRecodeList(ApiCall c) throws ApiException {
        Account me = c.account();
        BackendState s = c.state();
        String type = listType(c);
        List<Row> rows = new ArrayList<>();
        if (TYPE_LIKES.equals(type)) {
            for (Like l : s.likes()) {
                if (l.fromUid == me.id && l.type == Like.LIKE && l.toUid != me.id) {
                    addLive(s, me, rows, l.toUid, l.time, l.seq, (int) l.seq);
                }
            }
        } else {
            for (Visit v : s.visits()) {
                if (v.fromUid == me.id && v.cid == 0 && !v.deletedByVisitor) {
                    addLive(s, me, rows, v.toUid, v.time, v.seq, v.id);
                }
            }
        }
        List<Object> list = new ArrayList<>();
        for (Row row : page(c, latestPerKey(rows))) {
            list.add(userRow(s, row, true));
        }
        return Json.obj("list", list);
    }

    /**
     * Removes a record from the caller's history. The app sends id = the row's bid and type 1 from
     * its "I visited" list: all of the caller's profile visits of that user leave the list (the
     * visited user still sees them).
     */
    Object deleteRecord(ApiCall c) throws ApiException {
        Account me = c.account();
        BackendState s = c.state();
        int id = c.intParam("id", 0);
        int type = c.intParam("type", 0);
        if (type != DELETE_MY_VISIT) {
            throw new ApiException(ApiException.INVALID_VALUE, "Unknown record type: " + c.param("type", ""));
        }
        Visit record = null;
        for (Visit v : s.visits()) {
            if (v.id == id && v.fromUid == me.id && v.cid == 0 && !v.deletedByVisitor) {
                record = v;
            }
        }
        if (record == null) {
            throw new ApiException(ApiException.NOT_FOUND, "This record does not exist.");
        }
        for (Visit v : s.visits()) {
            if (v.fromUid == me.id && v.toUid == record.toUid && v.cid == 0) {
                v.deletedByVisitor = true;
            }
        }
        return null;
    }

    /** LookMeUserFootBean: the users who viewed my ads, newest first; pageSize is the next page to ask. */
    Object getLookMeUserFootList(ApiCall c) throws ApiException {
        Account me = c.account();
        BackendState s = c.state();
        List<Row> rows = new ArrayList<>();
        for (Visit v : s.visits()) {
            if (v.toUid == me.id && v.cid != 0 && !v.deletedByOwner) {
                addLive(s, me, rows, v.fromUid, v.time, v.seq, v.id);
            }
        }
        List<Object> list = new ArrayList<>();
        for (Row row : page(c, latestPerKey(rows))) {
            Account u = row.user;
            List<Object> labels = new ArrayList<>();
            for (Map<String, Object> l : labels(s, u)) {
                labels.add(l.get("name"));
            }
            list.add(Json.obj(
                    "uid", String.valueOf(u.id),
                    "nickname", u.nickname,
                    "photo", u.photo,
                    "sex", u.sex,
                    "age", u.age,
                    "c_time", String.valueOf(row.time),
                    "is_vip", u.isVip(c.now()) ? "1" : "0",
                    "labels", labels));
        }
        return Json.obj("list", list, "pageSize", pageOf(c) + 1);
    }

    /**
     * MeLookUserFootBean: the ads of other users I viewed, newest view first, while the ad is not
     * deleted, I did not block it and I did not remove it from my history.
     */
    Object getMeLookUserFootList(ApiCall c) throws ApiException {
        Account me = c.account();
        BackendState s = c.state();
        long now = c.now();
        Map<Integer, Visit> latest = new LinkedHashMap<>();
        for (Visit v : s.visits()) {
            if (v.fromUid != me.id || v.cid == 0 || v.toUid == me.id || v.deletedByVisitor) {
                continue;
            }
            Ad ad = s.ad(v.cid);
            Account owner = ad == null ? null : s.account(ad.uid);
            if (ad == null || ad.deleted || owner == null || owner.deleted || blockedAd(s, me.id, ad.id)
                    || s.isBlockedBetween(me.id, owner.id)) {
                continue;
            }
            Visit old = latest.get(ad.id);
            if (old == null || v.seq > old.seq) {
                latest.put(ad.id, v);
            }
        }
        List<Visit> views = new ArrayList<>(latest.values());
        views.sort(Comparator.comparingLong((Visit v) -> v.seq).reversed());
        List<Object> list = new ArrayList<>();
        for (Visit v : page(c, views)) {
            Ad ad = s.ad(v.cid);
            Account owner = s.account(ad.uid);
            boolean hasPic = ad.picture != null && !ad.picture.isEmpty();
            list.add(Json.obj(
                    "id", String.valueOf(ad.id),
                    "name", ad.categoryName,
                    "title", ad.title,
                    "content", ad.content,
                    "sex", intOf(owner.sex),
                    "age", owner.age,
                    "address", ad.address,
                    "picture", Json.s(ad.picture),
                    "hasPic", hasPic ? 1 : 2,
                    "pic_width_type", intOf(ad.picWidthType),
                    "browse_num", String.valueOf(ad.browseNum),
                    "share_num", String.valueOf(ad.shareNum),
                    "is_read", 1,
                    "is_vip", owner.isVip(now) ? 1 : 0,
                    "is_top", ad.isTop(now) ? 1 : 0));
        }
        return Json.obj("list", list);
    }

    // ------------------------------------------------------------------ helpers

    /** One footprint of a user: when, its order and the id of its record. */
    private static final class Row {
        final Account user;
        final long time;
        final long seq;
        final int recordId;

        Row(Account user, long time, long seq, int recordId) {
            this.user = user;
            this.time = time;
            this.seq = seq;
            this.recordId = recordId;
        }
    }

    /** "1" (likes) or "3" (visits), else error 105. */
    private static String listType(ApiCall c) throws ApiException {
        String type = c.param("type", "");
        if (!TYPE_LIKES.equals(type) && !TYPE_VISITS.equals(type)) {
            throw new ApiException(ApiException.INVALID_VALUE, "Unknown list type: " + type);
        }
        return type;
    }

    /** Adds a row for the other user while their account is live and neither blocked the other. */
    private static void addLive(BackendState s, Account me, List<Row> rows, int otherUid, long time, long seq, int recordId) {
        Account other = s.account(otherUid);
        if (other != null && !other.deleted && other.id != me.id && !s.isBlockedBetween(me.id, other.id)) {
            rows.add(new Row(other, time, seq, recordId));
        }
    }

    /** The newest row of each user, newest first. */
    private static List<Row> latestPerKey(List<Row> rows) {
        Map<Integer, Row> latest = new LinkedHashMap<>();
        for (Row r : rows) {
            Row old = latest.get(r.user.id);
            if (old == null || r.seq > old.seq) {
                latest.put(r.user.id, r);
            }
        }
        List<Row> out = new ArrayList<>(latest.values());
        out.sort(Comparator.comparingLong((Row r) -> r.seq).reversed());
        return out;
    }

    /** The 1-based page asked for (absent = 1), error 105 below 1. */
    private static int pageOf(ApiCall c) throws ApiException {
        int page = c.intParam("page", 1);
        if (page < 1) {
            throw new ApiException(ApiException.INVALID_VALUE, "Invalid page: " + page);
        }
        return page;
    }

    private static <T> List<T> page(ApiCall c, List<T> all) throws ApiException {
        int from = (pageOf(c) - 1) * PAGE_SIZE;
        if (from >= all.size()) {
            return new ArrayList<>();
        }
        return new ArrayList<>(all.subList(from, Math.min(all.size(), from + PAGE_SIZE)));
    }

    /** A row of BrowseMeUserRecodeListBean / MyBrowseUserRecodeListBean (the latter with bid). */
    private static Map<String, Object> userRow(BackendState s, Row row, boolean withBid) {
        Account u = row.user;
        Map<String, Object> m = new LinkedHashMap<>();
        if (withBid) {
            m.put("bid", String.valueOf(row.recordId));
        }
        m.put("uid", String.valueOf(u.id));
        m.put("nickname", u.nickname);
        m.put("photo", u.photo);
        m.put("sex", u.sex);
        m.put("age", u.age);
        m.put("c_time", String.valueOf(row.time));
        m.put("is_vip", u.isVip(s.now()) ? "1" : "0");
        m.put("label_ids", labels(s, u));
        return m;
    }

    /** The user's tags as {id, name}. */
    private static List<Map<String, Object>> labels(BackendState s, Account u) {
        List<Map<String, Object>> out = new ArrayList<>();
        for (String id : u.labelIds) {
            Label l = s.label(id);
            if (l != null) {
                out.add(Json.obj("id", l.id, "name", l.name));
            }
        }
        return out;
    }

    private static boolean blockedAd(BackendState s, int uid, int adId) {
        for (Block b : s.blocks()) {
            if (b.type == Block.AD && b.fromUid == uid && b.targetId == adId) {
                return true;
            }
        }
        return false;
    }

    private static int intOf(String v) {
        try {
            return Integer.parseInt(v == null ? "" : v.trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }
}
