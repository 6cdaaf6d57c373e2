/*
 * Decimal helpers for price strings, built on BigDecimal so that values are computed in decimal
 * rather than in binary float. Divisions round half up to a fixed scale and convert to float only
 * at the end. Comparisons use compareTo, which ignores scale, so "2.0" and "2.00" compare equal.
 * Methods that parse number text throw NumberFormatException on invalid text, except
 * bigDecimalDivide(String, float) and bigDecimalAdd, which return -1.0f and an empty string.
 */
package app.price;

import android.text.TextUtils;

import com.evmerel.theme.utils.DeviceTypeUtils;
import com.evmerel.theme.utils.ThemeLog;

import java.math.BigDecimal;
import java.math.RoundingMode;

public abstract class MathUtils {
    public static float bigDecimalDivide(String s, float f) {
        if (!TextUtils.isEmpty(s)) {
            try {
                // Long.parseLong needs a whole number, so "12.5", empty text and a zero divisor
                // (ArithmeticException) all end in -1.0f.
                return bigDecimalDivide(Long.parseLong(s), f);
            } catch (Exception e) {
                ThemeLog.d("MathUtils", "Exception is " + e);
            }
        }
        return -1.0f;
    }

    public static String handleDecimal(String s) {
        return handleDecimal(s, 2);
    }

    public static String handleDecimal(String s, int i) {
        // For example, "2.345" gives "2.35" and "3" gives "3.00"; toPlainString keeps exponent
        // notation out of the result.
        return new BigDecimal(s).setScale(i, RoundingMode.HALF_UP).toPlainString();
    }

    public static float bigDecimalDivide(String s, String str) {
        // Keeps two decimals, so "10" / "3" gives 3.33 and a sale of "650" of "1000" 0.65.
        return new BigDecimal(s).divide(new BigDecimal(str), 2, RoundingMode.HALF_UP).floatValue();
    }

    public static float bigDecimalDivide(long j, float f) {
        return bigDecimalDivide(j, f, 2);
    }

    public static float bigDecimalDivide(long j, float f, int i) {
        // String.valueOf(f) gives the float's short decimal form, so 3f becomes "3.0", and 100
        // divided by it at scale 2 yields 33.33.
        return new BigDecimal(String.valueOf(j)).divide(new BigDecimal(String.valueOf(f)), i, RoundingMode.HALF_UP).floatValue();
    }

    public static String bigDecimalAdd(String str, String str2) {
        BigDecimal bigDecimal = new BigDecimal(0);
        BigDecimal bigDecimal2 = new BigDecimal(0);
        String str3 = "";
        try {
            // Blank operands count as zero, so " 1.5" plus "" gives "1.5"; a null or non-numeric
            // operand returns the empty string.
            return (TextUtils.isEmpty(str.trim()) ? bigDecimal : new BigDecimal(str.trim())).add(TextUtils.isEmpty(str2.trim()) ? bigDecimal2 : new BigDecimal(str2.trim())).toString();
        } catch (Exception unused) {
            return str3;
        }
    }

    public static String bigDecimalSubtract(String str, float f) {
        // Outside overseas mode the float is truncated to an int first, so "10.5" minus 2.7f gives
        // "8.5", while in overseas mode it gives "7.8".
        return new BigDecimal(str).subtract(DeviceTypeUtils.isOverseas() ? new BigDecimal(String.valueOf(f)) : new BigDecimal(String.valueOf((int) f))).toString();
    }

    public static int bigDecimalSubtractForInt(String str, String str2) {
        // intValue drops the fraction, so "5.9" minus "1" gives 4.
        return new BigDecimal(str).subtract(new BigDecimal(str2)).intValue();
    }

    public static String getRemainderResult(String str, int i) {
        // The remainder takes the sign of the first value, so "-7" and 3 give "-1".
        return new BigDecimal(str).remainder(new BigDecimal(i)).toString();
    }

    public static boolean isFloatBiggerOrEqualsOne(String str) {
        // compareTo yields only -1, 0 or 1, so this is true for any value above zero, such as
        // "0.5".
        return new BigDecimal(str).compareTo(new BigDecimal(0)) >= 1;
    }

    public static boolean isFloatBiggerOrEqualsZero(String str) {
        return new BigDecimal(str).compareTo(new BigDecimal(0)) >= 0;
    }

    public static boolean isFloatBiggerThanZero(String str) {
        return new BigDecimal(str).compareTo(new BigDecimal(0)) == 1;
    }

    public static boolean isFloatEqualsZero(String str) {
        return new BigDecimal(str).compareTo(new BigDecimal(0)) == 0;
    }

    public static boolean isFloatLessThanZero(String str) {
        return new BigDecimal(str).compareTo(new BigDecimal(0)) == -1;
    }

    public static boolean numABiggerThanNumB(String str, String str2) {
        return new BigDecimal(str).compareTo(new BigDecimal(str2)) == 1;
    }

    public static boolean numAEqualsNumB(String str, String str2) {
        return new BigDecimal(str).compareTo(new BigDecimal(str2)) == 0;
    }

    public static boolean numAEqualsOrBiggerNumB(String str, String str2) {
        return new BigDecimal(str).compareTo(new BigDecimal(str2)) >= 0;
    }
}
