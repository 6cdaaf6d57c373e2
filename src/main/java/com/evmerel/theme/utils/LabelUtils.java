/*
 * Decides whether a coupon badge label is shown, with different rules for pads and phones.
 * hasShowLabel compares the day of the stored "show_coupon_label_time" preference with today. The
 * needShowLabel overloads look at coupon equality, opened state, badge type and expire count. Each
 * rule is written twice, once for Coupon and once for CouponItem, and both versions follow the
 * same logic.
 */
package com.evmerel.theme.utils;

import android.text.TextUtils;

import com.evmerel.theme.DataGather.DataExposeUtils;

import app.coupon.Coupon;
import com.evmerel.theme.rich.coupon.CouponItem;

public class LabelUtils {
    public static boolean equals(Coupon coupon, Coupon coupon2) {
        // Gives false when either argument is null, including when both are.
        return (coupon == null || coupon2 == null || !coupon.equals(coupon2)) ? false : true;
    }

    /**
     * Always false on pads. On phones it is true when the stored label time falls on the same date
     * string as now, as produced by DataExposeUtils.getCurrentDate; the preference defaults to -1
     * when it was never written.
     */
    public static boolean hasShowLabel() {
        if (DeviceInfo2.getInstance().isPad()) {
            return false;
        }
        long jCurrentTimeMillis = System.currentTimeMillis();
        String currentDate = DataExposeUtils.getCurrentDate(PreferenceUtils.getLongSPValue("show_coupon_label_time", -1L));
        String currentDate2 = DataExposeUtils.getCurrentDate(jCurrentTimeMillis);
        return TextUtils.equals(currentDate, currentDate2);
    }

    /**
     * The two coupons must be non-null and equal. The badge type comes from the first argument,
     * and the opened state and expire count from the second. On phones, badge type 3 shows with an
     * expire count of 1 but not with 2.
     */
    public static boolean needShowLabel(Coupon coupon, Coupon coupon2) {
        boolean z5 = false;
        if (coupon != null && coupon2 != null && coupon.equals(coupon2)) {
            if (DeviceInfo2.getInstance().isPad()) {
                if (!coupon2.isOpened()) {
                    z5 = true;
                }
                return z5;
            }
            int badgeType = coupon.getBadgeType();
            if (badgeType == 1 || badgeType == 2) {
                return true;
            }
            if (badgeType == 3 && coupon2.getExpireCount() < 2) {
                z5 = true;
            }
            return z5;
        }
        return false;
    }

    /**
     * On pads every non-null coupon gives true; on phones only badge types 1, 2 and 3 do.
     */
    public static boolean needShowLabel(Coupon coupon) {
        if (coupon == null) {
            return false;
        }
        if (!DeviceInfo2.getInstance().isPad()) {
            int badgeType = coupon.getBadgeType();
            if (badgeType != 1 && badgeType != 2 && badgeType != 3) {
                return false;
            }
        }
        return true;
    }

    /** Same check for the coupon items of the rich coupon list. */
    public static boolean equals(CouponItem coupon, CouponItem coupon2) {
        return coupon != null && coupon2 != null && coupon.equals(coupon2);
    }

    /** Same rule as needShowLabel(Coupon, Coupon), for rich coupon items. */
    public static boolean needShowLabel(CouponItem coupon, CouponItem coupon2) {
        if (!equals(coupon, coupon2)) {
            return false;
        }
        if (DeviceInfo2.getInstance().isPad()) {
            return !coupon2.isOpened();
        }
        int badgeType = coupon.getBadgeType();
        // The badge type is read from the first item, and the expire count and opened state from
        // the second.
        return badgeType == 1 || badgeType == 2 || (badgeType == 3 && coupon2.getExpireCount() < 2);
    }

    /** Same rule as needShowLabel(Coupon), for rich coupon items. */
    public static boolean needShowLabel(CouponItem coupon) {
        if (coupon == null) {
            return false;
        }
        int badgeType = coupon.getBadgeType();
        return DeviceInfo2.getInstance().isPad() || badgeType == 1 || badgeType == 2 || badgeType == 3;
    }
}
