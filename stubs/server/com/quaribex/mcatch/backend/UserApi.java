// Part of a working in-memory replacement of the app's API server, written from the app's client code: the user area (login, sign-up, tags, questions, password reset, footprints), as the app's UserRepository calls it.
package com.quaribex.mcatch.backend;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;
import java.util.TreeSet;

/** Endpoints of the app's UserRepository. */
public class UserApi implements ApiArea {

    /** At most this many tags per profile (the app's tag screen says so too). */
    static final int MAX_TAGS = 6;
    static final int MAX_TAG_LENGTH = 20;
    static final int MIN_PASSWORD = 6;
    /** A "forgot password" request stays valid this long. */
    static final long RESET_VALID_SECONDS = 3600;

    @Override
    public void register(ApiRegistry r) {
        r.publicCall("submitUserLogin", this::submitUserLogin);
        r.publicCall("submitUserRegister", this::submitUserRegister);
        r.publicCall("checkEmailIsExist", this::checkEmailIsExist);
        r.publicCall("getDefaultAvatarImg", this::getDefaultAvatarImg);
        r.publicCall("getSystemLabel", this::getSystemLabel);
        r.publicCall("checkInputLabel", this::checkInputLabel);
        r.sessionCall("getUserQuestionList", this::getUserQuestionList);
        r.sessionCall("updateUserAnswerQuestion", this::updateUserAnswerQuestion);
        r.publicCall("checkEmailForget", this::checkEmailForget);
        r.publicCall("submitNewPsw", this::submitNewPsw);
        r.plainCall("getAboutUsPolicy", this::getAboutUsPolicy);
        r.sessionCall("sendFootRedPoint", this::sendFootRedPoint);
        r.sessionCall("getUnreadFoot", this::getUnreadFoot);
    }

    /**
     * account + password + type (1 email, 2 phone, 3 user name), or type 5 with fb_userid (Facebook,
     * no password). Optional address/new_address update the profile. Answers UserLoginResp.
     */
    Object submitUserLogin(ApiCall c) throws ApiException {
        BackendState s = c.state();
        String type = c.param("type", "");
        Account a;
        if ("5".equals(type)) {
            a = s.accountByFbUserId(c.param("fb_userid", ""));
            if (a == null) {
                // success with inner code 1: the app shows nothing and, matching this text, goes on
                // with a Facebook sign-up
                return new Answer(0, "Cant Find This FB Account",
                        Json.obj("user_id", "", "token", "", "seeking", "", "sex", "", "code", 1));
            }
        } else {
            String account = c.required("account");
            String password = c.param("password");
            if (password == null || password.trim().isEmpty()) {
                throw new ApiException(ApiException.MISSING_PARAM, "Please enter your password.");
            }
            switch (type) {
                case "1":
                    a = s.accountByEmail(account);
                    if (a == null) {
                        throw new ApiException(ApiException.NOT_FOUND, "This email is not registered.");
                    }
                    break;
                case "2":
                    a = s.accountByPhone(account);
                    if (a == null) {
                        throw new ApiException(ApiException.NOT_FOUND, "This phone number is not registered.");
                    }
                    break;
                case "3":
                    a = s.accountByNickname(account);
                    if (a == null) {
                        throw new ApiException(ApiException.NOT_FOUND, "This username does not exist.");
                    }
                    break;
                default:
                    throw new ApiException(ApiException.INVALID_VALUE, "Unknown login type: " + type);
            }
            if (!a.password.equals(password.trim())) {
                throw new ApiException(ApiException.WRONG_PASSWORD, "Incorrect password. Please try again.");
            }
        }
        if (c.has("address")) {
            a.address = c.param("address", "");
        }
        if (c.has("new_address")) {
            a.newAddress = c.param("new_address", "");
        }
        a.lastLoginAt = c.now();
        a.lastActiveAt = c.now();
        return Profiles.loginResp(a);
    }

