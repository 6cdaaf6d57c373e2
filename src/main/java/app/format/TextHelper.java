/*
 * Static helpers that build log and report text with StringBuilder and pass it to ThemeLog,
 * VLogUtils or android.util.Log. The class also holds small string, list, parsing and
 * text-boundary utilities. Many methods are aliases that forward to logException, logVerbose,
 * appendAndLog or builderOf, so changing one of those changes every alias. Helpers that take a
 * builder append to the caller's own instance, so the caller's builder keeps the added text
 * afterward.
 */
package app.format;

import android.net.Uri;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.CompositionScopedCoroutineScopeCanceller;

import com.evmerel.theme.DataGather.DataGatherUtils;
import com.evmerel.theme.utils.ThemeLog;
import com.evmerel.theme.utils.ThemeUriUtils;
import com.torviria.core.utils.VLogUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;

import kotlinx.coroutines.CoroutineScope;

public abstract class TextHelper {

    /**
     * Sends a report request to the security URL that ThemeUriUtils gives for routeKey.
     */
    public static void sendSecurityUrl(String routeKey) {
        DataGatherUtils.sendReportRequest(ThemeUriUtils.getInstance().getSecurityUrl(routeKey));
    }

    /**
     * The parameter named message is used as the log tag, and the builder's full text is the
     * logged message.
     */
    public static void logFloat(StringBuilder logBuilder, float value, String message) {
        logBuilder.append(value);
        VLogUtils.d(message, logBuilder.toString());
    }

    public static void logInt(StringBuilder logBuilder, int value, String message) {
        logBuilder.append(value);
        VLogUtils.d(message, logBuilder.toString());
    }
    /**
     * Verbose counterpart of logExceptionError: it appends only the exception's message, which is
     * "null" when the exception has none.
     */
    public static void logExceptionVerbose(Exception exception, StringBuilder logBuilder, String s) {
        logBuilder.append(exception.getMessage());
        ThemeLog.v(s, logBuilder.toString());
    }

    /**
     * Integer division truncates toward zero, so (17, 5, 4, 2) gives 12 / 4 + 2 = 5. A zero
     * transactionCode2 throws ArithmeticException.
     */
    public static int computeIndex(int binderTransactionIndex, int startIndex, int transactionCode2, int baseIndex) {
        return (binderTransactionIndex - startIndex) / transactionCode2 + baseIndex;
    }

    /**
     * Wraps the scope in a canceller and stores it as the composer's remembered value, so the
     * scope is cancelled when the composition forgets it. The same wrapper is returned.
     */
    public static CompositionScopedCoroutineScopeCanceller registerWrapper(CoroutineScope wrapperImpl, Composer animationHolder) {
        CompositionScopedCoroutineScopeCanceller wrapper = new CompositionScopedCoroutineScopeCanceller(wrapperImpl);
        animationHolder.updateRememberedValue(wrapper);
        return wrapper;
    }

    /**
     * index counts from the end starting at 1, so index 1 gives the last element and 0 is out of
     * range.
     */
    public static Object getFromEnd(ArrayList list, int index) {
        return list.get(list.size() - index);
    }

    /**
     * Appends what DataGatherUtils.buildH5BaseParams returns for resultCode to sb, then returns
     * sb's whole text.
     */
    public static String appendResultCode(int resultCode, StringBuilder sb) {
        sb.append(DataGatherUtils.buildH5BaseParams(resultCode));
        return sb.toString();
    }

    public static String concatInt(String prefix, int value) {
        return new StringBuilder(prefix).append(value).toString();
    }

    /**
     * Mind the argument order: startIndex counts from the front and endIndex from the back, so
     * ("abcdef", 1, 2) gives substring(2, 5), which is "cde".
     */
    public static String substringBetween(String text, int endIndex, int startIndex) {
        return text.substring(startIndex, text.length() - endIndex);
    }

