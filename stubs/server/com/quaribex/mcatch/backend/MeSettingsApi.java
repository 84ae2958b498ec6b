// Part of a working in-memory replacement of the app's API server, written from the app's client code: the Me tab's settings (profile edits and photo wall, push / privacy switches, email, account deletion, feedback), as the app's MeRepository calls them.
package com.quaribex.mcatch.backend;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Locale;
import java.util.Set;

/**
 * Endpoints of the Me tab's screens: modifyPersonalProfileData (profile fields, tags, photo wall),
 * getNotificationSetting (the switches; settingUserNotification is in {@link ChatApi}),
 * changeEmail, deleteAccount and feedback. changePsd and checkPsd are in {@link MeApi}.
 */
public class MeSettingsApi implements ApiArea {

    /** changeEmail is allowed this long after a successful checkPsd. */
    static final long PASSWORD_CHECK_VALID_SECONDS = 600;
    static final int MAX_INTRODUCTION = 500;
    static final int MAX_FEEDBACK = 500;

    @Override
    public void register(ApiRegistry r) {
        r.sessionCall("modifyPersonalProfileData", this::modifyPersonalProfileData);
        r.sessionCall("getNotificationSetting", this::getNotificationSetting);
        r.sessionCall("changeEmail", this::changeEmail);
        r.sessionCall("deleteAccount", this::deleteAccount);
        r.sessionCall("feedback", this::feedback);
    }

    /**
     * Changes the fields that are sent (absent ones stay). All are checked before any is stored.
     * nickname 4 - 20 characters and not another user's; sex can not change once set; age 18 - 99;
     * seeking a comma list of 1, 2, 3; sexuality 1 - 6; system_label (ids of system tags or of the
     * caller's own tags) with user_label (typed tags) replace the tags, 6 at most. album
     * "id,url,mode": mode 1 adds (id 0) or changes a photo (url and album_introduction), mode 2
     * deletes photo id.
     */
    Object modifyPersonalProfileData(ApiCall c) throws ApiException {
        Account a = c.account();
        BackendState s = c.state();

        String nickname = null;
        if (c.param("nickname") != null) {
            nickname = c.param("nickname").trim();
            if (nickname.length() < 4 || nickname.length() > 20) {
                throw new ApiException(ApiException.INVALID_VALUE, "Please create a username between 4 - 20 characters");
            }
            Account other = s.accountByNickname(nickname);
            if (other != null && other.id != a.id) {
                throw new ApiException(ApiException.ALREADY_EXISTS, "User name already exists.");
            }
        }
        String sex = null;
        if (c.param("sex") != null) {
            sex = c.param("sex").trim();
            if (!Arrays.asList("1", "2", "3").contains(sex)) {
                throw new ApiException(ApiException.INVALID_VALUE, "Choose your gender");
            }
            if (!a.sex.isEmpty() && !a.sex.equals(sex)) {
                throw new ApiException(ApiException.NOT_ALLOWED, "Gender can not be changed.");
            }
        }
        String age = null;
        if (c.param("age") != null) {
            int n = UserApi.parseAge(c.param("age"));
            if (n < 18 || n > 99) {
                throw new ApiException(ApiException.INVALID_VALUE, "You must be between 18 and 99 years old.");
            }
            age = String.valueOf(n);
        }
        String seeking = null;
        if (c.param("seeking") != null) {
            seeking = UserApi.normalizeSeeking(c.param("seeking"));
            if (seeking.isEmpty()) {
                throw new ApiException(ApiException.INVALID_VALUE, "Please Choose seeking");
            }
        }
        String sexuality = null;
        if (c.param("sexuality") != null) {
            sexuality = c.param("sexuality").trim();
            if (!Arrays.asList("1", "2", "3", "4", "5", "6").contains(sexuality)) {
                throw new ApiException(ApiException.INVALID_VALUE, "Choose sexuality");
            }
        }
        String introduction = null;
        if (c.param("introduction") != null) {
            introduction = c.param("introduction").trim();
            if (introduction.length() > MAX_INTRODUCTION) {
                throw new ApiException(ApiException.INVALID_VALUE, "About me can have at most 500 characters.");
            }
        }
        String photo = null;
        if (c.param("photo") != null) {
            photo = c.param("photo").trim();
            if (photo.isEmpty()) {
                throw new ApiException(ApiException.MISSING_PARAM, "Avatar is required. Please add your avatar.");
            }
        }
        List<String> labelIds = null;
        if (c.param("system_label") != null || c.param("user_label") != null) {
            labelIds = labels(s, a, c.param("system_label", ""), c.param("user_label", ""));
        }
        AlbumChange album = null;
        if (c.param("album") != null) {
            album = albumChange(a, c.param("album"), c.param("album_introduction", ""));
        }

        if (nickname != null) a.nickname = nickname;
        if (sex != null) a.sex = sex;
        if (age != null) a.age = age;
        if (seeking != null) a.seeking = seeking;
        if (sexuality != null) a.sexuality = sexuality;
        if (introduction != null) a.introduction = introduction;
        if (photo != null) a.photo = photo;
        if (c.param("height") != null) a.height = c.param("height", "");
        if (c.param("ethnicity") != null) a.ethnicity = c.param("ethnicity", "");
        if (c.param("country") != null) a.country = c.param("country", "");
        if (c.param("country_id") != null) a.countryId = c.param("country_id", "0");
        if (c.param("province_id") != null) a.provinceId = c.param("province_id", "0");
        if (c.param("city") != null) a.city = c.param("city", "");
        if (c.param("city_id") != null) a.cityId = c.param("city_id", "0");
        if (c.param("longitude") != null) a.longitude = c.param("longitude", "");
        if (c.param("latitude") != null) a.latitude = c.param("latitude", "");
        if (labelIds != null) {
            a.labelIds.clear();
            a.labelIds.addAll(labelIds);
        }
        if (album != null) {
            album.apply(a, c.now());
        }
        return null;
    }

