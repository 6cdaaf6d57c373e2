/*
 * The parse methods trim their text and turn a failure into a fixed result, and the int overloads
 * all funnel into the three-argument parseInt. The comparisons parse both strings as BigDecimal,
 * so "10" is bigger than "9" by value, not by text order. A malformed operand there gives false.
 */
package com.evmerel.theme.utils;

import android.text.TextUtils;

import java.math.BigDecimal;

/**
 * Number parsing that never throws: text that does not parse (null, empty or malformed) logs
 * the failure and gives 0, false, or the default the caller passes.
 */
public abstract class NumberUtils {
    private static final String TAG = "NumberUtils";

    public static int parseInt(String value) {
        // Radix 10 and a default of 0.
        return parseInt(value, 10, 0);
    }

    public static int parseInt(String value, int radix) {
        return parseInt(value, radix, 0);
    }

    public static int parseInt(String value, int radix, int defValue) {
        // Null or empty text returns defValue at once, with no log line.
        if (TextUtils.isEmpty(value)) {
            return defValue;
        }
        try {
            // The trim lets " 42 " parse as 42. A value out of int range, such as "3000000000",
            // throws NumberFormatException and gives defValue.
            return Integer.parseInt(value.trim(), radix);
        } catch (NumberFormatException e) {
            ThemeLog.e(TAG, "parseInt error: " + value);
            return defValue;
        }
    }

    public static long parseLong(String value) {
        return parseLong(value, 10);
    }

    public static long parseLong(String value, int radix) {
        if (TextUtils.isEmpty(value)) {
            // There is no default parameter here, so null, empty and malformed text all give 0.
            return 0L;
        }
        try {
            return Long.parseLong(value.trim(), radix);
        } catch (NumberFormatException e) {
            ThemeLog.e(TAG, "parseLong error: " + value);
            return 0L;
        }
    }

    public static float parseFloat(String value) {
        if (TextUtils.isEmpty(value)) {
            return 0f;
        }
        try {
            // Float.parseFloat also takes forms such as "1e3" and "NaN", which are returned as
            // parsed.
            return Float.parseFloat(value.trim());
        } catch (NumberFormatException e) {
            ThemeLog.e(TAG, "parseFloat error: " + value);
            return 0f;
        }
    }

    // Only "true" in any case gives true, as Boolean.parseBoolean does.
    public static boolean parseBoolean(String value) {
        return !TextUtils.isEmpty(value) && Boolean.parseBoolean(value.trim());
    }

    public static long safeUnbox(Long value, long defValue) {
        return value == null ? defValue : value;
    }

    public static boolean isFloatBiggerThanZero(String value) {
        // Text that does not parse reads as 0, and NaN is never above 0, so both give false.
        return parseFloat(value) > 0f;
    }

    public static boolean numABiggerThanNumB(String a, String b) {
        try {
            // The catch covers both the NumberFormatException of malformed text and the
            // NullPointerException of a null string. compareTo ignores scale, so "2.50" against
            // "2.5" is not bigger.
            return new BigDecimal(a).compareTo(new BigDecimal(b)) > 0;
        } catch (Exception e) {
            ThemeLog.e(TAG, "numABiggerThanNumB error: " + a + ", " + b);
            return false;
        }
    }

    public static boolean numAEqualsOrBiggerNumB(String a, String b) {
        try {
            // Because scale is ignored, "1.0" against "1" gives true.
            return new BigDecimal(a).compareTo(new BigDecimal(b)) >= 0;
        } catch (Exception e) {
            ThemeLog.e(TAG, "numAEqualsOrBiggerNumB error: " + a + ", " + b);
            return false;
        }
    }

    /**
     * Reads a percentage such as "45%" or "45.5 %" as 45.0 or 45.5; text that does not parse
     * gives defValue.
     */
    public static float getProgressFromProgressStr(String progressStr, float defValue) {
        if (TextUtils.isEmpty(progressStr)) {
            return defValue;
        }
        try {
            // Every "%" is removed before parsing, so "45%" is read as 45.0.
            return Float.parseFloat(progressStr.replace("%", "").trim());
        } catch (NumberFormatException e) {
            ThemeLog.e(TAG, "getProgressFromProgressStr error: " + progressStr);
            return defValue;
        }
    }
}
