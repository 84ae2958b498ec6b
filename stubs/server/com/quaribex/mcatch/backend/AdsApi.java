// Part of a working in-memory replacement of the app's API server, written from the app's client code: the ads area (personal ads: feed, categories, posting, pins, paid feed filters, shares, reports and blocks, my ads), as the app's AdsRepository, HomeRepository and MeRepository call it.
package com.quaribex.mcatch.backend;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.List;
import java.util.Map;

/**
 * Endpoints of the personal ads. Ads live in {@link BackendState#ads()}: an ad belongs to its
 * poster, sits in one category, runs until its expiry and can be pinned to the top of one or more
 * categories for coins (cancelled and restored while the pin's time runs). Reading someone else's
 * ad is a visit with the ad's id (the History tab lists those). Coins move through
 * {@link BackendState#addCoins} with the coin log types of {@link PayApi}.
 */
public class AdsApi implements ApiArea {

    static final long DAY = 24 * 3600L;
    static final int PAGE_SIZE = 20;

    /** How many live ads a user may have in one category (the category list's "count" is what is left). */
    static final int MAX_ADS_PER_CATEGORY = 3;
    static final int MIN_TITLE = 10;
    static final int MIN_CONTENT = 50;
    static final int MAX_CONTENT = 2000;
    /** An ad runs 7 days, 2 weeks or 28 days ("1 Month"). */
    static final List<Long> AD_RUNS = Arrays.asList(7 * DAY, 14 * DAY, 28 * DAY);
    /** A pin runs 1, 3 or 7 days. */
    static final List<Long> PIN_RUNS = Arrays.asList(DAY, 3 * DAY, 7 * DAY);
    /** Pin discounts in tenths of the full price (10 = full price), for 1, 3 and 7 days. */
    static final int DISCOUNT_ONE = 10;
    static final int DISCOUNT_THREE = 9;
    static final int DISCOUNT_SEVEN = 8;
    /** Coins of each paid feed filter ("ads in 7 days", "hide read ads"); one purchase lasts a day. */
    static final int FILTER_PAW = 10;
    /** Coins a chat opened from an ad needs. */
    static final int CHAT_FROM_AD_PAW = 10;
    /** The feed's "distances" of no distance limit. */
    static final int GLOBAL_DISTANCE = 801;

    /** The code that tells the app the account is suspended for verification. */
    static final int SUSPENDED = -1;

    /** An ad category: id 0 is "All categories" (the feed's "no category"); price = coins a day to pin in it. */
    static final class Category {
        final int id;
        final String name;
        final int price;

        Category(int id, String name, int price) {
            this.id = id;
            this.name = name;
            this.price = price;
        }
    }

    static final List<Category> CATEGORIES = Arrays.asList(
            new Category(0, "All categories", 0),
            new Category(1, "Men seeking Women", 10),
            new Category(2, "Women seeking Men", 10),
            new Category(3, "Men seeking Men", 8),
            new Category(4, "Women seeking Women", 8),
            new Category(5, "Couples", 8),
            new Category(6, "Black Women seeking White Men", 6),
            new Category(7, "White Women seeking Black Men", 6),
            new Category(8, "Black Men seeking White Women", 6),
            new Category(9, "White Men seeking Black Women", 6),
            new Category(10, "Friendship", 5));

    @Override
    public void register(ApiRegistry r) {
        r.sessionCall("getAdsList", this::getAdsList);
        r.sessionCall("getAdsCategory", this::getAdsCategory);
        r.sessionCall("getAdsTopDiscount", this::getAdsTopDiscount);
        r.sessionCall("homeListCheckPay", this::homeListCheckPay);
        r.sessionCall("homeListPay1", c -> payFilter(c, true));
        r.sessionCall("homeListPay2", c -> payFilter(c, false));
        r.sessionCall("getAdsDetail", this::getAdsDetail);
        r.sessionCall("getMessageChatPaw", this::getMessageChatPaw);
        r.sessionCall("publishAds", this::publishAds);
        r.sessionCall("getRestartPublishAdsMsg", this::getRestartPublishAdsMsg);
        r.sessionCall("againPublishAds", this::againPublishAds);
        r.sessionCall("setAdsTop", this::setAdsTop);
        r.sessionCall("cancelAdsTop", this::cancelAdsTop);
        r.sessionCall("restoreAdsTop", this::restoreAdsTop);
        r.sessionCall("checkShareCardState", this::shareAd);
        r.sessionCall("shareCardCallback", this::shareAd);
        r.sessionCall("myAdsLists", this::myAdsLists);
        r.sessionCall("deleteAds", this::deleteAds);
        // also called by the Home screens; another area may hold them already
        if (r.get("reportAds") == null) {
            r.sessionCall("reportAds", this::reportAds);
        }
        if (r.get("blockAdsOrUser") == null) {
            r.sessionCall("blockAdsOrUser", this::blockAdsOrUser);
        }
    }

