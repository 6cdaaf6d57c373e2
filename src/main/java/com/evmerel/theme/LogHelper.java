/*
 * Turns a message and a value into one log line at a fixed ThemeLog level: d, v, e, w, http or
 * nof. Many methods share an identical body and differ only in name, so among those with the same
 * level and parameter types the choice changes no output. Other methods only build or extend
 * StringBuilders without logging, and the last three forward to StringBuilderUtils.
 */
package com.evmerel.theme;

import android.content.Context;
import android.text.TextUtils;

import app.customcall.DownloadController;
import app.resmgr.ResMgrFactoryProvider;
import com.evmerel.theme.common.ThemeItem;
import com.evmerel.theme.utils.ThemeLog;

/**
 * Logging helpers that join a message from its parts and write it through ThemeLog. The methods
 * that take a StringBuilder append to the caller's builder, so it keeps the text afterwards.
 */
public final class LogHelper {

    /**
     * Holds only static helpers; the private constructor keeps other classes from making an
     * instance.
     */
    private LogHelper() {
    }

    /**
     * Concatenation has no separator, so any space or colon must end msg; a null value prints as
     * "null", e.g. "id=" and null log "id=null".
     */
    public static void log(String msg, Object value, String tag) {
        ThemeLog.d(tag, msg + value);
    }

    public static void d(String msg, Object value, String tag) {
        ThemeLog.d(tag, msg + value);
    }

    /**
     * Verbose level of the same concatenation as log.
     */
    public static void logVerboseString(String msg, Object value, String tag) {
        ThemeLog.v(tag, msg + value);
    }

    /**
     * Same text as log, written through ThemeLog.http instead of the debug level.
     */
    public static void logHttp(String msg, Object value, String tag) {
        ThemeLog.http(tag, msg + value);
    }

    public static void logConcat(String msg, Object value, String tag) {
        ThemeLog.d(tag, msg + value);
    }

    public static void concatAndLog(String msg, Object value, String tag) {
        ThemeLog.d(tag, msg + value);
    }

    public static void logWithPrefix(String msg, Object value, String tag) {
        ThemeLog.d(tag, msg + value);
    }

    public static void logWithString(String msg, Object value, String tag) {
        ThemeLog.d(tag, msg + value);
    }

    /**
     * The int prints in decimal: "count=" and 3 log "count=3".
     */
    public static void logWithInt(String msg, int value, String tag) {
        ThemeLog.d(tag, msg + value);
    }

    public static void logInt(String msg, int value, String tag) {
        ThemeLog.d(tag, msg + value);
    }

    public static void logWithValue(String msg, Object value, String tag) {
        ThemeLog.d(tag, msg + value);
    }

    /**
     * Four parts join with no separators: "a=", 1, " b=", 2 log "a=1 b=2".
     */
    public static void logValues(String msg, Object value, String msg2, Object value2, String tag) {
        ThemeLog.d(tag, msg + value + msg2 + value2);
    }

    public static void verboseConcat(String msg, Object value, String tag) {
        ThemeLog.v(tag, msg + value);
    }

    public static void verboseBooleanConcat(String msg, boolean value, String tag) {
        ThemeLog.v(tag, msg + value);
    }

    /**
     * A null exception message appends as "null"; the text stays in sb, so logging the same
     * builder again repeats it.
     */
    public static void appendErrorAndLog(Throwable e, StringBuilder sb, String tag) {
        ThemeLog.e(tag, sb.append(e.getMessage()).toString());
    }

    public static void logIntError(String msg, int value, String tag) {
        ThemeLog.e(tag, msg + value);
    }

    /**
     * Verbose level; logFloatDebug just below logs the same text at debug.
     */
    public static void logFloat(String msg, float value, String tag) {
        ThemeLog.v(tag, msg + value);
    }

    public static void logFloatDebug(String msg, float value, String tag) {
        ThemeLog.d(tag, msg + value);
    }