    /** The new tag list: system_label ids (system tags or the caller's own) then typed tags. */
    private static List<String> labels(BackendState s, Account a, String systemLabel, String userLabel)
            throws ApiException {
        Set<String> ids = new LinkedHashSet<>();
        for (String id : UserApi.splitList(systemLabel)) {
            Label l = s.label(id);
            if (l == null || (!l.system && l.ownerUid != a.id)) {
                throw new ApiException(ApiException.INVALID_VALUE, "Unknown tag: " + id);
            }
            ids.add(l.id);
        }
        List<String> typed = UserApi.splitList(userLabel);
        for (String name : typed) {
            UserApi.checkTypedLabel(s, name);
        }
        Set<String> typedNames = new LinkedHashSet<>();
        for (String name : typed) {
            typedNames.add(name.toLowerCase(Locale.ROOT));
        }
        if (ids.size() + typedNames.size() > UserApi.MAX_TAGS) {
            throw new ApiException(ApiException.INVALID_VALUE, "Sorry, you can only add up to 6 tags.");
        }
        for (String name : typed) {
            ids.add(s.userLabel(name, a.id).id);
        }
        return new ArrayList<>(ids);
    }

    /** A checked photo-wall change, applied once every field passed. */
    private static final class AlbumChange {
        AlbumPhoto target;
        boolean delete;
        String url;
        String introduction;

        void apply(Account a, long now) {
            if (delete) {
                a.album.remove(target);
                return;
            }
            if (target == null) {
                AlbumPhoto p = new AlbumPhoto();
                int max = 0;
                for (AlbumPhoto q : a.album) {
                    max = Math.max(max, q.id);
                }
                p.id = max + 1;
                p.createdAt = now;
                a.album.add(p);
                target = p;
            }
            target.url = url;
            target.introduction = introduction;
        }
    }