    static Category category(int id) {
        for (Category k : CATEGORIES) {
            if (k.id == id) return k;
        }
        return null;
    }

    // ------------------------------------------------------------------ feed

    /**
     * AdsListBean: page 1 has the pinned ads ("topCard": pinned in the asked category, any pin for
     * category 0) before the others ("list", pages of {@link #PAGE_SIZE}, pinned ones left out).
     * Filters: categoryId (0 all); ads_by, the posters' sex as bits (1 women, 2 men, 4 couples;
     * posters who did not give theirs always pass); condition1 2 = posted in the last 7 days;
     * condition2 2 = not read by the caller; distances in km from longitude/latitude, else from
     * the caller's stored place (801 none);
     * country_id / province_id / city_id / city_name. sort_by 1 newest, 2 most read, 3 nearest.
     * Never: deleted or expired ads, ads the caller blocked, posters blocked either way. An account
     * suspended for verification is answered {@link #SUSPENDED}.
     */
    Object getAdsList(ApiCall c) throws ApiException {
        Account me = c.account();
        BackendState s = c.state();
        long now = c.now();
        if (me.suspended && me.verifyStatus != 3) {
            throw new ApiException(SUSPENDED, "This account has been suspended for verification.");
        }
        int page = Math.max(1, c.intParam("page", 1));
        int categoryId = c.intParam("categoryId", 0);
        int seeking = c.intParam("ads_by", 7);
        boolean recent = c.intParam("condition1", 1) == 2;
        boolean hideRead = c.intParam("condition2", 1) == 2;
        int distance = c.intParam("distances", GLOBAL_DISTANCE);
        double[] here = coordinates(c.param("longitude", me.longitude), c.param("latitude", me.latitude));
        String sort = c.param("sort_by", "1");

        List<Ad> visible = new ArrayList<>();
        for (Ad ad : s.ads()) {
            Account owner = s.account(ad.uid);
            if (ad.deleted || ad.expiresAt <= now || owner == null || owner.deleted
                    || blockedAd(s, me.id, ad.id) || s.isBlockedBetween(me.id, owner.id)) {
                continue;
            }
            if (!sexMatches(owner.sex, seeking)
                    || (recent && ad.createdAt < now - 7 * DAY)
                    || (hideRead && read(s, me.id, ad.id))
                    || !regionMatches(c, ad)) {
                continue;
            }
            if (distance != GLOBAL_DISTANCE && here != null) {
                double[] there = coordinates(ad.longitude, ad.latitude);
                if (there == null || km(here, there) > distance) {
                    continue;
                }
            }
            visible.add(ad);
        }
        sort(visible, sort, here);

        List<Ad> top = new ArrayList<>();
        List<Ad> rest = new ArrayList<>();
        for (Ad ad : visible) {
            if (ad.isTop(now) && (categoryId == 0 || ad.topCids.contains(categoryId))) {
                top.add(ad);
            } else if (categoryId == 0 || ad.cid == categoryId) {
                rest.add(ad);
            }
        }
        List<Object> topCard = new ArrayList<>();
        if (page == 1) {
            top.sort(Comparator.comparingLong((Ad a) -> a.topUntil).reversed());
            for (Ad ad : top) {
                topCard.add(card(s, me, ad, now, true));
            }
        }
        List<Object> list = new ArrayList<>();
        int from = (page - 1) * PAGE_SIZE;
        for (int i = from; i < rest.size() && i < from + PAGE_SIZE; i++) {
            list.add(card(s, me, rest.get(i), now, false));
        }
        return Json.obj("adminCard", new ArrayList<>(), "topCard", topCard, "list", list);
    }

