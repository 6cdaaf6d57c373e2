/*
 * Turns counts, coupon values, benefit ratios and discounts into display strings. Download and
 * like counts go either through ICU CompactDecimalFormat in its short style, or through
 * getFomatNum, which chooses the grouping by the locale's country and appends a unit label from
 * the app's string resources. The coupon and discount formatters read the country from
 * ThemeUtils.sLocale, not from a parameter, and switch to a 100-minus-value form for AU, GB and
 * US.
 */
package com.evmerel.theme.utils;

import android.icu.text.CompactDecimalFormat;

import com.evmerel.theme.R;
import com.evmerel.theme.ThemeApp;

import java.text.DecimalFormat;
import java.util.Locale;

/**
 * 格式化数字工具类
 */
public class NumberFormatUtils {
    /**
     * Always uses the ICU short compact form for the given locale, with no pad branch and no
     * special text for zero.
     */
    public static String formatDownloadNum(long count, Locale locale) {
        CompactDecimalFormat instance = CompactDecimalFormat.getInstance(locale, CompactDecimalFormat.CompactStyle.SHORT);
        return instance.format(count);
    }

    /**
     * On a pad this returns getCollectNum's grouped text instead, which gives the like_text string
     * for a zero count. The compact instance is built before that check either way.
     */
    public static String formatCollectNum(long count, Locale locale) {
        CompactDecimalFormat instance = CompactDecimalFormat.getInstance(locale, CompactDecimalFormat.CompactStyle.SHORT);
        if (DeviceInfo2.getInstance().isPad()) {
            return getCollectNum(count, locale);
        }
        return instance.format(count);
    }

    /**
     * Type 1 prints a zero count as "0", while getCollectNum's type 0 replaces zero with a label.
     */
    public static String getDownloadNum(long downloadCount, Locale locale) {
        return getFomatNum(downloadCount, locale, 1);
    }

    public static String getCollectNum(long downloadCount, Locale locale) {
        return getFomatNum(downloadCount, locale, 0);
    }

    /**
     * Negative counts are clamped to 0 first. For type 0, a zero count returns like_text on a pad
     * and str_collect otherwise; any other type falls through and prints "0".
     */
    public static String getFomatNum(long downloadCount, Locale locale, int type) {
        String countryStr = locale.getCountry();
        if (downloadCount < 0) {
            downloadCount = 0;
        }
        if (downloadCount == 0 && type == 0) {
            if (DeviceInfo2.getInstance().isPad()) {
                return ThemeApp.getInstance().getString(R.string.like_text);
            }
            return ThemeApp.getInstance().getString(R.string.str_collect);
        }
        String resultStr = "";
        // Chinese-region countries group by 10,000 and 100,000,000. For example, 12345 gives "1.2"
        // plus ten_thousand_label, and 123456 gives "12" plus the same label. A count that rounds to
        // 10,000 of a unit takes the next unit (99,995,000 gives "1" plus billion_label).
        if ("CN".equals(countryStr) || "TW".equals(countryStr) || "HK".equals(countryStr)) {
            if (downloadCount < 10000) {
                resultStr = String.valueOf(downloadCount);
            } else if (downloadCount >= 10000 && downloadCount < 100000) {
                DecimalFormat decimalFormat = new DecimalFormat(".#");
                double doubleCount = (double) downloadCount / 10000;
                resultStr = decimalFormat.format(doubleCount) + ThemeApp.getInstance().getString(R.string.ten_thousand_label);
            } else if (downloadCount >= 100000 && downloadCount < 99995000) {
                DecimalFormat decimalFormat = new DecimalFormat("#");
                double doubleCount = (double) downloadCount / 10000;
                resultStr = decimalFormat.format(doubleCount) + ThemeApp.getInstance().getString(R.string.ten_thousand_label);
            } else if (downloadCount >= 100000000 && downloadCount < 1000000000) {
                DecimalFormat decimalFormat = new DecimalFormat(".#");
                double doubleCount = (double) downloadCount / 100000000;
                resultStr = decimalFormat.format(doubleCount) + ThemeApp.getInstance().getString(R.string.billion_label);
            } else {
                // Counts of 1,000,000,000 and up have no larger unit. For example, 2,500,000,000
                // gives "25" plus billion_label.
                DecimalFormat decimalFormat = new DecimalFormat("#");
                double doubleCount = (double) downloadCount / 100000000;
                resultStr = decimalFormat.format(doubleCount) + ThemeApp.getInstance().getString(R.string.billion_label);
            }
        } else {
            // Other countries group by thousands. For example, 1500 gives "2" plus thousand_label
            // (DecimalFormat rounds half-even), and 1234567 gives "1.23" plus million_label. A count
            // that rounds to 1000K takes the million label (999500 gives "1").
            if (downloadCount < 1000) {
                resultStr = String.valueOf(downloadCount);
            } else if (downloadCount >= 1000 && downloadCount < 999500) {
                DecimalFormat decimalFormat = new DecimalFormat("#");
                double doubleCount = (double) downloadCount / 1000;
                resultStr = decimalFormat.format(doubleCount) + ThemeApp.getInstance().getString(R.string.thousand_label);
            } else {
                // Million is the largest unit here. For example, 2,500,000,000 gives "2500" plus
                // million_label.
                DecimalFormat decimalFormat = new DecimalFormat(".##");
                double doubleCount = (double) downloadCount / 1000000;
                resultStr = decimalFormat.format(doubleCount) + ThemeApp.getInstance().getString(R.string.million_label);
            }
        }
        return resultStr;
    }