    /**
     * msg.toString() throws on a null msg, unlike the String overloads, where concatenation prints
     * "null".
     */
    public static void logBoolean(CharSequence msg, boolean value, String tag) {
        ThemeLog.d(tag, msg.toString() + value);
    }

    public static void logFlag(String msg, boolean value, String tag) {
        ThemeLog.d(tag, msg + value);
    }

    public static void logWithBoolean(String msg, boolean value, String tag) {
        ThemeLog.d(tag, msg + value);
    }

    public static void concatBooleanAndLog(String msg, boolean value, String tag) {
        ThemeLog.d(tag, msg + value);
    }

    /**
     * nof level, where the other boolean variants use d or v.
     */
    public static void logNofBoolean(String msg, boolean value, String tag) {
        ThemeLog.nof(tag, msg + value);
    }

    public static void logVerboseBooleanConcat(String msg, boolean value, String tag) {
        ThemeLog.v(tag, msg + value);
    }

    public static void logWithFlag(CharSequence msg, boolean value, String tag) {
        ThemeLog.d(tag, msg.toString() + value);
    }

    public static void appendBooleanLogVerbose(CharSequence msg, boolean value, String tag) {
        ThemeLog.v(tag, msg.toString() + value);
    }

    /**
     * sb gains "true" or "false" in place before it is logged.
     */
    public static void appendBooleanLogNof(StringBuilder sb, boolean value, String tag) {
        ThemeLog.nof(tag, sb.append(value).toString());
    }

    public static void appendBooleanAndLog(StringBuilder sb, boolean value, String tag) {
        ThemeLog.d(tag, sb.append(value).toString());
    }

    public static void appendFlagAndLog(StringBuilder sb, boolean value, String tag) {
        ThemeLog.d(tag, sb.append(value).toString());
    }

    /**
     * value appends through String.valueOf, so null becomes "null".
     */
    public static void appendAndLog(StringBuilder sb, Object value, String tag) {
        ThemeLog.d(tag, sb.append(value).toString());
    }

    public static void logAppend(StringBuilder sb, Object value, String tag) {
        ThemeLog.d(tag, sb.append(value).toString());
    }

    public static void logAppendInt(StringBuilder sb, int value, String tag) {
        ThemeLog.d(tag, sb.append(value).toString());
    }

    /**
     * The item appends through its toString, or as "null" for a null item.
     */
    public static void appendItemAndLog(ThemeItem item, StringBuilder sb, String tag) {
        ThemeLog.d(tag, sb.append(item).toString());
    }

    public static void logWithItem(ThemeItem item, StringBuilder sb, String tag) {
        ThemeLog.d(tag, sb.append(item).toString());
    }

    public static void logCategory(ThemeItem item, StringBuilder sb, String tag) {
        StringBuilderUtils.logCategory(item, sb, tag);
    }

    /**
     * Concatenation uses e.toString(), which adds the exception class name, while the
     * Throwable-and-builder methods below append getMessage() alone.
     */
    public static void logException(String msg, Throwable e, String tag) {
        ThemeLog.e(tag, msg + e);
    }

    /**
     * Same body as logError, logE and the other error variants down to appendExceptionAndLog.
     */
    public static void logException(Throwable e, StringBuilder sb, String tag) {
        ThemeLog.e(tag, sb.append(e.getMessage()).toString());
    }

    public static void logError(Throwable e, StringBuilder sb, String tag) {
        ThemeLog.e(tag, sb.append(e.getMessage()).toString());
    }

    public static void logE(Throwable e, StringBuilder sb, String tag) {
        ThemeLog.e(tag, sb.append(e.getMessage()).toString());
    }

    public static void logErrorVLog(Throwable e, StringBuilder sb, String tag) {
        ThemeLog.e(tag, sb.append(e.getMessage()).toString());
    }

