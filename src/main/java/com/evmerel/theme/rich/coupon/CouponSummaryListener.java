/*
 * Callback receiving coupon type, total count, not-expired count, badge type and instruction URL
 * in one call.
 */
package com.evmerel.theme.rich.coupon;

public interface CouponSummaryListener {

    void updateCouponSummaryAndRed(int couponType, int couponTotalNumber, int notExpireNumber, int badgeType, String instructionUrl);
}
