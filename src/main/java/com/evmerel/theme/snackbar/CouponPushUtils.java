/*
 * Decides, per user name, whether the coupon push may show today from the last time the theme
 * screen was entered, and keeps related flags and cached coupon JSON. Each value lives in shared
 * preferences under a fixed prefix joined with the user name, so every account has its own keys.
 */
package com.evmerel.theme.snackbar;

import android.text.TextUtils;

import com.evmerel.theme.utils.SharedPrefUtils;

import java.text.SimpleDateFormat;
import java.util.Date;

public final class CouponPushUtils {

    /**
     * control coupon dialog show count everyday
     */
    public static boolean getNeedPushCoupon(String userName) {
        boolean needPush = true;
        long lastEnterThemeTime = getEnterThemeTimeWithAccount(userName);
        long currentTime = System.currentTimeMillis();
        // A stored time of -1 means this user never entered before, so the push is allowed without
        // the day check.
        if (lastEnterThemeTime > -1) {
            // Both times become calendar days in the default time zone, so entries at 23:50 and
            // 00:10 count as different days and allow a push, while two entries an hour apart on
            // one day suppress it.
            SimpleDateFormat formate = new SimpleDateFormat("yyyy-MM-dd");
            String lastEnterTimeStr = formate.format(new Date(lastEnterThemeTime));
            String currTimeStr = formate.format(new Date(currentTime));
            boolean equal = TextUtils.equals(lastEnterTimeStr, currTimeStr);
            if (!equal) {
                setTargetCouponShowFirstWithAccount(userName, true);
            } else {
                needPush = false;
            }
        }
        // Saved on every call, so a second call on the same day returns false even after the first
        // returned true.
        setEnterThemeTimeWithAccount(userName, currentTime);
        return needPush;
    }

    public static void setTargetCouponShowFirstWithAccount(String userName, boolean status) {
        SharedPrefUtils.putBooleanSPValue("coupon_show_first" + userName, status);
    }

    /**
     * Returns true when the flag was never written.
     */
    public static boolean getTargetCouponShowFirstWithAccount(String userName) {
        return SharedPrefUtils.getBooleanSpValue("coupon_show_first" + userName, true);
    }

    public static long getEnterThemeTimeWithAccount(String userName) {
        return SharedPrefUtils.getLongSPValue("current_enter_theme_time" + userName, -1);
    }

    public static void setEnterThemeTimeWithAccount(String userName, long currentTimr) {
        SharedPrefUtils.putLongSPValue("current_enter_theme_time" + userName, currentTimr);
    }

    public static String getCacheTargetCouponWithAccount(String userName) {
        return SharedPrefUtils.getStringSPValue("push_coupon_item" + userName, "");
    }

    public static void setTargetCouponWithAccount(String userName, String json) {
        SharedPrefUtils.putStringSPValue("push_coupon_item" + userName, json);
    }
}
