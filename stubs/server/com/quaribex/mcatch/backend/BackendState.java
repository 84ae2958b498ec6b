// Part of a working in-memory replacement of the app's API server, written from the app's client code: all server data, kept in memory.
package com.quaribex.mcatch.backend;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/**
 * Everything the server holds, in memory: accounts and profiles, tags, questions, stock avatars,
 * likes, visits, blocks, reports, ads, coins, groups, feedback, password resets, uploaded files,
 * the server switch and the legal pages. Tests read and change it through these methods (and the
 * public fields of the returned objects); the server runs each call while holding this object's
 * lock, so a test that changes several things at once can synchronize on it too.
 */
public class BackendState {

    private static final SecureRandom RANDOM = new SecureRandom();

    /** Bucket of the stock avatar pictures in the OSS store. */
    public static final String AVATAR_BUCKET = "mixy-avatar";

    private long clockOffsetSeconds;

    private final Map<Integer, Account> accounts = new LinkedHashMap<>();
    private int nextUserId = 10001;

    private final Map<String, Label> labels = new LinkedHashMap<>();
    private int nextUserLabelId = 1001;

    private final Map<String, Question> questions = new LinkedHashMap<>();
    private final List<DefaultAvatar> defaultAvatars = new ArrayList<>();
    private final Map<String, OssObject> ossObjects = new LinkedHashMap<>();
    private final Map<String, PasswordReset> passwordResets = new LinkedHashMap<>();
    private final Map<String, String> pages = new LinkedHashMap<>();
    private final Map<Integer, String> rongTokens = new LinkedHashMap<>();

    private final List<Like> likes = new ArrayList<>();
    private final List<Visit> visits = new ArrayList<>();
    private int nextVisitId = 1;
    private final List<Block> blocks = new ArrayList<>();
    private final List<Report> reports = new ArrayList<>();
    private final List<Ad> ads = new ArrayList<>();
    private int nextAdId = 1;
    private final List<CoinEntry> coinLog = new ArrayList<>();
    /** Google Play purchase tokens already credited, with the account they went to. */
    private final Map<String, Integer> googlePurchases = new LinkedHashMap<>();
    /** When the VIP time bought with each credited subscription token ends (epoch seconds). */
    private final Map<String, Long> vipPurchaseEnds = new LinkedHashMap<>();
    private final Map<Integer, ChatGroup> groups = new LinkedHashMap<>();
    private int nextGroupId = 1;
    private final List<Feedback> feedback = new ArrayList<>();
    private final List<int[]> chats = new ArrayList<>();
    private final List<String> callLog = new ArrayList<>();

    private long eventSeq;

    private int switchCode;
    private String switchMsg = "";

    public BackendState() {
        seed();
    }

    // ------------------------------------------------------------------ clock

    /** Epoch seconds (shifted by {@link #setClockOffsetSeconds}). */
    public synchronized long now() {
        return System.currentTimeMillis() / 1000 + clockOffsetSeconds;
    }

    /** Moves the server's clock, e.g. to let a VIP time or a password reset run out. */
    public synchronized void setClockOffsetSeconds(long offset) {
        this.clockOffsetSeconds = offset;
    }

    // ------------------------------------------------------------------ server switch

    /**
     * Makes touchServer (and every signed call) answer this code and message: -10 blocks the app (msg shown), -11 asks
     * for an update (msg = store URI). 0 switches it off.
     */
    public synchronized void setServerSwitch(int code, String msg) {
        this.switchCode = code;
        this.switchMsg = msg == null ? "" : msg;
    }

    public synchronized void clearServerSwitch() {
        setServerSwitch(0, "");
    }

    public synchronized int serverSwitchCode() {
        return switchCode;
    }

    public synchronized String serverSwitchMsg() {
        return switchMsg;
    }

    // ------------------------------------------------------------------ accounts

    /** All accounts (deleted ones too), oldest first. */
    public synchronized List<Account> accounts() {
        return new ArrayList<>(accounts.values());
    }

    public synchronized Account account(int id) {
        return accounts.get(id);
    }

    /** The live (not deleted) account of a uid as the client sends it, null for "0", junk or unknown. */
    public synchronized Account sessionAccount(String uid) {
        if (uid == null) {
            return null;
        }
        try {
            Account a = accounts.get(Integer.parseInt(uid.trim()));
            return a == null || a.deleted ? null : a;
        } catch (NumberFormatException e) {
            return null;
        }
    }