    /** AdsListBean.TopCardBean (sex as text) or ListBean (sex as a number) of one ad. */
    private static Map<String, Object> card(BackendState s, Account viewer, Ad ad, long now, boolean top) {
        Account owner = s.account(ad.uid);
        boolean hasPic = !ad.picture.isEmpty();
        return Json.obj(
                "id", String.valueOf(ad.id),
                "uid", String.valueOf(ad.uid),
                "name", ad.categoryName,
                "title", ad.title,
                "content", ad.content,
                "picture", ad.picture,
                "hasPic", hasPic ? 1 : 2,
                "pic_width_type", ad.picWidthType,
                "sex", top ? owner.sex : (Object) sexNumber(owner.sex),
                "age", owner.age,
                "address", ad.address,
                "browse_num", String.valueOf(ad.browseNum),
                "share_num", String.valueOf(ad.shareNum),
                "is_read", read(s, viewer.id, ad.id) ? 1 : 0,
                "is_vip", owner.isVip(now) ? 1 : 0);
    }

    private static void sort(List<Ad> ads, String sortBy, double[] here) {
        Comparator<Ad> newest = Comparator.comparingLong((Ad a) -> a.createdAt).thenComparingInt(a -> a.id).reversed();
        if ("2".equals(sortBy)) {
            ads.sort(Comparator.comparingInt((Ad a) -> a.browseNum).reversed().thenComparing(newest));
        } else if ("3".equals(sortBy) && here != null) {
            ads.sort(Comparator.comparingDouble((Ad a) -> {
                double[] there = coordinates(a.longitude, a.latitude);
                return there == null ? Double.MAX_VALUE : km(here, there);
            }).thenComparing(newest));
        } else {
            ads.sort(newest);
        }
    }

    /** Women are bit 1, men bit 2, couples bit 4 of the feed's ads_by. */
    static boolean sexMatches(String sex, int seeking) {
        switch (sex == null ? "" : sex.trim()) {
            case "1":
                return (seeking & 2) != 0;
            case "2":
                return (seeking & 1) != 0;
            case "3":
                return (seeking & 4) != 0;
            default:
                return true;
        }
    }

    private static boolean regionMatches(ApiCall c, Ad ad) {
        return same(c.param("country_id"), ad.countryId)
                && same(c.param("province_id"), ad.provinceId)
                && same(c.param("city_id"), ad.cityId)
                && (!c.has("city_name") || c.param("city_name", "").equalsIgnoreCase(ad.address.trim()));
    }

    private static boolean same(String asked, String value) {
        return asked == null || asked.trim().isEmpty() || asked.trim().equals(value);
    }

    /** {longitude, latitude}, or null when either is missing or not a number. */
    static double[] coordinates(String longitude, String latitude) {
        try {
            if (longitude == null || latitude == null || longitude.trim().isEmpty() || latitude.trim().isEmpty()) {
                return null;
            }
            return new double[]{Double.parseDouble(longitude.trim()), Double.parseDouble(latitude.trim())};
        } catch (NumberFormatException e) {
            return null;
        }
    }

    /** Great-circle distance in km between two {longitude, latitude} points. */
    static double km(double[] a, double[] b) {
        double lat1 = Math.toRadians(a[1]);
        double lat2 = Math.toRadians(b[1]);
        double dLat = lat2 - lat1;
        double dLon = Math.toRadians(b[0] - a[0]);
        double h = Math.sin(dLat / 2) * Math.sin(dLat / 2)
                + Math.cos(lat1) * Math.cos(lat2) * Math.sin(dLon / 2) * Math.sin(dLon / 2);
        return 6371.0 * 2 * Math.atan2(Math.sqrt(h), Math.sqrt(1 - h));
    }

    // ------------------------------------------------------------------ categories, prices

