// Part of a working in-memory replacement of the app's API server, written from the app's client code: a user account with its profile.
package com.quaribex.mcatch.backend;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * A registered user. Plain public fields: tests read and set them directly (through
 * {@link BackendState} for lookups). Codes as the app sends them: sex "1" male, "2" female, "3"
 * couple; seeking a sorted comma list of those; sexuality 1 straight, 2 lesbian, 3 gay, 4 bisexual,
 * 5/6 other; verifyStatus 1 not verified, 2 pending, 3 verified, 4 failed. Times are epoch seconds.
 */
public class Account {
    public int id;
    public String email = "";
    public String password = "";
    public String nickname = "";
    public String phone = "";
    /** Avatar URL. */
    public String photo = "";
    public String sex = "";
    public String seeking = "";
    public String sexuality = "";
    public String age = "";
    public String height = "";
    public String ethnicity = "";
    public String introduction = "";
    public String address = "";
    public String newAddress = "";
    public String country = "";
    public String countryId = "0";
    public String provinceId = "0";
    public String city = "";
    public String cityId = "0";
    public String longitude = "";
    public String latitude = "";
    /** Facebook user id of an account made or linked through Facebook, else "". */
    public String fbUserId = "";
    public String registerFrom = "";
    /** Session token handed out at login / registration; calls carrying a token must match it. */
    public String token = "";
    /** Firebase device token from uploadFCMToken. */
    public String fcmToken = "";
    /** Label ids (system labels and the user's own labels), in the order chosen. */
    public final List<String> labelIds = new ArrayList<>();
    /** Question id -> answer ("1" yes, "2" no). */
    public final Map<String, String> answers = new LinkedHashMap<>();
    /** Photo wall. */
    public final List<AlbumPhoto> album = new ArrayList<>();
    public int verifyStatus = 1;
    /** URL of the selfie sent for verification, "" if none. */
    public String verifyPhoto = "";
    public long verifyRequestedAt;
    /** End of the VIP time (epoch seconds); VIP while it lies in the future. */
    public long vipEndTime;
    /** Coin ("paw") balance. */
    public int coins;
    /** Ends of the paid ads-feed filters "ads in 7 days" and "hide read ads" (0: not bought). */
    public long adsFilterRecentUntil;
    public long adsFilterHideReadUntil;
    /** Suspended for verification: the ads feed is refused (code -1) until the photo is verified. */
    public boolean suspended;
    public final NotificationSettings notifications = new NotificationSettings();
    public long createdAt;
    public long lastLoginAt;
    /** Time of the last call made with this uid (online status). */
    public long lastActiveAt;
    /** When the user last looked at their footprints (visits, likes). */
    public long footReadAt;
    /** Visits and likes with a higher {@link BackendState#eventSeq()} count as unread footprints. */
    public long footReadSeq;
    /** When checkPsd last accepted the password (epoch seconds, 0 never); changeEmail needs it. */
    public long passwordCheckedAt;
    public boolean deleted;
    public String deleteReason = "";
    /** Last values of the common fields the client sent. */
    public String isoCountryCode = "";
    public String appPlatform = "";
    public String platformVersion = "";

    public boolean isVip(long now) {
        return vipEndTime > now;
    }

    @Override
    public String toString() {
        return "Account{" + id + ", " + email + ", " + nickname + "}";
    }
}
