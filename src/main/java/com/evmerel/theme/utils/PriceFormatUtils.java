/*
 * Formats counts, prices, coupons and discounts as display text. For CN, TW and HK, collect and
 * download counts are shortened into ten-thousand and hundred-million units; elsewhere they use
 * thousand and million units, with resource labels appended. Coupon and discount output depends on
 * the shared static locale, which configureChanged refreshes together with a cached NumberFormat.
 */
package com.evmerel.theme.utils;

import android.icu.text.CompactDecimalFormat;

import com.evmerel.theme.ApplicationHolder;
import com.evmerel.theme.base.R;

import java.text.DecimalFormat;
import java.text.NumberFormat;
import java.util.Locale;

public abstract class PriceFormatUtils {
    /**
     * Captured when the class loads and read by getFormatCoupon and getFormatDiscount. It changes
     * only through configureChanged.
     */
    public static Locale locale = Locale.getDefault();
    public static NumberFormat numberFormat = null;

    /**
     * Creates the cached NumberFormat on first use and falls back to String.valueOf if formatting
     * throws. In an English locale, 5.0 formats as "5" and 12.5 as "12.5".
     */
    public static String getLanguageNumStr(double input) {
        String numStr = "";
        try {
            if (numberFormat == null) {
                numberFormat = NumberFormat.getInstance(locale);
            }
            numStr = numberFormat.format(input);
        } catch (Exception e) {
            numStr = String.valueOf(input);
        }
        return numStr;
    }

    public static void configureChanged() {
        locale = Locale.getDefault();
        numberFormat = NumberFormat.getInstance(locale);
    }

    public static String getCollectNum(long collectNum, Locale locale2) {
        return getFomatNum(collectNum, locale2, 0);
    }

    public static String getDownloadNum(long downloadPrice, Locale locale2) {
        return getFomatNum(downloadPrice, locale2, 1);
    }

    /**
     * Type 0 serves collect counts and type 1 download counts. Only type 0 turns a zero count into
     * a text label, chosen by whether the device is a pad.
     */
    public static String getFomatNum(long num, Locale locale2, int type) {
        String numStr = "";
        String country = locale2.getCountry();
        if (num < 0) {
            num = 0;
        }
        if (num == 0 && type == 0) {
            if (DeviceTypeUtils.getInstance().isPad()) {
                numStr = ApplicationHolder.getInstance().getString(R.string.like_text);
            } else {
                numStr = ApplicationHolder.getInstance().getString(R.string.str_collect);
            }
        } else if ("CN".equals(country) || "TW".equals(country) || "HK".equals(country)) {
            if (num < 10000) {
                numStr = String.valueOf(num);
            } else if (num >= 10000 && num < 100000) {
                // For example, 12345 becomes 1.2345 and prints as "1.2" plus the ten-thousand
                // label.
                numStr = new DecimalFormat(".#").format(num / 10000.0d) + ApplicationHolder.getInstance().getString(R.string.ten_thousand_label);
            } else if (num >= 100000 && num < 99995000) {
                numStr = new DecimalFormat("#").format(num / 10000.0d) + ApplicationHolder.getInstance().getString(R.string.ten_thousand_label);
            } else if (num >= 100000000 && num < 1000000000) {
                // For example, 250000000 prints as "2.5" plus the billion label.
                numStr = new DecimalFormat(".#").format(num / 1.0E8d) + ApplicationHolder.getInstance().getString(R.string.billion_label);
            } else {
                numStr = new DecimalFormat("#").format(num / 1.0E8d) + ApplicationHolder.getInstance().getString(R.string.billion_label);
            }
        } else {
            // Other countries group by 10^3 and 10^6. For example, 12345 gives "12" plus the
            // thousand label, and 2500000 gives "2.5" plus the million label. A count that rounds to
            // 1000K takes the million label (999500 gives "1"), as 99,995,000 takes the billion label
            // in the 10^4 steps above.
            if (num < 1000) {
                numStr = String.valueOf(num);
            } else if (num >= 1000 && num < 999500) {
                numStr = new DecimalFormat("#").format(num / 1000.0d) + ApplicationHolder.getInstance().getString(R.string.thousand_label);
            } else {
                // For example, 1234567 prints as "1.23" plus the million label.
                numStr = new DecimalFormat(".##").format(num / 1000000.0d) + ApplicationHolder.getInstance().getString(R.string.million_label);
            }
        }
        return numStr;
    }

    public static String getFormatCoupon(int price, int type) {
        return getFormatCoupon(price, type, false);
    }

    /**
     * Price is in minor units. The divisor is 1000 overseas and 100 otherwise; type 3 uses 10, and
     * type 4 multiplies the base divisor by 100. A negative price gives an empty string. An exact
     * multiple formats as a whole number: with divisor 100, 1200 gives "12" and 1250 gives "12.5".
     * Type 3 with isDiscount in AU, GB or US instead returns 100 minus the price, or 0 from 100
     * up, so 85 gives "15".
     */
    public static String getFormatCoupon(int price, int type, boolean isDiscount) {
        int divisor;
        if (DeviceTypeUtils.isOverseas()) {
            divisor = 1000;
        } else {
            divisor = 100;
        }
        String country = locale.getCountry();
        String numStr;
        if (price >= 0) {
            if (type == 3) {
                if (isDiscount && ("AU".equals(country) || "GB".equals(country) || "US".equals(country))) {
                    return String.valueOf(price < 100 ? 100 - price : 0);
                }
                divisor = 10;
            } else if (type == 4) {
                divisor *= 100;
            }
            numStr = price % divisor == 0 ? getLanguageNumStr(price / divisor) : getLanguageNumStr((double) price / divisor);
        } else {
            numStr = "";
        }
        return numStr;
    }

    /**
     * Values above 100 give an empty string. In AU, GB and US the amount off is shown, so 85 gives
     * "15.0%"; elsewhere the value is divided by ten, so 85 gives "8.5".
     */
    public static String getFormatDiscount(float discount) {
        if (discount > 100.0f) {
            return "";
        }
        DecimalFormat decimalFormat = new DecimalFormat("0.0");
        String country = locale.getCountry();
        if ("AU".equals(country) || "GB".equals(country) || "US".equals(country)) {
            return decimalFormat.format(100.0f - discount) + "%";
        }
        double v = discount / 10.0;
        return decimalFormat.format(v);
    }

    /**
     * Treats the value as hundredths, so 1999 gives "19.99" and 5 gives "0.05".
     */
    public static String getFormatBenefit(long price) {
        DecimalFormat decimalFormat = new DecimalFormat("0.00");
        String priceStr = decimalFormat.format(price / 100.0d);
        return priceStr;
    }

    /**
     * Pads use the getCollectNum rules; other devices use ICU compact short notation for the given
     * locale.
     */
    public static String formatCollectNum(long num, Locale locale2) {
        String numStr;
        android.icu.text.NumberFormat fmt = CompactDecimalFormat.getInstance(locale2, CompactDecimalFormat.CompactStyle.SHORT);
        if (DeviceTypeUtils.getInstance().isPad()) {
            numStr = getCollectNum(num, locale2);
        } else {
            numStr = fmt.format(num);
        }
        return numStr;
    }

    public static String formatDownloadNum(long num, Locale locale2) {
        android.icu.text.NumberFormat fmt = CompactDecimalFormat.getInstance(locale2, CompactDecimalFormat.CompactStyle.SHORT);
        return fmt.format(num);
    }
}