    /**
     * AdsCategoryBean: the categories with their pin price a day and "count", the ads the caller
     * may still post in each ({@link #MAX_ADS_PER_CATEGORY} live ads a category; 0 for "All
     * categories", which takes no ads). token must be the caller's.
     */
    Object getAdsCategory(ApiCall c) throws ApiException {
        Account me = c.account();
        checkToken(c, me);
        List<Object> list = new ArrayList<>();
        for (Category k : CATEGORIES) {
            list.add(Json.obj(
                    "id", String.valueOf(k.id),
                    "name", k.name,
                    "price", String.valueOf(k.price),
                    "count", k.id == 0 ? 0 : postsLeft(c, me, k.id, 0)));
        }
        return Json.obj("list", list);
    }

    /** Live ads of uid in category cid, not counting the ad except. */
    private static int postsLeft(ApiCall c, Account me, int cid, int except) {
        int live = 0;
        for (Ad ad : c.state().ads()) {
            if (ad.uid == me.id && ad.cid == cid && ad.id != except && !ad.deleted && ad.expiresAt > c.now()) {
                live++;
            }
        }
        return Math.max(0, MAX_ADS_PER_CATEGORY - live);
    }

    /** AdsTopDiscountBean: the pin discounts in tenths for 1, 3 and 7 days. */
    Object getAdsTopDiscount(ApiCall c) {
        return Json.obj("id", 1, "one", String.valueOf(DISCOUNT_ONE), "three", String.valueOf(DISCOUNT_THREE),
                "seven", String.valueOf(DISCOUNT_SEVEN));
    }

    static int discount(long pinSeconds) {
        if (pinSeconds == DAY) return DISCOUNT_ONE;
        if (pinSeconds == 3 * DAY) return DISCOUNT_THREE;
        return DISCOUNT_SEVEN;
    }

    /** ChatPawBean: the coins a chat opened from an ad needs. */
    Object getMessageChatPaw(ApiCall c) {
        return Json.obj("paw", CHAT_FROM_AD_PAW);
    }

    // ------------------------------------------------------------------ paid feed filters

    /**
     * HomeFilterCheckPayBean: pay1 / pay2 are 1 while the caller's purchase of "ads in 7 days" /
     * "hide read ads" runs, paw1 / paw2 their prices.
     */
    Object homeListCheckPay(ApiCall c) {
        Account me = c.account();
        long now = c.now();
        return Json.obj(
                "checkpay", "checkpay",
                "pay1", me.adsFilterRecentUntil > now ? 1 : 0,
                "pay2", me.adsFilterHideReadUntil > now ? 1 : 0,
                "paw1", String.valueOf(FILTER_PAW),
                "paw2", String.valueOf(FILTER_PAW));
    }

    /**
     * homeListPay1 (recent = "ads in 7 days") / homeListPay2 ("hide read ads"): takes
     * {@link #FILTER_PAW} coins for a day of the filter; nothing while a purchase still runs; refused
     * when the balance is too small.
     */
    Object payFilter(ApiCall c, boolean recent) throws ApiException {
        Account me = c.account();
        long now = c.now();
        long until = recent ? me.adsFilterRecentUntil : me.adsFilterHideReadUntil;
        if (until > now) {
            return null;
        }
        if (!c.state().addCoins(me.id, -FILTER_PAW, recent ? PayApi.LOG_FILTER_TIME : PayApi.LOG_FILTER_HIDE_READ)) {
            throw notEnoughCoins();
        }
        if (recent) {
            me.adsFilterRecentUntil = now + DAY;
        } else {
            me.adsFilterHideReadUntil = now + DAY;
        }
        return null;
    }

    // ------------------------------------------------------------------ one ad

