package com.android.billingclient.api;

// Stands in for Google Play Billing's purchase; the stand-in client never reports one.
public final class Purchase {
    private Purchase() {
    }
}
