package com.android.billingclient.api;

// Stands in for Google Play Billing's older details of one product; the stand-in client never returns any.
public final class SkuDetails {
    private SkuDetails() {
    }
}