    /**
     * AdsDetailBean of ad id: the poster (name, avatar, VIP, labels), the ad, is_read (whether the
     * caller had read it before), the pin (is_top 0 none, 1 pinned, 2 cancelled while its time
     * runs; top_time its end, top_name its categories), end_time the ad's expiry, c_time when it
     * was posted. Someone else's read counts: a visit and one more read.
     */
    Object getAdsDetail(ApiCall c) throws ApiException {
        Account me = c.account();
        BackendState s = c.state();
        long now = c.now();
        Ad ad = visibleAd(c, c.intParam("id", 0));
        Account owner = s.account(ad.uid);
        boolean wasRead = read(s, me.id, ad.id);
        if (owner.id != me.id) {
            ad.browseNum++;
            s.addVisit(me.id, owner.id, ad.id);
        }
        List<Object> labels = new ArrayList<>();
        for (String id : owner.labelIds) {
            Label l = s.label(id);
            if (l != null) labels.add(l.name);
        }
        List<Object> topNames = new ArrayList<>();
        for (int cid : ad.topCids) {
            Category k = category(cid);
            if (k != null) topNames.add(k.name);
        }
        return Json.obj(
                "uid", String.valueOf(owner.id),
                "nickname", owner.nickname,
                "photo", owner.photo,
                "name", ad.categoryName,
                "title", ad.title,
                "content", ad.content,
                "picture", ad.picture,
                "pic_width_type", intOf(ad.picWidthType, 1),
                "address", ad.address,
                "labels", labels,
                "browse_num", String.valueOf(ad.browseNum),
                "share_num", String.valueOf(ad.shareNum),
                "is_read", wasRead ? 1 : 0,
                "is_vip", owner.isVip(now) ? 1 : 0,
                "is_top", topState(ad, now),
                "top_time", ad.topUntil > now ? ad.topUntil : 0,
                "end_time", ad.expiresAt,
                "top_name", topNames,
                "c_time", ad.createdAt);
    }

    /** 0 not pinned, 1 pinned, 2 pin cancelled while its time still runs. */
    static int topState(Ad ad, long now) {
        if (ad.topUntil <= now) return 0;
        return ad.topCancelled ? 2 : 1;
    }

    /** The ad id as others may see it: not deleted, its poster there, no block between. */
    private static Ad visibleAd(ApiCall c, int id) throws ApiException {
        BackendState s = c.state();
        Ad ad = s.ad(id);
        Account owner = ad == null ? null : s.account(ad.uid);
        if (ad == null || ad.deleted || owner == null || owner.deleted) {
            throw new ApiException(ApiException.NOT_FOUND, "This post no longer exists.");
        }
        int me = c.account().id;
        if (owner.id != me && (blockedAd(s, me, ad.id) || s.isBlockedBetween(me, owner.id))) {
            throw new ApiException(ApiException.NOT_ALLOWED, "This post is not available.");
        }
        return ad;
    }

    /** The caller's own, not deleted ad. */
    private static Ad ownAd(ApiCall c, int id) throws ApiException {
        Ad ad = c.state().ad(id);
        if (ad == null || ad.deleted) {
            throw new ApiException(ApiException.NOT_FOUND, "This post no longer exists.");
        }
        if (ad.uid != c.account().id) {
            throw new ApiException(ApiException.NOT_ALLOWED, "This is not your post.");
        }
        return ad;
    }

    // ------------------------------------------------------------------ posting

    /**
     * Posts an ad: cid (a category with posts left), title (at least 10 characters), content (50 to
     * 2000), address (and address_detail), time_long (7, 14 or 28 days in seconds), picture URL
     * (may be empty) with pic_width_type, and longitude / latitude / region ids when known.
     * PublishAdsRespBean: cid is the new ad's id.
     */
    Object publishAds(ApiCall c) throws ApiException {
        Account me = c.account();
        checkToken(c, me);
        Category k = postCategory(c, me, 0);
        long run = run(c);
        checkFields(c);
        Ad ad = c.state().addAd(me.id);
        fill(c, ad, k, run);
        ad.addressDetail = c.param("address_detail", "");
        ad.countryId = c.param("country_id", "");
        ad.provinceId = c.param("province_id", "");
        ad.cityId = c.param("city_id", "");
        return Json.obj("cid", String.valueOf(ad.id));
    }

    /** RestartAdsPublishBean: the fields of the caller's ad id, to post it again. */
    Object getRestartPublishAdsMsg(ApiCall c) throws ApiException {
        Ad ad = ownAd(c, c.intParam("id", 0));
        return Json.obj(
                "id", String.valueOf(ad.id),
                "cid", String.valueOf(ad.cid),
                "name", ad.categoryName,
                "title", ad.title,
                "content", ad.content,
                "address", ad.address,
                "picture", ad.picture,
                "time_long", String.valueOf(ad.expiresAt - ad.createdAt));
    }

