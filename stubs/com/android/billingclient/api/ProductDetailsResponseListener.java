package com.android.billingclient.api;

import java.util.List;

// Stands in for Google Play Billing's listener of a product details query.
public interface ProductDetailsResponseListener {
    void onProductDetailsResponse(BillingResult result, List<ProductDetails> productDetailsList);
}
