/*
 * Decides whether a theme item should be shown with a VIP discount on top of its price cut. The
 * item needs a positive pre-price, a type other than 16, a cut between 0 and 10 tenths
 * (exclusive), VIP status and a non-empty discount list.
 */
package com.evmerel.theme.utils;

import com.evmerel.theme.common.ThemeItem;

import app.price.MathUtils;

public abstract class DiscountUtils {
    public static boolean isSameDiscount(ThemeItem themeItem) {
        double doubleValue;
        if (themeItem == null) {
            return false;
        }
        if (!MathUtils.isFloatBiggerThanZero(themeItem.getPrePrice())) {
            return false;
        }
        String price = themeItem.getPrice();
        String prePrice = themeItem.getPrePrice();
        // Price as tenths of the pre-price, with the integer division truncating before the final
        // divide: price 80, pre-price 100 gives 8000/100 = 80, then 8.0; price 2, pre-price 3
        // gives 200/3 = 66, then 6.6.
        doubleValue = (NumberUtils.parseInt(price) * 100 / NumberUtils.parseInt(prePrice)) / 10.0d;
        if (themeItem.getType() == 16) {
            return false;
        }
        // A value of 10.0 means price equals pre-price, so no cut; a value at or below zero is
        // also rejected.
        if (doubleValue <= 0.0d || doubleValue >= 10.0d || !themeItem.isVipStatus() || themeItem.getDisCountsList() == null || themeItem.getDisCountsList().size() <= 0) {
            return false;
        }
        return true;
    }
}