    /**
     * Posts the caller's ad id again with the fields of publishAds (no address_detail or region
     * ids): it starts again now and runs time_long from now. PublishAdsRespBean: cid = the ad's id.
     */
    Object againPublishAds(ApiCall c) throws ApiException {
        Account me = c.account();
        checkToken(c, me);
        Ad ad = ownAd(c, c.intParam("id", 0));
        Category k = postCategory(c, me, ad.id);
        long run = run(c);
        checkFields(c);
        fill(c, ad, k, run);
        return Json.obj("cid", String.valueOf(ad.id));
    }

    private static Category postCategory(ApiCall c, Account me, int adId) throws ApiException {
        Category k = category(c.intParam("cid", 0));
        if (k == null || k.id == 0) {
            throw new ApiException(ApiException.INVALID_VALUE, "Please choose a category for your post.");
        }
        if (postsLeft(c, me, k.id, adId) == 0) {
            throw new ApiException(ApiException.NOT_ALLOWED,
                    "You already have " + MAX_ADS_PER_CATEGORY + " posts in " + k.name + ".");
        }
        return k;
    }

    private static long run(ApiCall c) throws ApiException {
        long run = c.intParam("time_long", 0);
        if (!AD_RUNS.contains(run)) {
            throw new ApiException(ApiException.INVALID_VALUE, "Invalid value of time_long: " + c.param("time_long", ""));
        }
        return run;
    }

    /** The title (10 characters or more), body (50 to 2000) and address of a post. */
    private static void checkFields(ApiCall c) throws ApiException {
        String title = c.param("title", "");
        String content = c.param("content", "");
        if (title.length() < MIN_TITLE) {
            throw new ApiException(ApiException.INVALID_VALUE, "Please enter your post title at least 10 words");
        }
        if (content.length() < MIN_CONTENT) {
            throw new ApiException(ApiException.INVALID_VALUE, "Please enter your post body least 50 words");
        }
        if (content.length() > MAX_CONTENT) {
            throw new ApiException(ApiException.INVALID_VALUE, "Your post body is longer than 2000 characters.");
        }
        if (c.param("address", "").isEmpty()) {
            throw new ApiException(ApiException.INVALID_VALUE, "Please choose your address");
        }
    }

    /** Sets the checked fields of a post on ad; it runs from now for run seconds. */
    private static void fill(ApiCall c, Ad ad, Category k, long run) {
        ad.cid = k.id;
        ad.categoryName = k.name;
        ad.title = c.param("title", "");
        ad.content = c.param("content", "");
        ad.address = c.param("address", "");
        ad.picture = c.param("picture", "");
        ad.picWidthType = c.param("pic_width_type", "1");
        if (c.has("longitude") && c.has("latitude")) {
            ad.longitude = c.param("longitude", "");
            ad.latitude = c.param("latitude", "");
        }
        ad.createdAt = c.now();
        ad.expiresAt = ad.createdAt + run;
    }

    // ------------------------------------------------------------------ pins