    /**
     * Creates the account from the sign-up screens' fields. Refuses a used email, user name or
     * Facebook id. photo is an uploaded picture's URL or the id of a stock avatar. system_label is
     * a comma list of tag ids, user_label a comma list of typed tags. Answers UserLoginResp.
     */
    Object submitUserRegister(ApiCall c) throws ApiException {
        BackendState s = c.state();
        String email = c.param("email", "");
        String fbUserId = c.param("fb_userid", "");
        String password = c.param("password", "");
        String nickname = c.param("nickname", "");

        if (!validEmail(email)) {
            throw new ApiException(ApiException.INVALID_VALUE, "Please enter a valid email address.");
        }
        if (password.isEmpty()) {
            throw new ApiException(ApiException.MISSING_PARAM, "Please enter your password.");
        }
        if (nickname.length() < 4 || nickname.length() > 20) {
            throw new ApiException(ApiException.INVALID_VALUE, "Please create a username between 4 - 20 characters");
        }
        if (s.accountByEmail(email) != null) {
            throw new ApiException(ApiException.ALREADY_EXISTS, "This email has already been registered.");
        }
        if (s.accountByNickname(nickname) != null) {
            // the app replaces this exact text with a friendlier one
            throw new ApiException(ApiException.ALREADY_EXISTS, "User name already exists.");
        }
        if (!fbUserId.isEmpty() && s.accountByFbUserId(fbUserId) != null) {
            throw new ApiException(ApiException.ALREADY_EXISTS, "This Facebook account is already registered.");
        }
        String photo = c.param("photo", "");
        if (photo.isEmpty()) {
            throw new ApiException(ApiException.MISSING_PARAM, "Avatar is required. Please add your avatar.");
        }
        DefaultAvatar stock = s.defaultAvatar(photo);
        if (stock != null) {
            photo = c.baseUrl() + "oss/" + stock.bucket + "/" + stock.key;
        }
        String sex = c.param("sex", "");
        if (!sex.isEmpty() && !Arrays.asList("1", "2", "3").contains(sex)) {
            throw new ApiException(ApiException.INVALID_VALUE, "Choose your gender");
        }
        String seeking = normalizeSeeking(c.param("seeking", ""));
        String age = c.param("age", "");
        if (!age.isEmpty()) {
            int n = parseAge(age);
            if (n < 18 || n > 99) {
                throw new ApiException(ApiException.INVALID_VALUE, "You must be between 18 and 99 years old.");
            }
            age = String.valueOf(n);
        }
        String sexuality = c.param("sexuality", "");
        if (!sexuality.isEmpty() && !Arrays.asList("1", "2", "3", "4", "5", "6").contains(sexuality)) {
            throw new ApiException(ApiException.INVALID_VALUE, "Choose sexuality");
        }
        List<String> systemIds = splitList(c.param("system_label", ""));
        List<String> typed = splitList(c.param("user_label", ""));
        for (String id : systemIds) {
            Label l = s.label(id);
            if (l == null || !l.system) {
                throw new ApiException(ApiException.INVALID_VALUE, "Unknown tag: " + id);
            }
        }
        for (String name : typed) {
            checkTypedLabel(s, name);
        }
        if (new LinkedHashSet<>(systemIds).size() + typed.size() > MAX_TAGS) {
            throw new ApiException(ApiException.INVALID_VALUE, "Sorry, you can only add up to 6 tags.");
        }

        Account a = s.createAccount(email, password, nickname);
        a.fbUserId = fbUserId;
        a.photo = photo;
        a.sex = sex;
        a.seeking = seeking;
        a.age = age;
        a.sexuality = sexuality;
        a.height = c.param("height", "");
        a.ethnicity = c.param("ethnicity", "");
        a.introduction = c.param("introduction", "");
        a.phone = c.param("phone", "");
        a.address = c.param("address", "");
        a.newAddress = c.param("new_address", "");
        a.country = c.param("country", "");
        a.countryId = c.param("country_id", "0");
        a.provinceId = c.param("province_id", "0");
        a.city = c.param("city", "");
        a.cityId = c.param("city_id", "0");
        a.longitude = c.param("longitude", "");
        a.latitude = c.param("latitude", "");
        a.registerFrom = c.param("register_from", "");
        for (String id : systemIds) {
            if (!a.labelIds.contains(id)) {
                a.labelIds.add(id);
            }
        }
        for (String name : typed) {
            Label l = s.userLabel(name, a.id);
            if (!a.labelIds.contains(l.id)) {
                a.labelIds.add(l.id);
            }
        }
        a.lastLoginAt = c.now();
        a.lastActiveAt = c.now();
        a.footReadAt = c.now();
        a.footReadSeq = s.eventSeq();
        return Profiles.loginResp(a);
    }

