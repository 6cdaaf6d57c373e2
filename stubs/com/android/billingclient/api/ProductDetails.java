package com.android.billingclient.api;

// Stands in for Google Play Billing's details of one product; the stand-in client never returns any.
public final class ProductDetails {
    private final String productId;

    private ProductDetails(String productId) {
        this.productId = productId;
    }

    public String getProductId() {
        return productId;
    }
}