    /**
     * Pins the caller's live ad id to the top of the categories cid ("3,7") for top_time seconds
     * (1, 3 or 7 days). price must list those categories' prices ("10,6") and total_price the sum
     * times days times the discount in tenths; the balance must cover it, and its whole coins are
     * taken. The pin starts now and replaces an earlier one.
     */
    Object setAdsTop(ApiCall c) throws ApiException {
        Account me = c.account();
        checkToken(c, me);
        long now = c.now();
        Ad ad = ownAd(c, c.intParam("id", 0));
        if (ad.expiresAt <= now) {
            throw new ApiException(ApiException.NOT_ALLOWED, "This post has expired. Post it again first.");
        }
        long pin = c.intParam("top_time", 0);
        if (!PIN_RUNS.contains(pin)) {
            throw new ApiException(ApiException.INVALID_VALUE, "Invalid value of top_time: " + c.param("top_time", ""));
        }
        List<Integer> cids = new ArrayList<>();
        int unit = 0;
        String[] asked = c.param("cid", "").split(",");
        String[] prices = c.param("price", "").split(",");
        if (asked.length != prices.length) {
            throw new ApiException(ApiException.INVALID_VALUE, "Please choose the categories again.");
        }
        for (int i = 0; i < asked.length; i++) {
            Category k = category(parse(asked[i]));
            if (k == null || k.id == 0 || cids.contains(k.id)) {
                throw new ApiException(ApiException.INVALID_VALUE, "Please choose the categories again.");
            }
            if (parse(prices[i]) != k.price) {
                throw new ApiException(ApiException.INVALID_VALUE, "The price has changed, please try again.");
            }
            cids.add(k.id);
            unit += k.price;
        }
        double total = pinPrice(unit, (int) (pin / DAY), discount(pin));
        double sent;
        try {
            sent = Double.parseDouble(c.required("total_price"));
        } catch (NumberFormatException e) {
            throw new ApiException(ApiException.INVALID_VALUE, "Invalid value of total_price: " + c.param("total_price", ""));
        }
        if (Math.abs(sent - total) > 0.01) {
            throw new ApiException(ApiException.INVALID_VALUE, "The price has changed, please try again.");
        }
        if (me.coins < total || !c.state().addCoins(me.id, -(int) total, PayApi.LOG_TOP_POST)) {
            throw notEnoughCoins();
        }
        ad.topCids.clear();
        ad.topCids.addAll(cids);
        ad.topUntil = now + pin;
        ad.topCancelled = false;
        return null;
    }

    /** The coins of a pin: the categories' prices a day, times the days, times the discount in tenths. */
    static double pinPrice(int unitPrice, int days, int discountTenths) {
        return unitPrice * days * discountTenths * 0.1;
    }

    /** Takes the caller's pinned ad id off the top; its time keeps running (it can be restored). */
    Object cancelAdsTop(ApiCall c) throws ApiException {
        Ad ad = ownAd(c, c.intParam("id", 0));
        if (topState(ad, c.now()) != 1) {
            throw new ApiException(ApiException.NOT_ALLOWED, "This post is not pinned to the top.");
        }
        ad.topCancelled = true;
        return null;
    }

    /** Puts the caller's ad id back on top while its cancelled pin's time still runs. */
    Object restoreAdsTop(ApiCall c) throws ApiException {
        Ad ad = ownAd(c, c.intParam("id", 0));
        if (topState(ad, c.now()) != 2) {
            throw new ApiException(ApiException.NOT_ALLOWED, "This pin has ended. Pin the post again.");
        }
        ad.topCancelled = false;
        return null;
    }

    // ------------------------------------------------------------------ share, report, block

    /**
     * checkShareCardState / shareCardCallback: the caller shared ad cid. It must still be there; it
     * counts one more share, and the caller's first ad share of the day earns
     * {@link PayApi#SHARE_AD_PAW} coins.
     */
    Object shareAd(ApiCall c) throws ApiException {
        Account me = c.account();
        Ad ad = visibleAd(c, c.intParam("cid", 0));
        ad.shareNum++;
        if (!PayApi.rewardedToday(c, me.id, PayApi.LOG_SHARE_AD)) {
            c.state().addCoins(me.id, PayApi.SHARE_AD_PAW, PayApi.LOG_SHARE_AD);
        }
        return null;
    }

    /** Reports ad cid with a reason. */
    Object reportAds(ApiCall c) throws ApiException {
        Account me = c.account();
        Ad ad = visibleAd(c, c.intParam("cid", 0));
        Report r = new Report();
        r.fromUid = me.id;
        r.targetUid = ad.uid;
        r.cid = ad.id;
        r.reason = c.required("reason");
        r.time = c.now();
        c.state().reports().add(r);
        return null;
    }