    /** Parses "id,url,mode" (the url may hold commas). */
    private static AlbumChange albumChange(Account a, String raw, String introduction) throws ApiException {
        String value = raw.trim();
        int first = value.indexOf(',');
        int last = value.lastIndexOf(',');
        if (first < 0 || last == first) {
            throw new ApiException(ApiException.INVALID_VALUE, "Invalid photo: " + raw);
        }
        String id = value.substring(0, first).trim();
        String url = value.substring(first + 1, last).trim();
        String mode = value.substring(last + 1).trim();
        AlbumChange change = new AlbumChange();
        if (!"0".equals(id) && !id.isEmpty()) {
            for (AlbumPhoto p : a.album) {
                if (String.valueOf(p.id).equals(id)) {
                    change.target = p;
                }
            }
            if (change.target == null) {
                throw new ApiException(ApiException.NOT_FOUND, "This photo does not exist.");
            }
        }
        switch (mode) {
            case "1":
                if (url.isEmpty()) {
                    throw new ApiException(ApiException.MISSING_PARAM, "Please choose a picture");
                }
                change.url = url;
                change.introduction = introduction;
                return change;
            case "2":
                if (change.target == null) {
                    throw new ApiException(ApiException.NOT_FOUND, "This photo does not exist.");
                }
                change.delete = true;
                return change;
            default:
                throw new ApiException(ApiException.INVALID_VALUE, "Invalid photo action: " + mode);
        }
    }

    /** NotificationSettingBean of the caller. */
    Object getNotificationSetting(ApiCall c) {
        NotificationSettings n = c.account().notifications;
        return Json.obj(
                "match", n.match,
                "message", n.message,
                "like", n.like,
                "visitor", n.visitor,
                "receive_message", n.receiveMessage,
                "online_status", n.onlineStatus);
    }

    /**
     * Makes email the caller's login email. Needs a checkPsd of the caller within the last
     * {@link #PASSWORD_CHECK_VALID_SECONDS} seconds (used up by the change).
     */
    Object changeEmail(ApiCall c) throws ApiException {
        Account a = c.account();
        if (a.passwordCheckedAt == 0 || c.now() - a.passwordCheckedAt > PASSWORD_CHECK_VALID_SECONDS) {
            throw new ApiException(ApiException.NOT_ALLOWED, "Please enter your password first.");
        }
        String email = c.param("email", "");
        if (!UserApi.validEmail(email)) {
            throw new ApiException(ApiException.INVALID_VALUE, "Please enter correct email address!");
        }
        Account other = c.state().accountByEmail(email);
        if (other != null) {
            throw new ApiException(ApiException.ALREADY_EXISTS, other.id == a.id
                    ? "This is already your email." : "This email has already been registered.");
        }
        a.email = email;
        a.passwordCheckedAt = 0;
        return null;
    }

    /**
     * Deletes the caller's account with the reason given: it can no longer log in or be found, and
     * its email and user name are free again.
     */
    Object deleteAccount(ApiCall c) throws ApiException {
        Account a = c.account();
        a.deleteReason = c.required("del_reason");
        a.deleted = true;
        a.token = "";
        return null;
    }

    /** Stores the caller's feedback: content (at most 500 characters) and the email to answer to. */
    Object feedback(ApiCall c) throws ApiException {
        String email = c.param("email", "");
        String content = c.param("content", "");
        if (!UserApi.validEmail(email)) {
            throw new ApiException(ApiException.INVALID_VALUE, "Please enter correct email address");
        }
        if (content.isEmpty()) {
            throw new ApiException(ApiException.MISSING_PARAM, "Please describe the problem you are experiencing");
        }
        if (content.length() > MAX_FEEDBACK) {
            throw new ApiException(ApiException.INVALID_VALUE, "Feedback can have at most 500 characters.");
        }
        Feedback f = new Feedback();
        f.uid = c.account().id;
        f.email = email;
        f.content = content;
        f.time = c.now();
        c.state().feedback().add(f);
        return null;
    }
}