    /** Success when the email (and the Facebook id, if sent) is still free for a sign-up. */
    Object checkEmailIsExist(ApiCall c) throws ApiException {
        String email = c.param("email", "");
        if (!validEmail(email)) {
            throw new ApiException(ApiException.INVALID_VALUE, "Please enter a valid email address.");
        }
        if (c.state().accountByEmail(email) != null) {
            throw new ApiException(ApiException.ALREADY_EXISTS, "This email has already been registered.");
        }
        if (c.has("fb_userid") && c.state().accountByFbUserId(c.param("fb_userid", "")) != null) {
            throw new ApiException(ApiException.ALREADY_EXISTS, "This Facebook account is already registered.");
        }
        return null;
    }

    /** List of UserDefaultAvatarBean {id, img, type}. */
    Object getDefaultAvatarImg(ApiCall c) {
        List<Object> out = new ArrayList<>();
        for (DefaultAvatar d : c.state().defaultAvatars()) {
            out.add(Json.obj("id", d.id, "img", c.baseUrl() + "oss/" + d.bucket + "/" + d.key, "type", d.type));
        }
        return out;
    }

    /** List of SystemLabelBean {id, name, isSelected}. */
    Object getSystemLabel(ApiCall c) {
        List<Object> out = new ArrayList<>();
        for (Label l : c.state().systemLabels()) {
            out.add(Json.obj("id", l.id, "name", l.name, "isSelected", false));
        }
        return out;
    }

    /** Success when name may be used as a typed tag. */
    Object checkInputLabel(ApiCall c) throws ApiException {
        checkTypedLabel(c.state(), c.param("name", ""));
        return null;
    }

    /** List of UserQuestBean {id, name, answer} with the caller's answers ("" if none). */
    Object getUserQuestionList(ApiCall c) {
        Account a = c.account();
        List<Object> out = new ArrayList<>();
        for (Question q : c.state().questions()) {
            String answer = a.answers.get(q.id);
            out.add(Json.obj("id", q.id, "name", q.name, "answer", answer == null ? "" : answer));
        }
        return out;
    }

    /**
     * string = "id,answer;id,answer" with answer "1" (yes), "2" (no) or "" (not answered); all
     * pairs are checked before any is saved. type is the app's "2" (answers of the list).
     */
    Object updateUserAnswerQuestion(ApiCall c) throws ApiException {
        Account a = c.account();
        String type = c.param("type", "");
        if (!"1".equals(type) && !"2".equals(type)) {
            throw new ApiException(ApiException.INVALID_VALUE, "Unknown answer type: " + type);
        }
        String string = c.param("string", "");
        List<String[]> pairs = new ArrayList<>();
        for (String pair : string.split(";")) {
            if (pair.trim().isEmpty()) {
                continue;
            }
            int comma = pair.indexOf(',');
            String id = (comma < 0 ? pair : pair.substring(0, comma)).trim();
            String answer = comma < 0 ? "" : pair.substring(comma + 1).trim();
            if (c.state().question(id) == null) {
                throw new ApiException(ApiException.NOT_FOUND, "Unknown question: " + id);
            }
            if (!answer.isEmpty() && !"1".equals(answer) && !"2".equals(answer)) {
                throw new ApiException(ApiException.INVALID_VALUE, "Invalid answer: " + answer);
            }
            pairs.add(new String[]{id, answer});
        }
        if (pairs.isEmpty()) {
            throw new ApiException(ApiException.MISSING_PARAM, "Please answer the questions.");
        }
        for (String[] p : pairs) {
            if (p[1].isEmpty()) {
                a.answers.remove(p[0]);
            } else {
                a.answers.put(p[0], p[1]);
            }
        }
        return null;
    }

    /**
     * Starts a password reset for a registered email (what a real server would mail is kept in
     * {@link BackendState#passwordReset(String)}).
     */
    Object checkEmailForget(ApiCall c) throws ApiException {
        String email = c.param("email", "");
        if (!validEmail(email)) {
            throw new ApiException(ApiException.INVALID_VALUE, "Please enter the correct email address");
        }
        if (c.state().accountByEmail(email) == null) {
            throw new ApiException(ApiException.NOT_FOUND, "This email is not registered.");
        }
        c.state().requestPasswordReset(email);
        return null;
    }