    /** type 1: the caller blocks ad cid; type 2: the caller blocks user cid. Once is enough. */
    Object blockAdsOrUser(ApiCall c) throws ApiException {
        Account me = c.account();
        BackendState s = c.state();
        int id = c.intParam("cid", 0);
        int type = c.intParam("type", 0);
        if (type == Block.AD) {
            if (s.ad(id) == null) {
                throw new ApiException(ApiException.NOT_FOUND, "This post no longer exists.");
            }
        } else if (type == Block.USER) {
            if (s.account(id) == null || id == me.id) {
                throw new ApiException(ApiException.NOT_FOUND, "This user does not exist.");
            }
        } else {
            throw new ApiException(ApiException.INVALID_VALUE, "Invalid value of type: " + c.param("type", ""));
        }
        for (Block b : s.blocks()) {
            if (b.fromUid == me.id && b.targetId == id && b.type == type) {
                return null;
            }
        }
        s.blocks().add(new Block(me.id, id, type, c.now()));
        return null;
    }

    // ------------------------------------------------------------------ my ads

    /**
     * MyAdsListsBean: the caller's ads (expired ones too, not deleted), newest first, in pages of
     * {@link #PAGE_SIZE}; expiry_time is the end of the run, is_top the pin state.
     */
    Object myAdsLists(ApiCall c) throws ApiException {
        Account me = c.account();
        checkToken(c, me);
        long now = c.now();
        List<Ad> mine = c.state().adsOf(me.id);
        mine.sort(Comparator.comparingLong((Ad a) -> a.createdAt).thenComparingInt(a -> a.id).reversed());
        int page = Math.max(1, c.intParam("page", 1));
        List<Object> list = new ArrayList<>();
        for (int i = (page - 1) * PAGE_SIZE; i < mine.size() && i < page * PAGE_SIZE; i++) {
            Ad ad = mine.get(i);
            list.add(Json.obj(
                    "id", String.valueOf(ad.id),
                    "name", ad.categoryName,
                    "title", ad.title,
                    "content", ad.content,
                    "picture", ad.picture,
                    "hasPic", ad.picture.isEmpty() ? 2 : 1,
                    "pic_width_type", intOf(ad.picWidthType, 1),
                    "address", ad.address,
                    "browse_num", String.valueOf(ad.browseNum),
                    "share_num", String.valueOf(ad.shareNum),
                    "expiry_time", String.valueOf(ad.expiresAt),
                    "is_read", 0,
                    "is_top", topState(ad, now)));
        }
        return Json.obj("list", list);
    }

    /**
     * Deletes the caller's ad id (it leaves the feed, pins and My ads). The History tab sends the id
     * of someone else's ad the caller viewed: that ad only leaves the caller's "ads I viewed".
     */
    Object deleteAds(ApiCall c) throws ApiException {
        Ad viewed = c.state().ad(c.intParam("id", 0));
        if (viewed != null && viewed.uid != c.account().id && c.state().forgetAdView(c.account().id, viewed.id)) {
            return null;
        }
        Ad ad = ownAd(c, c.intParam("id", 0));
        ad.deleted = true;
        ad.topUntil = 0;
        ad.topCids.clear();
        return null;
    }

    // ------------------------------------------------------------------ helpers

    private static void checkToken(ApiCall c, Account me) throws ApiException {
        if (c.params().containsKey("token") && !me.token.equals(c.param("token", ""))) {
            throw ApiException.sessionRefused();
        }
    }

    static ApiException notEnoughCoins() {
        return new ApiException(ApiException.NOT_ALLOWED, "You don't have enough coins.");
    }

    /** Whether uid has read (visited) ad adId. */
    static boolean read(BackendState s, int uid, int adId) {
        for (Visit v : s.visits()) {
            if (v.fromUid == uid && v.cid == adId) return true;
        }
        return false;
    }

    static boolean blockedAd(BackendState s, int uid, int adId) {
        for (Block b : s.blocks()) {
            if (b.type == Block.AD && b.fromUid == uid && b.targetId == adId) return true;
        }
        return false;
    }

    private static int sexNumber(String sex) {
        return intOf(sex, 0);
    }

    private static int intOf(String v, int def) {
        try {
            return Integer.parseInt(v == null ? "" : v.trim());
        } catch (NumberFormatException e) {
            return def;
        }
    }

    private static int parse(String v) {
        return intOf(v, -1);
    }
}