    public static String concatUri(String prefix, Uri uri) {
        return new StringBuilder(prefix).append(uri).toString();
    }

    public static String concatFile(String prefix, File file) {
        return new StringBuilder(prefix).append(file).toString();
    }

    public static String concatStrings(String first, String second) {
        return first + second;
    }

    public static String concatWithInt(String first, String second, int value) {
        return first + second + value;
    }

    public static String concatThree(String a, String b, String c) {
        return new StringBuilder(a).append(b).append(c).toString();
    }

    /**
     * Like the other append helpers, this writes into the caller's sb and returns the text of the
     * whole builder, not only the appended part.
     */
    public static String appendIntChar(StringBuilder sb, int value, char c) {
        sb.append(value);
        sb.append(c);
        return sb.toString();
    }

    public static String appendIntString(StringBuilder sb, int value, String s) {
        sb.append(value);
        sb.append(s);
        return sb.toString();
    }

    public static String appendLongString(StringBuilder sb, long value, String s) {
        sb.append(value);
        sb.append(s);
        return sb.toString();
    }

    public static String appendTwoStrings(StringBuilder sb, String a, String b) {
        sb.append(a);
        sb.append(b);
        return sb.toString();
    }

    public static String appendThreeStrings(StringBuilder sb, String a, String b, String c) {
        sb.append(a);
        sb.append(b);
        sb.append(c);
        return sb.toString();
    }

    public static String appendBoolChar(StringBuilder sb, boolean value, char c) {
        sb.append(value);
        sb.append(c);
        return sb.toString();
    }

    /**
     * Appending to an empty builder turns a null text into the word "null". The constructor-based
     * helpers such as newBuilderWithInt throw on a null first argument instead.
     */
    public static StringBuilder newBuilder(String text) {
        return new StringBuilder().append(text);
    }

    public static StringBuilder newBuilderWithInt(String text, int value, String second) {
        return new StringBuilder(text).append(value).append(second);
    }

    public static StringBuilder newBuilderTwo(String a, String b) {
        return new StringBuilder().append(a).append(b);
    }

    public static StringBuilder newBuilderThree(String a, String b, String c) {
        return new StringBuilder(a).append(b).append(c);
    }

    public static StringBuilder newBuilderWithBool(String text, boolean value, String second) {
        return new StringBuilder(text).append(value).append(second);
    }

    /**
     * Each call returns a new, mutable map.
     */
    public static HashMap createSingleEntryMap(String key, String value) {
        HashMap map = new HashMap();
        map.put(key, value);
        return map;
    }

    /**
     * Stores value as decimal text under key and str under valueKey. If the two keys are equal,
     * only str remains.
     */
    public static void fillMap(int value, HashMap map, String key, String valueKey, String str) {
        map.put(key, String.valueOf(value));
        map.put(valueKey, str);
    }

    public static void logExceptionError(Exception exeption, StringBuilder strbuilder, String str) {
        strbuilder.append(exeption.getMessage());
        ThemeLog.e(str, strbuilder.toString());
    }

    /**
     * checkCast, checkItem and checkValue all forward here.
     */
    public static void assertNull(Object object) {
        if (object != null) {
            throw new ClassCastException();
        }
    }

    /** Logs the builder's message followed by the exception as an error of tag. */
    public static void logException(Throwable e, StringBuilder sb, String tag) {
        // append(Object) uses the throwable's toString, which gives its class name and message but
        // no stack trace.
        android.util.Log.e(tag, sb.append(e).toString());
    }

    /**
     * This alias and each one down to appendMessageAndLog forward their arguments unchanged to
     * logException.
     */
    public static void logError(Throwable e, StringBuilder sb, String tag) {
        logException(e, sb, tag);
    }

    public static void appendAndLogError(Throwable e, StringBuilder sb, String tag) {
        logException(e, sb, tag);
    }

    public static void logExceptionMessage(Throwable e, StringBuilder sb, String tag) {
        logException(e, sb, tag);
    }