    public synchronized Account accountByEmail(String email) {
        if (email == null) {
            return null;
        }
        String e = normalizeEmail(email);
        for (Account a : accounts.values()) {
            if (!a.deleted && normalizeEmail(a.email).equals(e) && !e.isEmpty()) {
                return a;
            }
        }
        return null;
    }

    public synchronized Account accountByNickname(String nickname) {
        if (nickname == null) {
            return null;
        }
        String n = nickname.trim().toLowerCase(Locale.ROOT);
        for (Account a : accounts.values()) {
            if (!a.deleted && !n.isEmpty() && a.nickname.trim().toLowerCase(Locale.ROOT).equals(n)) {
                return a;
            }
        }
        return null;
    }

    /** Phone numbers match on their digits only. */
    public synchronized Account accountByPhone(String phone) {
        String p = digits(phone);
        if (p.isEmpty()) {
            return null;
        }
        for (Account a : accounts.values()) {
            if (!a.deleted && digits(a.phone).equals(p)) {
                return a;
            }
        }
        return null;
    }

    public synchronized Account accountByFbUserId(String fbUserId) {
        if (fbUserId == null || fbUserId.trim().isEmpty()) {
            return null;
        }
        for (Account a : accounts.values()) {
            if (!a.deleted && a.fbUserId.equals(fbUserId.trim())) {
                return a;
            }
        }
        return null;
    }

    /**
     * Adds an account with a new id and session token (what registration does first; tests use it
     * to have a user without going through the sign-up screens). Checks nothing.
     */
    public synchronized Account createAccount(String email, String password, String nickname) {
        Account a = new Account();
        a.id = nextUserId++;
        a.email = email == null ? "" : email.trim();
        a.password = password == null ? "" : password;
        a.nickname = nickname == null ? "" : nickname.trim();
        a.token = randomHex(16);
        a.createdAt = now();
        a.footReadAt = a.createdAt;
        a.footReadSeq = eventSeq;
        accounts.put(a.id, a);
        return a;
    }

    // ------------------------------------------------------------------ tags

    /** All tags, system ones first. */
    public synchronized List<Label> labels() {
        return new ArrayList<>(labels.values());
    }

    public synchronized List<Label> systemLabels() {
        List<Label> out = new ArrayList<>();
        for (Label l : labels.values()) {
            if (l.system) {
                out.add(l);
            }
        }
        return out;
    }

    public synchronized Label label(String id) {
        return id == null ? null : labels.get(id.trim());
    }

    /** The system tag of that name (case-insensitive), or null. */
    public synchronized Label systemLabelByName(String name) {
        for (Label l : labels.values()) {
            if (l.system && l.name.equalsIgnoreCase(name.trim())) {
                return l;
            }
        }
        return null;
    }

    public synchronized Label addSystemLabel(String id, String name) {
        Label l = new Label(id, name, true, 0);
        labels.put(id, l);
        return l;
    }

    /** The typed tag of that name of this user, made when new. */
    public synchronized Label userLabel(String name, int ownerUid) {
        String n = name.trim();
        for (Label l : labels.values()) {
            if (!l.system && l.ownerUid == ownerUid && l.name.equalsIgnoreCase(n)) {
                return l;
            }
        }
        Label l = new Label(String.valueOf(nextUserLabelId++), n, false, ownerUid);
        labels.put(l.id, l);
        return l;
    }

    // ------------------------------------------------------------------ questions

    public synchronized List<Question> questions() {
        return new ArrayList<>(questions.values());
    }

    public synchronized Question question(String id) {
        return id == null ? null : questions.get(id.trim());
    }

    public synchronized Question addQuestion(String id, String name) {
        Question q = new Question(id, name);
        questions.put(id, q);
        return q;
    }

    // ------------------------------------------------------------------ stock avatars

    public synchronized List<DefaultAvatar> defaultAvatars() {
        return new ArrayList<>(defaultAvatars);
    }

    public synchronized DefaultAvatar defaultAvatar(String id) {
        for (DefaultAvatar d : defaultAvatars) {
            if (d.id.equals(id)) {
                return d;
            }
        }
        return null;
    }

    // ------------------------------------------------------------------ OSS-style file store

