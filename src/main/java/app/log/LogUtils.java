/*
 * Sends log lines to android.util.Log and fills report-parameter maps. Every error overload that
 * takes a String message forwards to one of the two error methods, which log the message followed
 * by the exception's text and pass the exception on so its stack trace is printed too. The map
 * helpers all funnel into putIntPair. withPlusPairs returns a new map and leaves its inputs
 * unchanged.
 */
package app.log;

import android.util.Log;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Shared log lines, report-parameter maps and message builders.
 */
public class LogUtils {
    /**
     * Tag for the two-argument error overload, so error lines logged without a tag appear under
     * "LogUtils".
     */
    private static final String TAG = "LogUtils";

    /**
     * Never instantiated; every member is static.
     */
    private LogUtils() {
    }

    public static void debug(String tag, String msg) {
        // String.valueOf writes a null msg as the text "null".
        Log.d(tag, String.valueOf(msg));
    }

    public static void error(String msg, Throwable e) {
        // The + calls e.toString(), so "load failed: " with an IOException("timeout") logs "load
        // failed: java.io.IOException: timeout", and a null e reads "null".
        Log.e(TAG, msg + e, e);
    }

    public static void error(String msg, Throwable e, String tag) {
        Log.e(tag, msg + e, e);
    }

    /**
     * logError, logException, printError and errorWithTag differ only in name; each passes its
     * arguments unchanged to error, with or without a tag.
     */
    public static void logError(String msg, Throwable e) {
        error(msg, e);
    }

    public static void logError(String msg, Throwable e, String tag) {
        error(msg, e, tag);
    }

    public static void logException(String msg, Throwable e) {
        error(msg, e);
    }

    public static void logException(String msg, Throwable e, String tag) {
        error(msg, e, tag);
    }

    public static void logException(Throwable e, StringBuilder message, String tag) {
        // The caller's builder is changed: it still holds the exception text after the call.
        Log.e(tag, message.append(e).toString(), e);
    }

    public static void printError(String msg, Throwable e, String tag) {
        error(msg, e, tag);
    }

    public static void errorWithTag(String msg, Throwable e, String tag) {
        error(msg, e, tag);
    }

    /** Logs msg followed by value. */
    public static void logInt(Object msg, Object value, String tag) {
        // Starting from String.valueOf(msg) makes the whole expression string concatenation; msg
        // "count=" with value 5 logs "count=5".
        Log.d(tag, String.valueOf(msg) + value);
    }

    /** Logs head, first, middle and second as one info line. */
    public static void i(Object head, Object first, String middle, Object second, String tag) {
        Log.i(tag, String.valueOf(head) + first + middle + second);
    }

    public static void info(Object head, Object first, String middle, Object second, String tag) {
        i(head, first, middle, second, tag);
    }

    /** Appends first, middle and second to builder, then logs it. */
    public static void appendAndLog(StringBuilder builder, Object first, String middle, Object second, String tag) {
        // The parts stay in the caller's builder after logging, so a reused builder keeps growing.
        builder.append(first).append(middle).append(second);
        Log.d(tag, builder.toString());
    }

    public static void appendLabeled(StringBuilder builder, Object first, String label, Object second, String nextLabel) {
        // Only appends; nothing is logged.
        builder.append(first).append(label).append(second).append(nextLabel);
    }

    public static void appendParts(StringBuilder builder, String first, String second, String third, String fourth) {
        builder.append(first).append(second).append(third).append(fourth);
    }

    public static StringBuilder newBuilder(Object head, Object first, String label, Object second, String nextLabel) {
        // Starts a fresh builder, so no caller's builder is changed.
        return new StringBuilder().append(head).append(first).append(label).append(second).append(nextLabel);
    }

    /** Puts both values, as text, under their keys. */
    @SuppressWarnings({"rawtypes", "unchecked"})
    public static void putIntPair(Object firstValue, Map map, String firstKey, Object secondValue, String secondKey) {
        // Values are stored as text, so a null value goes in as "null". If both keys are equal,
        // the second value replaces the first.
        map.put(firstKey, String.valueOf(firstValue));
        map.put(secondKey, String.valueOf(secondValue));
    }

    @SuppressWarnings("rawtypes")
    public static void putIntParams(Object firstValue, Map map, String firstKey, Object secondValue, String secondKey) {
        // This wrapper and the other put* methods, and e, all behave exactly like putIntPair.
        putIntPair(firstValue, map, firstKey, secondValue, secondKey);
    }

    @SuppressWarnings("rawtypes")
    public static void putIntValues(Object firstValue, Map map, String firstKey, Object secondValue, String secondKey) {
        putIntPair(firstValue, map, firstKey, secondValue, secondKey);
    }

    @SuppressWarnings("rawtypes")
    public static void putLogParams(Object firstValue, Map map, String firstKey, Object secondValue, String secondKey) {
        putIntPair(firstValue, map, firstKey, secondValue, secondKey);
    }

    @SuppressWarnings("rawtypes")
    public static void putValues(Object firstValue, Map map, String firstKey, Object secondValue, String secondKey) {
        putIntPair(firstValue, map, firstKey, secondValue, secondKey);
    }

    @SuppressWarnings("rawtypes")
    public static void putFromParams(Object firstValue, Map map, String firstKey, Object secondValue, String secondKey) {
        putIntPair(firstValue, map, firstKey, secondValue, secondKey);
    }

    @SuppressWarnings("rawtypes")
    public static void e(Object firstValue, Map map, String firstKey, Object secondValue, String secondKey) {
        putIntPair(firstValue, map, firstKey, secondValue, secondKey);
    }

    /** A copy of template with key mapped to first followed by second; an entry already there is replaced. */
    public static <K, V> Map<K, List<V>> withPlusPairs(List<? extends V> first, List<? extends V> second, K key, Map<K, List<V>> template) {
        // A new list copied from first, then second's items: [a, b] and [c] give [a, b, c].
        List<V> joined = new ArrayList<>(first);
        joined.addAll(second);
        // LinkedHashMap keeps the template's order. A key that was already present keeps its place
        // with the new list, and a new key goes last.
        Map<K, List<V>> result = new LinkedHashMap<>(template);
        result.put(key, joined);
        return result;
    }

    public static <K, V> Map<K, List<V>> mapPlusConcatPair(List<? extends V> first, List<? extends V> second, K key, Map<K, List<V>> template) {
        // Same result as withPlusPairs.
        return withPlusPairs(first, second, key, template);
    }
}