    public static void appendExceptionAndLog(Throwable e, StringBuilder sb, String tag) {
        logException(e, sb, tag);
    }

    public static void logWithMessage(Throwable e, StringBuilder sb, String tag) {
        logException(e, sb, tag);
    }

    public static void logErrorMessage(Throwable e, StringBuilder sb, String tag) {
        logException(e, sb, tag);
    }

    public static void reportException(Throwable e, StringBuilder sb, String tag) {
        logException(e, sb, tag);
    }

    public static void appendMessageAndLog(Throwable e, StringBuilder sb, String tag) {
        logException(e, sb, tag);
    }

    /** Logs the builder's message followed by the exception at verbose level. */
    public static void logVerbose(Throwable e, StringBuilder sb, String tag) {
        ThemeLog.v(tag, sb.append(e).toString());
    }

    /**
     * Forwards unchanged to logVerbose.
     */
    public static void appendExceptionAndLogVerbose(Throwable e, StringBuilder sb, String tag) {
        logVerbose(e, sb, tag);
    }

    /** Appends value to the builder and logs it as debug text of tag. */
    public static void appendAndLog(StringBuilder sb, Object value, String tag) {
        VLogUtils.d(tag, sb.append(value).toString());
    }

    public static void appendFloatAndLog(StringBuilder sb, float value, String tag) {
        // The float is boxed here; appending a Float gives the same text as appending the float
        // itself, for example "1.5".
        appendAndLog(sb, value, tag);
    }

    public static void appendIntAndLog(StringBuilder sb, int value, String tag) {
        appendAndLog(sb, value, tag);
    }

    public static void appendAndLogDebug(StringBuilder sb, Object value, String tag) {
        appendAndLog(sb, value, tag);
    }

    /**
     * Unlike appendAndLog, this builds a new string and changes no caller's builder.
     */
    public static void logConcat(String message, Object value, String tag) {
        VLogUtils.d(tag, message + value);
    }

    /** A builder holding head and tail. */
    public static StringBuilder builderOf(String head, String tail) {
        return new StringBuilder(head).append(tail);
    }

    /** Appends value to builder and returns the whole text. */
    public static String appendAsString(int value, StringBuilder builder) {
        return builder.append(value).toString();
    }

    /** A builder holding head, value and tail. */
    public static StringBuilder builderOf(String head, Object value, String tail) {
        return new StringBuilder(head).append(value).append(tail);
    }

    /**
     * This alias and each one down to appendFlag return builderOf's new builder; their names do
     * not change what is appended.
     */
    public static StringBuilder buildText(String head, Object value, String tail) {
        return builderOf(head, value, tail);
    }

    public static StringBuilder buildMessage(String head, Object value, String tail) {
        return builderOf(head, value, tail);
    }

    /**
     * The int is boxed, so the text matches that of append(int).
     */
    public static StringBuilder builderWithInt(String head, int value, String tail) {
        return builderOf(head, value, tail);
    }

    public static StringBuilder concat(String head, Object value, String tail) {
        return builderOf(head, value, tail);
    }

    public static StringBuilder newBuilderWithValue(String head, Object value, String tail) {
        return builderOf(head, value, tail);
    }

    public static StringBuilder newBuilderWithFlag(String head, Object value, String tail) {
        return builderOf(head, value, tail);
    }

    public static StringBuilder newBuilderWithBoolean(String head, Object value, String tail) {
        return builderOf(head, value, tail);
    }

    public static StringBuilder joinWithFlag(String head, Object value, String tail) {
        return builderOf(head, value, tail);
    }

    public static StringBuilder joinBuilder(String head, Object value, String tail) {
        return builderOf(head, value, tail);
    }

    public static StringBuilder concatFlagToBuilder(String head, Object value, String tail) {
        return builderOf(head, value, tail);
    }