    public synchronized OssObject putObject(String bucket, String key, byte[] bytes, String contentType) {
        OssObject o = new OssObject(bucket, key, bytes.clone(),
                contentType == null || contentType.isEmpty() ? "application/octet-stream" : contentType,
                md5Hex(bytes).toUpperCase(Locale.ROOT), System.currentTimeMillis());
        ossObjects.put(bucket + "/" + key, o);
        return o;
    }

    public synchronized OssObject object(String bucket, String key) {
        return ossObjects.get(bucket + "/" + key);
    }

    public synchronized boolean deleteObject(String bucket, String key) {
        return ossObjects.remove(bucket + "/" + key) != null;
    }

    public synchronized List<OssObject> objects() {
        return new ArrayList<>(ossObjects.values());
    }

    // ------------------------------------------------------------------ password resets

    /** Records a reset request for the email (replacing an older one) and returns it. */
    public synchronized PasswordReset requestPasswordReset(String email) {
        String code = String.valueOf(100000 + RANDOM.nextInt(900000));
        PasswordReset r = new PasswordReset(normalizeEmail(email), code, now());
        passwordResets.put(r.email, r);
        return r;
    }

    /** The pending reset of an email, or null. */
    public synchronized PasswordReset passwordReset(String email) {
        return passwordResets.get(normalizeEmail(email));
    }

    public synchronized void removePasswordReset(String email) {
        passwordResets.remove(normalizeEmail(email));
    }

    // ------------------------------------------------------------------ legal pages

    /** The HTML of a page served at /page/<name>.html ("terms", "privacy", "about"), or null. */
    public synchronized String page(String name) {
        return pages.get(name);
    }

    public synchronized void setPage(String name, String html) {
        pages.put(name, html);
    }

    // ------------------------------------------------------------------ IM tokens

    /** The IM token of a user, made on first use. */
    public synchronized String rongToken(int uid) {
        String t = rongTokens.get(uid);
        if (t == null) {
            t = "im-" + uid + "-" + randomHex(12);
            rongTokens.put(uid, t);
        }
        return t;
    }

    /** The user an IM token belongs to, 0 if none. */
    public synchronized int uidForRongToken(String token) {
        for (Map.Entry<Integer, String> e : rongTokens.entrySet()) {
            if (e.getValue().equals(token)) {
                return e.getKey();
            }
        }
        return 0;
    }

    // ------------------------------------------------------------------ relations

    /** The number of the last visit or like recorded (they are numbered 1, 2, 3...). */
    public synchronized long eventSeq() {
        return eventSeq;
    }

    /** The live list of likes and passes. */
    public synchronized List<Like> likes() {
        return likes;
    }

    /** Records that fromUid liked (1) or passed (2) toUid, replacing an earlier choice. */
    public synchronized Like like(int fromUid, int toUid, int type) {
        for (int i = likes.size() - 1; i >= 0; i--) {
            Like l = likes.get(i);
            if (l.fromUid == fromUid && l.toUid == toUid) {
                likes.remove(i);
            }
        }
        Like l = new Like(fromUid, toUid, type, now());
        l.seq = ++eventSeq;
        likes.add(l);
        return l;
    }

    /** fromUid's current choice about toUid: null, or the Like with type 1/2. */
    public synchronized Like likeOf(int fromUid, int toUid) {
        for (int i = likes.size() - 1; i >= 0; i--) {
            Like l = likes.get(i);
            if (l.fromUid == fromUid && l.toUid == toUid) {
                return l;
            }
        }
        return null;
    }

    /** Both liked each other. */
    public synchronized boolean isMatch(int a, int b) {
        Like ab = likeOf(a, b);
        Like ba = likeOf(b, a);
        return ab != null && ba != null && ab.type == Like.LIKE && ba.type == Like.LIKE;
    }

    /** The live list of profile and ad views. */
    public synchronized List<Visit> visits() {
        return visits;
    }

    public synchronized Visit addVisit(int fromUid, int toUid, int cid) {
        Visit v = new Visit();
        v.id = nextVisitId++;
        v.fromUid = fromUid;
        v.toUid = toUid;
        v.cid = cid;
        v.time = now();
        v.seq = ++eventSeq;
        visits.add(v);
        return v;
    }

