/*
 * Gathers small stateless static helpers that assemble log text and write it through ThemeLog at
 * debug, info, verbose or error level. It also holds a few unrelated one-liners for lists, maps,
 * animator interpolators, router navigation, Rx emission and file checks. Most helpers that take a
 * StringBuilder append to it in place and then log the builder's whole content, so the caller's
 * prefix is kept and the builder keeps growing. appendTextViewText, appendFourParts and
 * appendThreeParts only append and log nothing.
 */
package com.evmerel.theme.DataGather;

import android.animation.ObjectAnimator;
import android.content.Intent;
import android.view.animation.PathInterpolator;
import android.widget.TextView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.evmerel.theme.utils.ThemeLog;
import io.reactivex.ObservableEmitter;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;

public final class ExposeLogUtils {
    /**
     * Appends the exception's toString, which carries its class name and message, then logs the
     * whole builder at debug level.
     */
    public static void appendExceptionDebug(Exception e, StringBuilder sb, String tag) {
        sb.append(e.toString());
        ThemeLog.d(tag, sb.toString());
    }

    /**
     * Logs the two parts joined, at info level, without a separator.
     */
    public static void logInfoConcat(String prefix, String suffix, String tag) {
        ThemeLog.i(tag, prefix + suffix);
    }

    public static void appendVerbose(StringBuilder sb, String text, String tag) {
        sb.append(text);
        ThemeLog.v(tag, sb.toString());
    }

    /**
     * Same as appendExceptionDebug, but at error level.
     */
    public static void appendExceptionError(Exception e, StringBuilder sb, String tag) {
        sb.append(e.toString());
        ThemeLog.e(tag, sb.toString());
    }

    /**
     * Unboxes num, so a null num throws NullPointerException. int overflow wraps, e.g.
     * Integer.MAX_VALUE plus 1 gives Integer.MIN_VALUE.
     */
    public static Integer addInteger(Integer num, int delta) {
        return num.intValue() + delta;
    }

    public static String concatWithLong(String prefix, long value, String suffix) {
        return prefix + value + suffix;
    }

    /**
     * Prints the stack trace to standard error and returns a new builder started with text for the
     * caller to extend; nothing goes through ThemeLog.
     */
    public static StringBuilder printStackTraceToBuilder(Exception e, String text) {
        e.printStackTrace();
        return new StringBuilder().append(text);
    }

    /**
     * Example: "(", 1.5f, ", ", 2.0f, ")" builds "(1.5, 2.0)", using Java's default float text.
     */
    public static StringBuilder buildFloatPairString(String prefix, float first, String middle, float second, String suffix) {
        return new StringBuilder().append(prefix).append(first).append(middle).append(second).append(suffix);
    }

    /**
     * Returns a new mutable ArrayList holding just item, so callers may add to it.
     */
    public static ArrayList singletonList(String item) {
        ArrayList arrayList = new ArrayList();
        arrayList.add(item);
        return arrayList;
    }

    /**
     * The four values are the two control points of a cubic curve running from (0,0) to (1,1).
     */
    public static void setPathInterpolator(float x1, float y1, float x2, float y2, ObjectAnimator objectAnimator) {
        objectAnimator.setInterpolator(new PathInterpolator(x1, y1, x2, y2));
    }

    /**
     * Appends only and logs nothing.
     */
    public static void appendTextViewText(TextView textView, StringBuilder sb) {
        sb.append(textView.getText().toString());
    }

    /**
     * Uses getMessage, so the class name is left out, and a null message appends the text null.
     */
    public static void appendExceptionMessageDebug(Exception e, StringBuilder sb, String tag) {
        sb.append(e.getMessage());
        ThemeLog.d(tag, sb.toString());
    }

    /**
     * Logs at verbose level, not info.
     */
    public static void logInfoWithInt(String prefix, int value, String tag) {
        ThemeLog.v(tag, prefix + value);
    }

    /**
     * Builds an ARouter route for path, attaches intent as a Parcelable extra under key and
     * navigates at once.
     */
    public static void navigateWithParcelable(String path, String key, Intent intent) {
        ARouter.getInstance().build(path).withParcelable(key, intent).navigation();
    }

    /**
     * Joins the two parts without a separator and logs them at error level.
     */
    public static void logErrorConcat(String prefix, String suffix, String tag) {
        ThemeLog.e(tag, prefix + suffix);
    }

    public static void logInfoWithBoolean(String prefix, boolean value, String tag) {
        ThemeLog.i(tag, prefix + value);
    }

    /**
     * Appends the decimal text of value, then logs the builder at info level.
     */
    public static void appendIntInfo(StringBuilder sb, int value, String tag) {
        sb.append(value);
        ThemeLog.i(tag, sb.toString());
    }

    public static void appendInfo(StringBuilder sb, String text, String tag) {
        sb.append(text);
        ThemeLog.i(tag, sb.toString());
    }

    /**
     * Example: "id", "=", 7, ";" appends "id=7;". Nothing is logged.
     */
    public static void appendFourParts(StringBuilder sb, String first, String second, int number, String last) {
        sb.append(first);
        sb.append(second);
        sb.append(number);
        sb.append(last);
    }

    /**
     * Appends the three strings in order and logs nothing.
     */
    public static void appendThreeParts(StringBuilder sb, String first, String second, String third) {
        sb.append(first);
        sb.append(second);
        sb.append(third);
    }

    public static void appendBooleanVerbose(StringBuilder sb, boolean value, String tag) {
        sb.append(value);
        ThemeLog.v(tag, sb.toString());
    }

    /**
     * Takes any Throwable but logs only its message, at error level.
     */
    public static void appendThrowableError(Throwable throwable, StringBuilder sb, String tag) {
        sb.append(throwable.getMessage());
        ThemeLog.e(tag, sb.toString());
    }

    /**
     * Puts value under key and the decimal text of number under numberKey. If the two keys are
     * equal, the number's text wins.
     */
    public static void putTwoEntries(HashMap hashMap, String key, String value, int number, String numberKey) {
        hashMap.put(key, value);
        hashMap.put(numberKey, String.valueOf(number));
    }

    /**
     * HashMap.toString lists entries in the map's internal order, not insertion order.
     */
    public static void appendMapDebug(HashMap hashMap, StringBuilder sb, String tag) {
        sb.append(hashMap.toString());
        ThemeLog.d(tag, sb.toString());
    }

    /**
     * Emits one fresh empty ArrayList and does not complete the emitter.
     */
    public static void emitEmptyList(ObservableEmitter emitter) {
        emitter.onNext(new ArrayList());
    }

    /**
     * The result reflects only the moment of the check.
     */
    public static boolean fileExists(String path) {
        return new File(path).exists();
    }

    /**
     * Same as appendExceptionMessageDebug, but at info level.
     */
    public static void appendExceptionMessageInfo(Exception e, StringBuilder sb, String tag) {
        sb.append(e.getMessage());
        ThemeLog.i(tag, sb.toString());
    }

    public static void logVerboseConcat(String prefix, String suffix, String tag) {
        ThemeLog.v(tag, prefix + suffix);
    }

    public static void logVerboseWithBoolean(String prefix, boolean value, String tag) {
        ThemeLog.v(tag, prefix + value);
    }

    /**
     * Appends text and logs the whole builder at debug level.
     */
    public static void appendDebug(StringBuilder sb, String text, String tag) {
        sb.append(text);
        ThemeLog.d(tag, sb.toString());
    }
}
