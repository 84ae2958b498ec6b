// Part of a working in-memory replacement of the app's API server, written from the app's client code: a personal ad (post).
package com.quaribex.mcatch.backend;

/** A personal ad ("card") a user posted. Times are epoch seconds. */
public class Ad {
    public int id;
    public int uid;
    /** Category id and name. */
    public int cid;
    public String categoryName = "";
    public String title = "";
    public String content = "";
    public String address = "";
    public String addressDetail = "";
    /** Picture URL, "" for a text-only ad. */
    public String picture = "";
    /** "1" or "2", the picture's shape as the app sends it. */
    public String picWidthType = "1";
    public String longitude = "";
    public String latitude = "";
    public String countryId = "";
    public String provinceId = "";
    public String cityId = "";
    public long createdAt;
    /** End of the ad's run. */
    public long expiresAt;
    /** End of the pin to the top, 0 when not pinned. */
    public long topUntil;
    public boolean topCancelled;
    /** The categories the ad is pinned in (while topUntil runs). */
    public final java.util.List<Integer> topCids = new java.util.ArrayList<>();
    public int browseNum;
    public int shareNum;
    public boolean deleted;

    public boolean isTop(long now) {
        return topUntil > now && !topCancelled;
    }
}