    /**
     * Takes ad adId out of uid's "ads I viewed" history (its owner still sees the views). False when
     * uid has no view of it left there.
     */
    public synchronized boolean forgetAdView(int uid, int adId) {
        boolean any = false;
        for (Visit v : visits) {
            if (v.fromUid == uid && v.cid == adId && adId != 0 && !v.deletedByVisitor) {
                v.deletedByVisitor = true;
                any = true;
            }
        }
        return any;
    }

    /** The live list of blocks. */
    public synchronized List<Block> blocks() {
        return blocks;
    }

    /** Whether either user blocked the other. */
    public synchronized boolean isBlockedBetween(int a, int b) {
        for (Block bl : blocks) {
            if (bl.type == Block.USER && ((bl.fromUid == a && bl.targetId == b) || (bl.fromUid == b && bl.targetId == a))) {
                return true;
            }
        }
        return false;
    }

    /** The live list of reports. */
    public synchronized List<Report> reports() {
        return reports;
    }

    // ------------------------------------------------------------------ ads

    /** The live list of ads. */
    public synchronized List<Ad> ads() {
        return ads;
    }

    /** Adds an ad of uid with a new id, created now. */
    public synchronized Ad addAd(int uid) {
        Ad ad = new Ad();
        ad.id = nextAdId++;
        ad.uid = uid;
        ad.createdAt = now();
        ads.add(ad);
        return ad;
    }

    public synchronized Ad ad(int id) {
        for (Ad ad : ads) {
            if (ad.id == id) {
                return ad;
            }
        }
        return null;
    }

    /** The live, not deleted ads of a user, newest first. */
    public synchronized List<Ad> adsOf(int uid) {
        List<Ad> out = new ArrayList<>();
        for (Ad ad : ads) {
            if (ad.uid == uid && !ad.deleted) {
                out.add(ad);
            }
        }
        Collections.reverse(out);
        return out;
    }

    // ------------------------------------------------------------------ coins

    /** The live coin log of all users. */
    public synchronized List<CoinEntry> coinLog() {
        return coinLog;
    }

    /** Changes a user's balance by paw and logs it; false (and no change) if it would go below 0. */
    public synchronized boolean addCoins(int uid, int paw, int type) {
        Account a = accounts.get(uid);
        if (a == null || a.coins + paw < 0) {
            return false;
        }
        a.coins += paw;
        coinLog.add(new CoinEntry(uid, paw, type, now()));
        return true;
    }

    /**
     * Records that a Google Play purchase token was credited to uid. Returns the account the token
     * was credited to before (0 when it is new, and then it is now recorded for uid).
     */
    public synchronized int recordGooglePurchase(String purchaseToken, int uid) {
        Integer owner = googlePurchases.get(purchaseToken);
        if (owner != null) {
            return owner;
        }
        googlePurchases.put(purchaseToken, uid);
        return 0;
    }

    public synchronized void setVipPurchaseEnd(String purchaseToken, long end) {
        vipPurchaseEnds.put(purchaseToken, end);
    }

    /** When the VIP time a subscription token bought ends, 0 when it bought none. */
    public synchronized long vipPurchaseEnd(String purchaseToken) {
        Long end = vipPurchaseEnds.get(purchaseToken);
        return end == null ? 0 : end;
    }

    // ------------------------------------------------------------------ groups

    public synchronized List<ChatGroup> groups() {
        return new ArrayList<>(groups.values());
    }

    public synchronized ChatGroup group(int id) {
        return groups.get(id);
    }

    /** Adds a group owned by ownerUid (who becomes its first member). */
    public synchronized ChatGroup addGroup(String name, int ownerUid) {
        ChatGroup g = new ChatGroup();
        g.id = nextGroupId++;
        g.name = name == null ? "" : name;
        g.ownerUid = ownerUid;
        g.members.add(ownerUid);
        g.createdAt = now();
        groups.put(g.id, g);
        return g;
    }

    // ------------------------------------------------------------------ home filter tags

    private final Map<Integer, List<String>> homeFilterLabels = new LinkedHashMap<>();

    /** The live list of label ids uid added to their people filter (addHomeFilterLabel), newest first. */
    public synchronized List<String> homeFilterLabels(int uid) {
        return homeFilterLabels.computeIfAbsent(uid, k -> new ArrayList<>());
    }

    // ------------------------------------------------------------------ chat partners