    public static String getFormatCoupon(int coupon, int saleType) {
        return getFormatCoupon(coupon, saleType, false);
    }

    /**
     * Returns "" for a negative coupon. The divisor is 1000 overseas and 100 otherwise; saleType 3
     * replaces it with 10 and saleType 4 multiplies it by 100. For example, at divisor 100 a
     * coupon of 250 gives 2.5 and 300 gives the whole number 3, both passed to
     * ThemeUtils.getLanguageNumStr.
     */
    public static String getFormatCoupon(int coupon, int saleType, boolean isShowDiscountSymbol) {
        int divisorOfTheDecimal = ThemeUtils.isOverseas() ? 1000 :100;
        String countryStr = ThemeUtils.sLocale.getCountry();
        String couponStr = "";
        if (coupon >= 0) {
            if (saleType == 3) {
                // 澳洲、英国、美国显示X.X% off
                if (isShowDiscountSymbol && ("AU".equals(countryStr) || "GB".equals(countryStr) || "US".equals(countryStr))) {
                    // For example, coupon 85 gives "15", and 100 or more gives "0". This return
                    // skips getLanguageNumStr.
                    couponStr = String.valueOf((coupon < 100) ? (100 - coupon) : 0);
                    return couponStr;
                }

                divisorOfTheDecimal = 10;
            }
            // saleType 4 makes the divisor 100000 overseas and 10000 otherwise. For example, 25000
            // at 10000 gives 2.5.
            if (saleType == 4)
                divisorOfTheDecimal = 100 * divisorOfTheDecimal;

            if (coupon % divisorOfTheDecimal == 0) {
                couponStr = ThemeUtils.getLanguageNumStr(coupon / divisorOfTheDecimal);
            } else {
                double celue = coupon / (double) divisorOfTheDecimal;
                couponStr = ThemeUtils.getLanguageNumStr(celue);
            }

        }
        return couponStr;
    }

    /**
     * Treats the value as hundredths with two fixed decimals: 150 gives "1.50" and 5 gives "0.05".
     */
    public static String getFormatBenefit(long integralUseRatio) {
        double dValue = (double) integralUseRatio / 100;
        DecimalFormat decimalFormat = new DecimalFormat("0.00");
        return decimalFormat.format(dValue);
    }

    /**
     * Values above 100 return "". AU, GB and US show the complement with a percent sign, so 85
     * gives "15.0%". Other countries divide by ten, so 85 gives "8.5".
     */
    public static String getFormatDiscount(float discount) {
        if (discount > 100) {
            return "";
        }
        DecimalFormat decimalFormat = new DecimalFormat("0.0");
        String localBranch = ThemeUtils.sLocale.getCountry();
        if ("AU".equals(localBranch) || "GB".equals(localBranch) || "US".equals(localBranch)) {
            String value = decimalFormat.format(100 - discount);
            value = value + "%";
            return value;
        }
        String value = decimalFormat.format(discount / 10.0);
        return value;
    }
}
