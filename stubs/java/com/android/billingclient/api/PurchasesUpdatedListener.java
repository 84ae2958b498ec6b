// Stand-in for Google Play Billing (com.android.billingclient:billing), written from the app's calls
// (utils/PaymentUtil.kt): receives the end of every purchase flow.
package com.android.billingclient.api;

import java.util.List;

public interface PurchasesUpdatedListener {
    void onPurchasesUpdated(BillingResult billingResult, List<Purchase> purchases);
}