    public static void logExceptionError(Throwable e, StringBuilder sb, String tag) {
        ThemeLog.e(tag, sb.append(e.getMessage()).toString());
    }

    public static void appendAndLog(Throwable e, StringBuilder sb, String tag) {
        ThemeLog.e(tag, sb.append(e.getMessage()).toString());
    }

    public static void appendAndLogError(Throwable e, StringBuilder sb, String tag) {
        ThemeLog.e(tag, sb.append(e.getMessage()).toString());
    }

    public static void appendExceptionAndLog(Throwable e, StringBuilder sb, String tag) {
        ThemeLog.e(tag, sb.append(e.getMessage()).toString());
    }

    /**
     * Warning level; the other exception variants here log as errors.
     */
    public static void logWarnException(Throwable e, StringBuilder sb, String tag) {
        ThemeLog.w(tag, sb.append(e.getMessage()).toString());
    }

    /** Logs the message and value, then answers whether the checked text is empty. */
    public static boolean logAndCheckEmpty(String msg, Object value, String tag, String checked) {
        // The line is logged whatever checked holds, and the answer rests on checked alone: true
        // for null or zero length.
        ThemeLog.d(tag, msg + value);
        return TextUtils.isEmpty(checked);
    }

    /**
     * Returns a new builder holding msg, value and suffix in that order; nothing is logged here.
     */
    public static StringBuilder newBuilder(String msg, Object value, String suffix) {
        return new StringBuilder(msg).append(value).append(suffix);
    }

    /**
     * The float appends as Float.toString gives it, e.g. 1.5f as "1.5" and 2f as "2.0".
     */
    public static StringBuilder buildFloatString(String msg, float value, String suffix) {
        return new StringBuilder(msg).append(value).append(suffix);
    }

    public static StringBuilder buildFloatMessage(String msg, float value, String suffix) {
        return new StringBuilder(msg).append(value).append(suffix);
    }

    /**
     * msg comes first and the exception message after it, the reverse of
     * ErrorMessageHelper.buildMessage, which also adds a space.
     */
    public static StringBuilder buildMessage(Throwable e, String msg) {
        return new StringBuilder(msg).append(e.getMessage());
    }

    /**
     * Same as str + value, e.g. "page" and 2 give "page2".
     */
    public static String concatInt(String str, int value) {
        return str + value;
    }

    /**
     * e.toString() puts the exception class name ahead of its message.
     */
    public static String concatException(String msg, Throwable e) {
        return msg + e;
    }

    /**
     * Appends in argument order with no separator; sb itself carries the result.
     */
    public static void appendAll(StringBuilder sb, Object value, String str, Object value2, String str2) {
        sb.append(value).append(str).append(value2).append(str2);
    }

    /**
     * Each boolean appends as "true" or "false": true, ",", false, ";" gives "true,false;".
     */
    public static void appendBooleans(StringBuilder sb, boolean value, String str, boolean value2, String str2) {
        sb.append(value).append(str).append(value2).append(str2);
    }

    public static void appendTwoBooleans(StringBuilder sb, boolean value, String str, boolean value2, String str2) {
        sb.append(value).append(str).append(value2).append(str2);
    }

    /**
     * Both strings go before the long: "id", "=", 7 gives "id=7".
     */
    public static void appendStringsAndLong(StringBuilder sb, String str, String str2, long value) {
        sb.append(str).append(str2).append(value);
    }

    /**
     * Forwards unchanged to StringBuilderUtils, as do the two methods after it.
     */
    public static void appendStringResource(Context context, int resId, StringBuilder sb, String str) {
        StringBuilderUtils.appendStringResource(context, resId, sb, str);
    }

    public static String getPreferenceString(String key, String defValue) {
        return StringBuilderUtils.getPreferenceString(key, defValue);
    }

    public static DownloadController getResDownloadManager(ThemeItem item, ResMgrFactoryProvider provider) {
        return StringBuilderUtils.getResDownloadManager(item, provider);
    }
}
