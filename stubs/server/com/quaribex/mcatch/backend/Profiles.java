// Part of a working in-memory replacement of the app's API server, written from the app's client code: builds the profile answers the app's beans read.
package com.quaribex.mcatch.backend;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * The profile payloads, field names as the app's beans have them (PersonalProfileBean,
 * SimplePersonalBean, UserLoginResp).
 */
final class Profiles {

    /** A user counts as online while their last call is at most this old. */
    static final long ONLINE_WINDOW_SECONDS = 600;

    private Profiles() {
    }

    /** UserLoginResp: what login and registration answer. */
    static Map<String, Object> loginResp(Account a) {
        return Json.obj(
                "user_id", String.valueOf(a.id),
                "token", a.token,
                "seeking", a.seeking,
                "sex", a.sex,
                "code", 0);
    }

    /**
     * PersonalProfileBean of target as viewer sees it. is_like: 0 nothing, 1 viewer liked target,
     * 2 viewer passed target, 3 both liked each other. online_status: 0 online, 1 offline, 2 not
     * shown (target hides it, or the viewer is not VIP). Email, Facebook id and VIP end only for
     * one's own profile.
     */
    static Map<String, Object> full(BackendState state, Account viewer, Account target) {
        long now = state.now();
        boolean own = viewer.id == target.id;

        int isLike = 0;
        if (!own) {
            if (state.isMatch(viewer.id, target.id)) {
                isLike = 3;
            } else {
                Like mine = state.likeOf(viewer.id, target.id);
                if (mine != null) {
                    isLike = mine.type == Like.LIKE ? 1 : 2;
                }
            }
        }

        int online;
        if (own) {
            online = 0;
        } else if ("2".equals(target.notifications.onlineStatus) || !viewer.isVip(now)) {
            online = 2;
        } else {
            online = now - target.lastActiveAt <= ONLINE_WINDOW_SECONDS ? 0 : 1;
        }

        List<Object> labels = new ArrayList<>();
        for (String id : target.labelIds) {
            Label l = state.label(id);
            if (l != null) {
                labels.add(Json.obj("id", l.id, "name", l.name));
            }
        }

        List<Object> album = new ArrayList<>();
        for (AlbumPhoto p : target.album) {
            album.add(Json.obj(
                    "id", String.valueOf(p.id),
                    "url", p.url,
                    "introduction", p.introduction,
                    "c_time", String.valueOf(p.createdAt)));
        }

        List<Object> questions = new ArrayList<>();
        for (Question q : state.questions()) {
            String answer = target.answers.get(q.id);
            if (answer != null && !answer.isEmpty()) {
                questions.add(Json.obj("id", q.id, "name", q.name, "result", answer));
            }
        }

        List<Object> cards = new ArrayList<>();
        for (Ad ad : state.adsOf(target.id)) {
            if (!own && ad.expiresAt != 0 && ad.expiresAt <= now) {
                continue;
            }
            cards.add(card(state, viewer, target, ad, now));
        }

        boolean vip = target.isVip(now);
        return Json.obj(
                "user_id", target.id,
                "nickname", target.nickname,
                "photo", target.photo,
                "email", own ? target.email : "",
                "fb_userid", own ? target.fbUserId : "",
                "sex", target.sex,
                "age", target.age,
                "city", target.city,
                "height", target.height,
                "ethnicity", target.ethnicity,
                "sexuality", target.sexuality,
                "seeking", target.seeking,
                "introduction", target.introduction,
                "is_vip", vip ? 1 : 0,
                "end_time", own && vip ? String.valueOf(target.vipEndTime) : "0",
                "verify_status", target.verifyStatus,
                "online_status", online,
                "is_like", isLike,
                "label_ids", labels,
                "album", album,
                "questionList", questions,
                "cardList", cards);
    }

    /** PersonalProfileBean.CardListBean of one ad. */
    static Map<String, Object> card(BackendState state, Account viewer, Account owner, Ad ad, long now) {
        boolean read = false;
        for (Visit v : state.visits()) {
            if (v.fromUid == viewer.id && v.cid == ad.id) {
                read = true;
                break;
            }
        }
        boolean hasPic = ad.picture != null && !ad.picture.isEmpty();
        return Json.obj(
                "id", String.valueOf(ad.id),
                "cid", String.valueOf(ad.cid),
                "name", ad.categoryName,
                "title", ad.title,
                "content", ad.content,
                "picture", Json.s(ad.picture),
                "hasPic", hasPic ? 1 : 2,
                "pic_width_type", ad.picWidthType,
                "sex", owner.sex,
                "age", owner.age,
                "address", ad.address,
                "browse_num", String.valueOf(ad.browseNum),
                "share_num", String.valueOf(ad.shareNum),
                "is_read", read ? 1 : 0,
                "is_top", ad.isTop(now) ? "1" : "0");
    }

    /** SimplePersonalBean: name and avatar, and the group's name when asked with a groupId. */
    static Map<String, Object> simple(BackendState state, Account target, int groupId) {
        String groupName = "";
        if (groupId != 0) {
            ChatGroup g = state.group(groupId);
            if (g != null && !g.dismissed) {
                groupName = g.name;
            }
        }
        return Json.obj(
                "uid", target.id,
                "nickname", target.nickname,
                "photo", target.photo,
                "groupName", groupName);
    }
}
