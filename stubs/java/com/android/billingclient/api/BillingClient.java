// Stand-in for Google Play Billing (com.android.billingclient:billing), written from the app's calls
// (utils/PaymentUtil.kt). There is no Play Store here: the store lists any product id it is asked
// for, and a purchase flow ends with USER_CANCELED and no purchase (nobody pays). Only a test's
// own call to approveNextPurchaseForTest lets the next flow for one product end with a purchase.
package com.android.billingclient.api;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;

public final class BillingClient {

    public static final class SkuType {
        public static final String INAPP = "inapp";
        public static final String SUBS = "subs";

        private SkuType() {
        }
    }

    public static final class FeatureType {
        public static final String SUBSCRIPTIONS = "subscriptions";
        public static final String SUBSCRIPTIONS_UPDATE = "subscriptionsUpdate";

        private FeatureType() {
        }
    }

    public static final class BillingResponseCode {
        public static final int FEATURE_NOT_SUPPORTED = -2;
        public static final int SERVICE_DISCONNECTED = -1;
        public static final int OK = 0;
        public static final int USER_CANCELED = 1;
        public static final int DEVELOPER_ERROR = 5;
        public static final int ITEM_NOT_OWNED = 8;

        private BillingResponseCode() {
        }
    }

    // ---- the in-process store, shared by every client of the process ----

    /** Products a test has approved for the next purchase flow, in order. */
    private static final List<String> approved = new ArrayList<>();
    /** Tokens of purchases made, and which of them were acknowledged or consumed. */
    private static final Map<String, String> purchasedSku = new HashMap<>();
    private static final Set<String> settled = new HashSet<>();
    private static int orderCount = 0;

    /**
     * Test hook: the next purchase flow started for this product id ends with a purchase (once).
     * The app never calls this; without it every flow ends unpaid.
     */
    public static synchronized void approveNextPurchaseForTest(String sku) {
        approved.add(sku);
    }

    /** Test hook: forgets approvals and purchases, as a fresh store. */
    public static synchronized void resetForTest() {
        approved.clear();
        purchasedSku.clear();
        settled.clear();
    }

    private static synchronized Purchase takeApproved(String sku, String packageName) {
        if (!approved.remove(sku)) return null;
        orderCount++;
        String token = UUID.randomUUID().toString();
        purchasedSku.put(token, sku);
        return new Purchase("GPA.0000-" + orderCount, token, sku, packageName,
                System.currentTimeMillis(), Purchase.PurchaseState.PURCHASED, false);
    }

    /** Marks a made purchase acknowledged/consumed; false for unknown or already settled tokens. */
    private static synchronized boolean settle(String token) {
        if (token == null || !purchasedSku.containsKey(token) || settled.contains(token)) return false;
        settled.add(token);
        return true;
    }

    // ---- the client ----

    private final PurchasesUpdatedListener listener;
    private final Handler main = new Handler(Looper.getMainLooper());
    private boolean connected = false;

    private BillingClient(PurchasesUpdatedListener listener) {
        this.listener = listener;
    }

    public static Builder newBuilder(Context context) {
        return new Builder(context);
    }

    public static final class Builder {
        private PurchasesUpdatedListener listener;
        private boolean pending;

        /**
         * The context is only checked for null and then dropped, whereas Play Billing keeps it to
         * bind to the Play Store service.
         */
        private Builder(Context context) {
            if (context == null) throw new IllegalArgumentException("context is null");
        }

        public Builder enablePendingPurchases() {
            pending = true;
            return this;
        }

        public Builder setListener(PurchasesUpdatedListener listener) {
            this.listener = listener;
            return this;
        }

        public BillingClient build() {
            if (listener == null) throw new IllegalArgumentException("a PurchasesUpdatedListener is required");
            if (!pending) throw new IllegalArgumentException("enablePendingPurchases() is required");
            return new BillingClient(listener);
        }
    }

    public void startConnection(final BillingClientStateListener stateListener) {
        // Setup always ends with OK on the main looper, and onBindingServiceDisconnected-style
        // loss never happens here: onBillingServiceDisconnected is never called, unlike Play
        // Billing, whose setup can fail and whose connection can drop.
        main.post(new Runnable() {
            @Override
            public void run() {
                connected = true;
                stateListener.onBillingSetupFinished(new BillingResult(BillingResponseCode.OK, ""));
            }
        });
    }

    public BillingResult isFeatureSupported(String feature) {
        // The answer is fixed and is given even before startConnection, whereas Play Billing asks
        // the Play Store and answers SERVICE_DISCONNECTED when the client is not ready.
        if (FeatureType.SUBSCRIPTIONS.equals(feature) || FeatureType.SUBSCRIPTIONS_UPDATE.equals(feature)) {
            return new BillingResult(BillingResponseCode.OK, "");
        }
        return new BillingResult(BillingResponseCode.FEATURE_NOT_SUPPORTED, "feature " + feature);
    }

    /**
     * Starts a purchase flow; its end reaches the listener on the main thread: a purchase when a test
     * approved this product, else USER_CANCELED without purchases.
     */
    public BillingResult launchBillingFlow(Activity activity, BillingFlowParams params) {
        // This runs whether or not the client is connected, whereas Play Billing answers
        // SERVICE_DISCONNECTED and starts no flow when it is not ready.
        String sku = params.getSkuDetails().getSku();
        final Purchase purchase = takeApproved(sku, activity.getPackageName());
        main.post(new Runnable() {
            @Override
            public void run() {
                if (purchase != null) {
                    List<Purchase> list = new ArrayList<>();
                    list.add(purchase);
                    listener.onPurchasesUpdated(new BillingResult(BillingResponseCode.OK, ""), list);
                } else {
                    listener.onPurchasesUpdated(
                            new BillingResult(BillingResponseCode.USER_CANCELED, "no payment made"), null);
                }
            }
        });
        return new BillingResult(BillingResponseCode.OK, "");
    }

    // ---- the work behind the billing-ktx suspend functions (BillingKtx.kt) ----

    /** Lists one product for each id asked, of the kind asked. */
    public List<SkuDetails> listSkus(SkuDetailsParams params) {
        List<SkuDetails> out = new ArrayList<>();
        for (String sku : params.getSkusList()) {
            if (sku != null && !sku.isEmpty()) out.add(new SkuDetails(sku, params.getSkuType()));
        }
        return Collections.unmodifiableList(out);
    }

    public BillingResult acknowledge(AcknowledgePurchaseParams params) {
        return settle(params.getPurchaseToken())
                ? new BillingResult(BillingResponseCode.OK, "")
                : new BillingResult(BillingResponseCode.ITEM_NOT_OWNED, "unknown or settled purchase");
    }

    public BillingResult consume(ConsumeParams params) {
        return settle(params.getPurchaseToken())
                ? new BillingResult(BillingResponseCode.OK, "")
                : new BillingResult(BillingResponseCode.ITEM_NOT_OWNED, "unknown or settled purchase");
    }

    public boolean isReady() {
        return connected;
    }
}
