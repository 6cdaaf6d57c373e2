package com.android.billingclient.api;

// Stands in for Google Play Billing's listener of the client's connection.
public interface BillingClientStateListener {
    void onBillingSetupFinished(BillingResult result);

    void onBillingServiceDisconnected();
}
