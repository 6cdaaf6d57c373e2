package com.android.billingclient.api;

import java.util.List;

// Stands in for Google Play Billing's listener of purchase updates.
public interface PurchasesUpdatedListener {
    void onPurchasesUpdated(BillingResult result, List<Purchase> purchases);
}