    /** Records that a opened a chat with b (they are chat partners both ways). */
    public synchronized void recordChat(int a, int b) {
        for (int[] p : chats) {
            if ((p[0] == a && p[1] == b) || (p[0] == b && p[1] == a)) {
                return;
            }
        }
        chats.add(new int[]{a, b});
    }

    /** The users uid has a chat with (either opened it), in the order the chats began. */
    public synchronized List<Integer> chatPartners(int uid) {
        List<Integer> out = new ArrayList<>();
        for (int[] p : chats) {
            if (p[0] == uid) {
                out.add(p[1]);
            } else if (p[1] == uid) {
                out.add(p[0]);
            }
        }
        return out;
    }

    // ------------------------------------------------------------------ feedback

    /** The live list of feedback messages. */
    public synchronized List<Feedback> feedback() {
        return feedback;
    }

    // ------------------------------------------------------------------ call log

    /** Every API call received, as "method uid", oldest first. */
    public synchronized List<String> callLog() {
        return new ArrayList<>(callLog);
    }

    synchronized void logCall(String method, String uid) {
        callLog.add(method + " " + uid);
    }

    // ------------------------------------------------------------------ helpers

    public static String normalizeEmail(String email) {
        return email == null ? "" : email.trim().toLowerCase(Locale.ROOT);
    }

    static String digits(String s) {
        if (s == null) {
            return "";
        }
        StringBuilder b = new StringBuilder();
        for (char c : s.toCharArray()) {
            if (c >= '0' && c <= '9') {
                b.append(c);
            }
        }
        return b.toString();
    }

    public static String md5Hex(String s) {
        return md5Hex(s.getBytes(StandardCharsets.UTF_8));
    }

    public static String md5Hex(byte[] bytes) {
        try {
            byte[] d = MessageDigest.getInstance("MD5").digest(bytes);
            StringBuilder b = new StringBuilder();
            for (byte x : d) {
                b.append(String.format("%02x", x & 0xff));
            }
            return b.toString();
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }

    static String randomHex(int bytes) {
        byte[] b = new byte[bytes];
        RANDOM.nextBytes(b);
        StringBuilder s = new StringBuilder();
        for (byte x : b) {
            s.append(String.format("%02x", x & 0xff));
        }
        return s.toString();
    }

    // ------------------------------------------------------------------ first data

    private void seed() {
        String[] tags = {"Travel", "Music", "Movies", "Fitness", "Cooking", "Reading",
                "Dancing", "Hiking", "Photography", "Gaming", "Pets", "Coffee"};
        for (int i = 0; i < tags.length; i++) {
            addSystemLabel(String.valueOf(i + 1), tags[i]);
        }
        String[] qs = {"Do you smoke?", "Do you drink?", "Do you want children?", "Do you have pets?",
                "Are you looking for a serious relationship?", "Do you like to travel?"};
        for (int i = 0; i < qs.length; i++) {
            addQuestion(String.valueOf(i + 1), qs[i]);
        }
        // stock avatars: plain coloured squares, 4 male (blue shades), 4 female (red shades)
        int[] colours = {0x278AFF, 0x1F6FD0, 0x5AA5FF, 0x174F94, 0xFF4A3E, 0xE0357A, 0xFF8A80, 0xB0303A};
        for (int i = 0; i < colours.length; i++) {
            String id = String.valueOf(i + 1);
            String key = "default/avatar_" + id + ".png";
            putObject(AVATAR_BUCKET, key, Png.solid(96, 96, colours[i]), "image/png");
            defaultAvatars.add(new DefaultAvatar(id, i < 4 ? "1" : "2", AVATAR_BUCKET, key));
        }
        setPage("terms", page("Terms of use",
                "By using this app you agree to be at least 18 years old, to be truthful in your profile and ads, "
                        + "and to treat other members with respect. Accounts that post abuse or spam are removed."));
        setPage("privacy", page("Privacy policy",
                "We keep the profile you enter, your photos, your likes, visits and messages to run the service. "
                        + "You can delete your account at any time in Settings; your data is then removed."));
        setPage("about", page("About us",
                "A place to meet people nearby: browse profiles, post personal ads and chat with your matches."));
    }

    private static String page(String title, String text) {
        return "<!DOCTYPE html><html><head><meta charset=\"utf-8\"><title>" + title + "</title></head>"
                + "<body><h1>" + title + "</h1><p>" + text + "</p></body></html>";
    }
}
