/*
 * Extends PopUpBgLoader with the same context, promotion card data and target ImageView, and
 * changes only imageUrl, which returns the card data's coupon background URL.
 */
package com.evmerel.theme.utils;

import android.content.Context;
import android.widget.ImageView;

import promotion.card.PromCardData;

/**
 * Loads the coupon's own background; emits like PopUpBgLoader.
 */
public class CouponBackgroundLoader extends PopUpBgLoader {
    public CouponBackgroundLoader(Context context, PromCardData promCardData, ImageView imageView) {
        super(context, promCardData, imageView);
    }

    /**
     * Overriding this method is the only change from PopUpBgLoader.
     */
    @Override
    protected String imageUrl() {
        return promCardData.getCouponBGUrl();
    }
}