    public static StringBuilder build(String head, Object value, String tail) {
        return builderOf(head, value, tail);
    }

    public static StringBuilder appendNumber(String head, Object value, String tail) {
        return builderOf(head, value, tail);
    }

    public static StringBuilder appendFlag(String head, Object value, String tail) {
        return builderOf(head, value, tail);
    }

    public static StringBuilder newStringBuilder(String head, String tail) {
        return new StringBuilder(head).append(tail);
    }

    public static StringBuilder concatToBuilder(String head, String tail) {
        return new StringBuilder(head).append(tail);
    }

    /**
     * This overload returns a String, while concat(String, Object, String) returns a builder.
     */
    public static String concat(String head, String tail) {
        return head + tail;
    }

    /** Appends the parts to the builder and returns its text. */
    public static String appendAll(StringBuilder sb, String... parts) {
        // With no parts, this returns the builder's existing text unchanged.
        for (String part : parts) {
            sb.append(part);
        }
        return sb.toString();
    }

    public static String appendTail(StringBuilder sb, String value, String tail) {
        return sb.append(value).append(tail).toString();
    }

    public static String appendToString(StringBuilder sb, Object value, String tail) {
        return sb.append(value).append(tail).toString();
    }

    public static String appendStrings(StringBuilder sb, String value, String tail) {
        return sb.append(value).append(tail).toString();
    }

    public static String buildString(StringBuilder sb, String value, String tail) {
        return sb.append(value).append(tail).toString();
    }

    public static String appendTwoAndBuild(StringBuilder sb, String value, String tail) {
        return sb.append(value).append(tail).toString();
    }

    /**
     * tail is appended as a single character, not as its numeric code.
     */
    public static String appendAndBuild(StringBuilder sb, Object value, char tail) {
        return sb.append(value).append(tail).toString();
    }

    /** Appends the text view's text to the builder. */
    public static void appendTextViewText(android.widget.TextView textView, StringBuilder sb) {
        sb.append(textView.getText());
    }

    /** s without its last count characters. */
    public static String dropLast(String s, int count, int unused) {
        // The result is clamped at empty, so ("abc", 5, 0) gives "". A negative count would push
        // the end past the length and throw. The third argument is not read.
        return s.substring(0, Math.max(0, s.length() - count));
    }

    public static int parseInt(String value) {
        try {
            // Any failure, including null or "12a", returns 0, so a failure cannot be told apart
            // from a parsed "0".
            return Integer.parseInt(value);
        } catch (Exception e) {
            return 0;
        }
    }

    public static boolean parseBoolean(String value) {
        // True only for "true", ignoring case; null and all other text give false.
        return Boolean.parseBoolean(value);
    }

    /** The next character boundary after offset in text, or -1. */
    public static int nextBoundary(int offset, CharSequence text) {
        // Boundaries come from BreakIterator's character breaks, so a surrogate pair at indices 1
        // and 2 is one step and nextBoundary(1, text) gives 3. A negative offset makes following
        // throw.
        java.text.BreakIterator iterator = java.text.BreakIterator.getCharacterInstance();
        iterator.setText(text.toString());
        return offset >= text.length() ? -1 : iterator.following(offset);
    }

    /** The character boundary before offset in text, or -1. */
    public static int prevBoundary(int offset, CharSequence text) {
        java.text.BreakIterator iterator = java.text.BreakIterator.getCharacterInstance();
        iterator.setText(text.toString());
        // An offset past the end is first clamped to the text length; an offset of 0 or less gives
        // -1 without consulting the iterator.
        return offset <= 0 ? -1 : iterator.preceding(Math.min(offset, text.length()));
    }

    /** Null passes; a value of any other kind cannot be used here and throws ClassCastException. */
    public static void checkCast(Object value) {
        assertNull(value);
    }

    public static void checkItem(Object value) {
        assertNull(value);
    }

    public static void checkValue(Object value) {
        assertNull(value);
    }
}
