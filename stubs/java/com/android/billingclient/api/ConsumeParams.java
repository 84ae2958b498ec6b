// Stand-in for Google Play Billing (com.android.billingclient:billing), written from the app's calls
// (utils/PaymentUtil.kt): the purchase token of a one-time product to consume.
package com.android.billingclient.api;

public final class ConsumeParams {
    private final String purchaseToken;

    private ConsumeParams(String purchaseToken) {
        this.purchaseToken = purchaseToken;
    }

    public String getPurchaseToken() {
        return purchaseToken;
    }

    public static Builder newBuilder() {
        return new Builder();
    }

    public static final class Builder {
        private String token;

        public Builder setPurchaseToken(String purchaseToken) {
            this.token = purchaseToken;
            return this;
        }

        public ConsumeParams build() {
            if (token == null) throw new IllegalArgumentException("purchase token must be set");
            return new ConsumeParams(token);
        }
    }
}