    /** Sets a new password for an email that has a pending reset (from checkEmailForget). */
    Object submitNewPsw(ApiCall c) throws ApiException {
        BackendState s = c.state();
        String email = c.param("email", "");
        String password = c.param("password", "");
        Account a = s.accountByEmail(email);
        if (a == null) {
            throw new ApiException(ApiException.NOT_FOUND, "This email is not registered.");
        }
        PasswordReset r = s.passwordReset(email);
        if (r == null || c.now() - r.createdAt > RESET_VALID_SECONDS) {
            s.removePasswordReset(email);
            throw new ApiException(ApiException.NOT_ALLOWED, "Please request a password reset first.");
        }
        if (password.length() < MIN_PASSWORD) {
            throw new ApiException(ApiException.INVALID_VALUE, "Password must be at least 6 characters");
        }
        a.password = password;
        s.removePasswordReset(email);
        return null;
    }

    /** UserPolicyBean {url}: type 1 terms of use, 2 privacy policy, 3 about us. */
    Object getAboutUsPolicy(ApiCall c) throws ApiException {
        String page;
        switch (c.param("type", "")) {
            case "1":
                page = "terms";
                break;
            case "2":
                page = "privacy";
                break;
            case "3":
                page = "about";
                break;
            default:
                throw new ApiException(ApiException.INVALID_VALUE, "Unknown policy type: " + c.param("type", ""));
        }
        return Json.obj("url", c.baseUrl() + "page/" + page + ".html");
    }

    /** Marks the caller's footprints (visits, likes) as seen; token must be the caller's. */
    Object sendFootRedPoint(ApiCall c) throws ApiException {
        Account a = c.account();
        if (!a.token.equals(c.param("token", ""))) {
            throw ApiException.sessionRefused();
        }
        a.footReadAt = c.now();
        a.footReadSeq = c.state().eventSeq();
        return null;
    }

    /** UnreadBean {count}: visits to the caller's profile and ads and likes of the caller since last seen. */
    Object getUnreadFoot(ApiCall c) {
        Account a = c.account();
        BackendState s = c.state();
        int count = 0;
        for (Visit v : s.visits()) {
            if (v.toUid == a.id && v.fromUid != a.id && v.seq > a.footReadSeq && !v.deletedByOwner
                    && !s.isBlockedBetween(a.id, v.fromUid)) {
                count++;
            }
        }
        for (Like l : s.likes()) {
            if (l.toUid == a.id && l.type == Like.LIKE && l.seq > a.footReadSeq && !s.isBlockedBetween(a.id, l.fromUid)) {
                count++;
            }
        }
        return Json.obj("count", count);
    }

    // ------------------------------------------------------------------ helpers

    static boolean validEmail(String email) {
        int at = email.indexOf('@');
        return at > 0 && at == email.lastIndexOf('@') && email.indexOf('.', at) > at + 1
                && !email.endsWith(".") && !email.contains(" ");
    }

    /** A typed tag may not be empty, too long, or the name of a system tag. */
    static void checkTypedLabel(BackendState s, String raw) throws ApiException {
        String name = raw == null ? "" : raw.trim();
        if (name.isEmpty()) {
            throw new ApiException(ApiException.MISSING_PARAM, "Please add a tag");
        }
        if (name.length() > MAX_TAG_LENGTH) {
            throw new ApiException(ApiException.INVALID_VALUE, "A tag can have at most 20 characters.");
        }
        if (name.contains(",") || name.contains(";")) {
            throw new ApiException(ApiException.INVALID_VALUE, "A tag can not contain ',' or ';'.");
        }
        if (s.systemLabelByName(name) != null) {
            throw new ApiException(ApiException.ALREADY_EXISTS, "This tag already exists. Please choose it from the tags above.");
        }
    }

    /** "2,1" -> "1,2"; only 1, 2, 3 are kept. */
    static String normalizeSeeking(String seeking) throws ApiException {
        Set<String> set = new TreeSet<>();
        for (String part : splitList(seeking)) {
            if (!Arrays.asList("1", "2", "3").contains(part)) {
                throw new ApiException(ApiException.INVALID_VALUE, "Please Choose seeking");
            }
            set.add(part);
        }
        return String.join(",", set);
    }

    static int parseAge(String age) throws ApiException {
        try {
            return (int) Double.parseDouble(age.trim());
        } catch (NumberFormatException e) {
            throw new ApiException(ApiException.INVALID_VALUE, "How young are you");
        }
    }

    /** "a, b,,c" -> [a, b, c]. */
    static List<String> splitList(String s) {
        List<String> out = new ArrayList<>();
        if (s == null) {
            return out;
        }
        for (String part : s.split(",")) {
            String p = part.trim();
            if (!p.isEmpty()) {
                out.add(p);
            }
        }
        return out;
    }
}
