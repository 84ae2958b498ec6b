// Part of a working in-memory replacement of the app's API server, written from the app's client code: the payments area (coin packs, Google Play purchases, coin balance, free coins for sharing, coin log), as the app's MeRepository and AdsRepository.getMyPawCount call it.
package com.quaribex.mcatch.backend;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Endpoints of the coin ("paw") and VIP payments. The server sells the Google Play products of
 * {@link #PRODUCTS}; googlePay credits a purchase by its product: coins to the balance (logged as
 * {@link #LOG_RECHARGE}) or VIP time. Each purchase token is credited once.
 */
public class PayApi implements ApiArea {

    /** Coin log types, as the app's coin history names them. */
    public static final int LOG_TOP_POST = 1;
    public static final int LOG_ACTIVATE_CHAT = 2;
    public static final int LOG_FILTER_TIME = 3;
    public static final int LOG_FILTER_HIDE_READ = 4;
    public static final int LOG_SHARE_AD = 5;
    public static final int LOG_SHARE_APP = 6;
    public static final int LOG_RECHARGE = 7;

    /** Coins for sharing the app, and for sharing a personal ad; each once a day. */
    public static final int SHARE_APP_PAW = 10;
    public static final int SHARE_AD_PAW = 10;

    static final long DAY = 24 * 3600L;

    /** A Google Play product: coins > 0 for a coin pack, else months of VIP. */
    static final class Product {
        final String sku;
        final int coins;
        final int months;
        final float price;

        Product(String sku, int coins, int months, float price) {
            this.sku = sku;
            this.coins = coins;
            this.months = months;
            this.price = price;
        }
    }

    static final List<Product> PRODUCTS = Arrays.asList(
            new Product("mixy_coin_100", 100, 0, 6.99f),
            new Product("mixy_coins_200", 200, 0, 11.99f),
            new Product("mixy_coins_300", 300, 0, 14.99f),
            new Product("mixy_coins_500", 500, 0, 20.99f),
            new Product("mixy_coins_1000", 1000, 0, 38.99f),
            new Product("mixy_coins_2000", 2000, 0, 62.99f),
            new Product("mixy_vip_1m", 0, 1, 10.99f),
            new Product("mixy_vip_3m", 0, 3, 20.99f),
            new Product("mixy_vip_6m", 0, 6, 34.99f));

    @Override
    public void register(ApiRegistry r) {
        r.sessionCall("getPawPriceList", this::getPawPriceList);
        r.sessionCall("googlePay", this::googlePay);
        r.sessionCall("getMyPawCount", this::getMyPawCount);
        r.sessionCall("getFreePaw", this::getFreePaw);
        r.sessionCall("shareAppCallback", this::shareAppCallback);
        r.sessionCall("getHistoryPawLog", this::getHistoryPawLog);
    }

    static Product product(String sku) {
        for (Product p : PRODUCTS) {
            if (p.sku.equals(sku)) return p;
        }
        return null;
    }

    /** PawPriceBean list: the coin packs, fewest coins first. */
    Object getPawPriceList(ApiCall c) {
        List<Object> list = new ArrayList<>();
        for (Product p : PRODUCTS) {
            if (p.coins > 0) list.add(Json.obj("paw", p.coins, "money", p.price));
        }
        return list;
    }

    /**
     * A Google Play purchase of the caller: goodId = product id, purchaseToken, type (1 coins, 2/3/4
     * VIP by term), paw = the coins of a coin pack. The product decides what is credited; the type
     * and paw sent with it are not checked (stored coin purchases are re-sent with paw and no type).
     * A token already credited to the caller is accepted again without crediting (the app re-sends
     * stored purchases), but a subscription's is refused once the VIP time it bought has ended; one
     * credited to someone else is refused.
     */
    Object googlePay(ApiCall c) throws ApiException {
        Account a = c.account();
        String token = c.required("purchaseToken");
        Product p = product(c.required("goodId"));
        if (p == null) {
            throw new ApiException(ApiException.NOT_FOUND, "Unknown product.");
        }
        int owner = c.state().recordGooglePurchase(token, a.id);
        if (owner == a.id) {
            if (p.coins == 0 && c.state().vipPurchaseEnd(token) <= c.now()) {
                throw new ApiException(ApiException.NOT_ALLOWED, "");
            }
            return null;
        }
        if (owner != 0) {
            throw new ApiException(ApiException.NOT_ALLOWED, "This purchase belongs to another account.");
        }
        if (p.coins > 0) {
            c.state().addCoins(a.id, p.coins, LOG_RECHARGE);
        } else {
            synchronized (c.state()) {
                long from = Math.max(c.now(), a.vipEndTime);
                a.vipEndTime = from + p.months * 30 * DAY;
                c.state().setVipPurchaseEnd(token, a.vipEndTime);
            }
        }
        return null;
    }

    /** MyPawCountBean: the caller's balance. */
    Object getMyPawCount(ApiCall c) {
        return Json.obj("money", c.account().coins);
    }

    /** FreePawBean: "1" while today's reward for sharing the app / a personal ad is still open. */
    Object getFreePaw(ApiCall c) {
        Account a = c.account();
        return Json.obj(
                "is_shareApp", rewardedToday(c, a.id, LOG_SHARE_APP) ? "0" : "1",
                "is_shareCard", rewardedToday(c, a.id, LOG_SHARE_AD) ? "0" : "1",
                "shareApp_paw", String.valueOf(SHARE_APP_PAW),
                "shareCard_paw", String.valueOf(SHARE_AD_PAW));
    }

    /** The caller shared the app: today's first share earns SHARE_APP_PAW coins, later ones nothing. */
    Object shareAppCallback(ApiCall c) {
        Account a = c.account();
        synchronized (c.state()) {
            if (!rewardedToday(c, a.id, LOG_SHARE_APP)) {
                c.state().addCoins(a.id, SHARE_APP_PAW, LOG_SHARE_APP);
            }
        }
        return null;
    }

    /** HistoryPawBean list: the caller's coin log, newest first; paw is the amount without sign. */
    Object getHistoryPawLog(ApiCall c) {
        int uid = c.account().id;
        List<Object> list = new ArrayList<>();
        List<CoinEntry> log = c.state().coinLog();
        synchronized (c.state()) {
            for (int i = log.size() - 1; i >= 0; i--) {
                CoinEntry e = log.get(i);
                if (e.uid == uid) {
                    list.add(Json.obj("paw", Math.abs(e.paw), "type", e.type, "c_time", e.time));
                }
            }
        }
        return list;
    }

    /** Whether uid got a coin log entry of this type on the server's current (UTC) day. */
    static boolean rewardedToday(ApiCall c, int uid, int type) {
        long today = c.now() / DAY;
        synchronized (c.state()) {
            for (CoinEntry e : c.state().coinLog()) {
                if (e.uid == uid && e.type == type && e.time / DAY == today) return true;
            }
        }
        return false;
    }
}
