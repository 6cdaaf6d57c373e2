/*
 * Stores per-account push coupon state in shared preferences, with each key built as a fixed
 * prefix plus the account string, so "push_coupon_item" with account "abc" becomes
 * "push_coupon_itemabc". getNeedPushCoupon ties the entry-time and show-first keys together by
 * deciding once per calendar day whether a coupon push is due.
 */
package snackbar;

import android.text.TextUtils;

import androidx.profileinstaller.c_2;

import com.evmerel.theme.utils.SharedPrefUtils;

import java.text.SimpleDateFormat;
import java.util.Date;

public abstract class PushCouponPrefs {
    private static final String CURRENT_ENTRY_THEME_TIME = "current_enter_theme_time";
    private static final String PUSH_COUPON_ITEM = "push_coupon_item";
    private static final String PUSH_COUPON_ITEM_FIRST = "coupon_show_first";

    public static String getCacheTargetCouponWithAccount(String str) {
        // Returns an empty string when nothing is cached for this account.
        return SharedPrefUtils.getStringSPValue(PUSH_COUPON_ITEM + str, "");
    }

    public static long getEnterThemeTimeWithAccount(String str) {
        // -1 means no entry time has been recorded for this account yet.
        return SharedPrefUtils.getLongSPValue(CURRENT_ENTRY_THEME_TIME + str, -1L);
    }

    /**
     * Returns true on the first recorded entry and on the first entry of a new yyyy-MM-dd day, and
     * false on later entries that same day. For example, a stored time of 23:59 yesterday and a
     * current time of 00:01 give different date strings, so the method returns true and the
     * show-first flag is reset to true. A first-ever call returns true without touching that flag.
     */
    public static boolean getNeedPushCoupon(String str) {
        long enterThemeTimeWithAccount = getEnterThemeTimeWithAccount(str);
        long currentTimeMillis = System.currentTimeMillis();
        boolean z = true;
        if (enterThemeTimeWithAccount > -1) {
            SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd");
            if (!TextUtils.equals(c_2.e(enterThemeTimeWithAccount, simpleDateFormat), simpleDateFormat.format(new Date(currentTimeMillis)))) {
                setTargetCouponShowFirstWithAccount(str, true);
            } else {
                z = false;
            }
        }
        // Writes the current time on every call, so a second call on the same day compares equal
        // dates and returns false.
        setEnterThemeTimeWithAccount(str, currentTimeMillis);
        return z;
    }

    public static boolean getTargetCouponShowFirstWithAccount(String str) {
        // Defaults to true when the account has no stored value.
        return SharedPrefUtils.getBooleanSpValue(PUSH_COUPON_ITEM_FIRST + str, true);
    }

    public static void setEnterThemeTimeWithAccount(String str, long j) {
        SharedPrefUtils.putLongSPValue(CURRENT_ENTRY_THEME_TIME + str, j);
    }

    public static void setTargetCouponShowFirstWithAccount(String str, boolean z) {
        SharedPrefUtils.putBooleanSPValue(PUSH_COUPON_ITEM_FIRST + str, z);
    }

    public static void setTargetCouponWithAccount(String str, String str2) {
        SharedPrefUtils.putStringSPValue(PUSH_COUPON_ITEM + str, str2);
    }
}
