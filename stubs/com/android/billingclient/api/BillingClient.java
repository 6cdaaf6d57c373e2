package com.android.billingclient.api;

import android.app.Activity;
import android.content.Context;

import java.util.Collections;

// Stands in for Google Play Billing's client, which no registry serves here: no billing service is
// reached, so setup, product queries and every purchase flow answer BILLING_UNAVAILABLE (unpaid).
public class BillingClient {
    public static final class BillingResponseCode {
        public static final int SERVICE_TIMEOUT = -3;
        public static final int FEATURE_NOT_SUPPORTED = -2;
        public static final int SERVICE_DISCONNECTED = -1;
        public static final int OK = 0;
        public static final int USER_CANCELED = 1;
        public static final int SERVICE_UNAVAILABLE = 2;
        public static final int BILLING_UNAVAILABLE = 3;
        public static final int ITEM_UNAVAILABLE = 4;
        public static final int DEVELOPER_ERROR = 5;
        public static final int ERROR = 6;
        public static final int ITEM_ALREADY_OWNED = 7;
        public static final int ITEM_NOT_OWNED = 8;

        private BillingResponseCode() {
        }
    }

    public static final class ProductType {
        public static final String INAPP = "inapp";

        private ProductType() {
        }
    }

    public static final class Builder {
        private Builder() {
        }

        // No purchase is ever made, so the listener is never called.
        public Builder setListener(PurchasesUpdatedListener listener) {
            return this;
        }

        public Builder enablePendingPurchases() {
            return this;
        }

        /**
         * Returns a client even when no listener was set, where Play Billing's build throws.
         */
        public BillingClient build() {
            return new BillingClient();
        }
    }

    private static BillingResult unavailable() {
        return BillingResult.newBuilder().setResponseCode(BillingResponseCode.BILLING_UNAVAILABLE)
                .setDebugMessage("Play Billing is not available").build();
    }

    public static Builder newBuilder(Context context) {
        return new Builder();
    }

    public void startConnection(BillingClientStateListener listener) {
        // Calls the listener at once on the calling thread, where Play Billing answers
        // asynchronously once its service is bound.
        listener.onBillingSetupFinished(unavailable());
    }

    public BillingResult launchBillingFlow(Activity activity, BillingFlowParams params) {
        return unavailable();
    }

    public void queryProductDetailsAsync(QueryProductDetailsParams params, ProductDetailsResponseListener listener) {
        // The listener gets an empty list before this method returns, unlike Play Billing's
        // asynchronous query.
        listener.onProductDetailsResponse(unavailable(), Collections.emptyList());
    }
}
