/*
 * Receives the result of VivoGooglePaySDK.queryProducts: a product-details list that may be null,
 * or a notice that the billing client isn't ready.
 */
package com.vivo.googlepay.sdk.open;

import androidx.annotation.Nullable;

import com.android.billingclient.api.ProductDetails;

import java.util.List;

public interface ProductDetailsCallback {
    /**
     * 返回google后台的商品详情数组
     * @param productDetailsList 详情集合
     */
    void onProductDetailsResponse(@Nullable List<ProductDetails> productDetailsList);
    /**
     * 当client未ready时返回此状态
     */
    void onBillingClientNotReady();
}
