/*
 * Formats and writes log lines through ThemeLog, so a call site can pass a prefix, one value and a
 * tag in a single call. The StringBuilder variants append into the caller's builder and log its
 * whole text, which changes that builder: logging twice with the same builder repeats the first
 * value in the second line. The String variants concatenate instead and leave their inputs
 * untouched. createExceptionMessageBuilder starts a builder that the appendExceptionMessage
 * methods can finish.
 */
package com.evmerel.theme.DataGather;

import android.text.TextUtils;

import com.evmerel.theme.utils.ThemeLog;

import java.io.File;

/**
 * Log helpers: a message (or a caller's builder) followed by one value, written under the
 * caller's tag at the level the name tells; builder helpers append and return the builder's text.
 */
public final class DataGatherLogger {
    /**
     * The class holds only static helpers, so no instances are made.
     */
    private DataGatherLogger() {
    }

    public static void log(Throwable e, StringBuilder sb, String tag) {
        // Appending the Throwable adds its toString, which is the class name plus the message, for
        // example "java.io.IOException: disk full".
        ThemeLog.e(tag, sb.append(e).toString());
    }

    public static void logError(Throwable e, StringBuilder sb, String tag) {
        ThemeLog.e(tag, sb.append(e).toString());
    }

    public static void logException(Throwable e, StringBuilder sb, String tag) {
        ThemeLog.e(tag, sb.append(e).toString());
    }

    public static void error(Throwable e, StringBuilder sb, String tag) {
        ThemeLog.e(tag, sb.append(e).toString());
    }

    public static void warn(Throwable e, StringBuilder sb, String tag) {
        ThemeLog.w(tag, sb.append(e).toString());
    }

    public static void warn(String msg, Object value, String tag) {
        // String concatenation writes "null" for a null value instead of failing.
        ThemeLog.w(tag, msg + value);
    }

    /** The builder of a failed action's message: msg followed by the exception's class. */
    public static StringBuilder createExceptionMessageBuilder(Throwable e, String msg) {
        // Example: msg "load failed" with an IOException gives "load failed, IOException: ".
        // appendExceptionMessageDebug then adds getMessage, so the message "no space" ends as
        // "load failed, IOException: no space", and a null message ends as "load failed,
        // IOException: null".
        return new StringBuilder(msg).append(", ").append(e.getClass().getSimpleName()).append(": ");
    }

    public static void appendExceptionMessageDebug(Throwable e, StringBuilder sb, String tag) {
        ThemeLog.d(tag, sb.append(e.getMessage()).toString());
    }

    public static void appendExceptionMessageInfo(Throwable e, StringBuilder sb, String tag) {
        ThemeLog.i(tag, sb.append(e.getMessage()).toString());
    }

    public static void appendDebug(StringBuilder sb, Object value, String tag) {
        ThemeLog.d(tag, sb.append(value).toString());
    }

    public static void appendIntInfo(StringBuilder sb, int value, String tag) {
        ThemeLog.i(tag, sb.append(value).toString());
    }

    public static void logAppendInt(StringBuilder sb, int value, String tag) {
        ThemeLog.d(tag, sb.append(value).toString());
    }

    public static void logWithInt(StringBuilder sb, int value, String tag) {
        ThemeLog.d(tag, sb.append(value).toString());
    }

    public static void logWithFlag(StringBuilder sb, boolean flag, String tag) {
        ThemeLog.d(tag, sb.append(flag).toString());
    }

    public static void logWithValue(StringBuilder sb, Object value, String tag) {
        ThemeLog.d(tag, sb.append(value).toString());
    }

    public static void logWithValue(String msg, Object value, String tag) {
        ThemeLog.d(tag, msg + value);
    }

    public static void logAppendedValue(String msg, Object value, String tag) {
        ThemeLog.d(tag, msg + value);
    }

    public static void logConcat(String msg, Object value, String tag) {
        ThemeLog.d(tag, msg + value);
    }

    public static void logVerboseConcat(String msg, Object value, String tag) {
        ThemeLog.v(tag, msg + value);
    }

    public static void logErrorConcat(String msg, Object value, String tag) {
        ThemeLog.e(tag, msg + value);
    }

    public static void logFlag(String msg, boolean flag, String tag) {
        ThemeLog.d(tag, msg + flag);
    }

    public static void logBoolean(String msg, boolean flag, String tag) {
        ThemeLog.d(tag, msg + flag);
    }

    public static void logIntWithTag(String msg, int value, String tag) {
        ThemeLog.d(tag, msg + value);
    }

    public static void logIntAndString(String msg, int value, String msg2, String value2, String tag) {
        // The four parts are joined with no separators, so msg and msg2 must carry their own
        // spacing.
        ThemeLog.d(tag, msg + value + msg2 + value2);
    }

    /** Appends the three parts to sb and returns its text. */
    public static String appendThreeParts(StringBuilder sb, String a, String b, String c) {
        // Like the logging helpers, this leaves a, b and c appended in sb; null parts appear as
        // "null".
        return sb.append(a).append(b).append(c).toString();
    }

    public static boolean fileExists(String path) {
        // A null or empty path gives false without touching the file system; otherwise the result
        // is true for an existing file or directory.
        return !TextUtils.isEmpty(path) && new File(path).exists();
    }

    public static void appendAndLog(StringBuilder sb, Object value, String tag) {
        ThemeLog.d(tag, sb.append(value).toString());
    }

    public static void appendFlagAndLog(StringBuilder sb, boolean flag, String tag) {
        ThemeLog.d(tag, sb.append(flag).toString());
    }

    public static void concatAndLog(String msg, Object value, String tag) {
        ThemeLog.d(tag, msg + value);
    }

    public static void logWithFlag(String msg, boolean flag, String tag) {
        // Writes the same line as logFlag and logBoolean.
        ThemeLog.d(tag, msg + flag);
    }
}
