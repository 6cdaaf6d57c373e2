/*
 * Static helpers that fold common short sequences into single calls. They build a message from
 * parts and send it to one of several loggers, work out small arithmetic formulas, check or delete
 * files, set up a buffer and post a record request. Methods that take a StringBuilder append into
 * the caller's builder and leave it changed, so a builder reused across calls keeps its earlier
 * text. No helper keeps state between calls.
 */
package wallpaper2;

import android.animation.ValueAnimator;
import android.content.Context;
import android.text.TextUtils;
import android.view.animation.PathInterpolator;
import android.widget.TextView;

import com.evmerel.theme.net.NetworkUtilities;
import com.evmerel.theme.utils.ThemeLog;
import com.evmerel.theme.utils.ThemeUriUtils;
import com.vivo.seckeysdk.utils.SecurityKeyException;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.FloatBuffer;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import kotlin.TuplesKt;
import kotlin.collections.CollectionsKt;
import kotlin.collections.MapsKt;

import org.apache.commons.compress.harmony.pack200.PackingUtils;

import seckey.Logger2;
import logging.AppLog;

public abstract class MiscHelpers {
    public static boolean fileExists(String path) {
        return new File(path).exists();
    }

    /**
     * Logs prefix plus value, but the returned emptiness check runs on the separate text argument,
     * which is not logged. A null or empty text gives true.
     */
    public static boolean logAndCheckEmpty(String prefix, String value, String tag, String text) {
        ThemeLog.debug(tag, new StringBuilder(prefix).append(value).toString());
        return TextUtils.isEmpty(text);
    }

    /**
     * The exception's toString, its class name plus message, is appended to the caller's builder
     * before the whole builder is logged at debug level.
     */
    public static void appendExceptionAndLog(Exception e, StringBuilder sb, String tag) {
        sb.append(e.toString());
        ThemeLog.debug(tag, sb.toString());
    }

    public static void logError(String prefix, String value, String tag) {
        ThemeLog.error(tag, new StringBuilder(prefix).append(value).toString());
    }

    /**
     * Example: value 2, multiplier 3, factor 0.5 and offset 1 give 2*3*0.5+1 = 4.
     */
    public static double scaleAndOffset(double value, double multiplier, double factor, double offset) {
        return value * multiplier * factor + offset;
    }

    /**
     * Example: index 2, size 10, add 3 and offset 1 give 2*10+3+1 = 24. The int arithmetic wraps
     * silently on overflow.
     */
    public static int computeIndex(int index, int size, int add, int offset) {
        return (index * size) + add + offset;
    }

    /**
     * Logs the message and returns the exception without throwing it, so the caller has to throw
     * the result itself.
     */
    public static SecurityKeyException createSecurityKeyException(String tag, String message, String errorMessage, int errorCode) {
        Logger2.log(tag, message);
        return new SecurityKeyException(errorMessage, errorCode);
    }

    public static String appendResourceString(Context context, int resId, StringBuilder sb) {
        sb.append(context.getString(resId));
        return sb.toString();
    }

    /**
     * substring throws IndexOutOfBoundsException unless 0 <= start <= end <= length, and in that
     * case the builder is left unchanged. For example, "wallpaper" with 0, 4 and suffix ".jpg"
     * appends "wall.jpg".
     */
    public static String appendSubstring(String text, int start, int end, StringBuilder sb, String suffix) {
        sb.append(text.substring(start, end));
        sb.append(suffix);
        return sb.toString();
    }

    public static String concatFour(String first, String second, String third, String fourth) {
        return first + second + third + fourth;
    }

    public static String appendAllAndGet(StringBuilder sb, String first, String second, String third, String fourth) {
        sb.append(first);
        sb.append(second);
        sb.append(third);
        sb.append(fourth);
        return sb.toString();
    }

    /**
     * The bytes are written first. If the write throws, no builder is made and the IOException
     * reaches the caller.
     */
    public static StringBuilder writeAndCreateBuilder(OutputStream outputStream, byte[] bytes, String text) throws IOException {
        outputStream.write(bytes);
        return new StringBuilder(text);
    }

    /**
     * new StringBuilder throws NullPointerException for a null prefix, while a null value is
     * appended as "null". The same holds for every helper here that starts a builder from a
     * prefix.
     */
    public static StringBuilder newStringBuilder(String prefix, String value) {
        return new StringBuilder(prefix).append(value);
    }

    /**
     * Sets the passed buffer's byte order to the platform's native order, which changes the
     * caller's buffer. It then returns a float view that shares the buffer's content, starting at
     * its current position.
     */
    public static FloatBuffer asNativeFloatBuffer(ByteBuffer byteBuffer) {
        byteBuffer.order(ByteOrder.nativeOrder());
        return byteBuffer.asFloatBuffer();
    }

    /**
     * Builds a one-entry map from key to a new list holding the collection's elements followed by
     * the iterable's. For example, [1, 2] and [3] under key 5 give {5=[1, 2, 3]}.
     */
    public static Map mapOfPlusPairs(Collection collection, Iterable iterable, Integer key) {
        return MapsKt.mapOf(TuplesKt.to(key, CollectionsKt.plus(collection, iterable)));
    }

    /**
     * The four values are the two control points of a cubic Bézier curve running from (0,0) to
     * (1,1). The new interpolator replaces any earlier one on the animator.
     */
    public static void setPathInterpolator(float x0, float y0, float x1, float y1, ValueAnimator valueAnimator) {
        valueAnimator.setInterpolator(new PathInterpolator(x0, y0, x1, y1));
    }

    public static void appendTextViewText(TextView textView, StringBuilder sb) {
        sb.append(textView.getText().toString());
    }

    /**
     * getMessage can be null, in which case "null" is appended; the builder is then logged through
     * ThemeLog.nofe.
     */
    public static void appendMessageAndNofe(Exception e, StringBuilder sb, String tag) {
        sb.append(e.getMessage());
        ThemeLog.nofe(tag, sb.toString());
    }

    public static void deleteFile(String path) {
        new File(path).delete();
    }

    public static void logInt(String prefix, int value, String tag) {
        ThemeLog.info(tag, new StringBuilder(prefix).append(value).toString());
    }

    /**
     * Example: "w=", 1080, ", h=" and 1920 log "w=1080, h=1920" at info level.
     */
    public static void logTwoInts(String prefix, int first, String middle, int second, String tag) {
        StringBuilder sb = new StringBuilder(prefix);
        sb.append(first);
        sb.append(middle);
        sb.append(second);
        ThemeLog.info(tag, sb.toString());
    }

    public static void logDebugConcat(String prefix, String value, String tag) {
        ThemeLog.debug(tag, new StringBuilder(prefix).append(value).toString());
    }

    /**
     * The type and map are turned by the shared ThemeUriUtils instance into the request body,
     * which is then posted to the url.
     */
    public static void postRecordParams(String type, HashMap hashMap, String url) {
        NetworkUtilities.doPost(url, ThemeUriUtils.getInstance().getRecordParamsBase64ForETURL(type, hashMap));
    }

    public static void logBoolean(String prefix, boolean value, String tag) {
        ThemeLog.debug(tag, new StringBuilder(prefix).append(value).toString());
    }

    public static void logTwoBooleans(String prefix, boolean first, String middle, boolean second, String tag) {
        ThemeLog.debug(tag, new StringBuilder(prefix).append(first).append(middle).append(second).toString());
    }

    /**
     * Logs through AppLog rather than ThemeLog, after appending the float to the caller's builder.
     */
    public static void logFloat(StringBuilder sb, float value, String tag) {
        sb.append(value);
        AppLog.log(tag, sb.toString());
    }

    /**
     * This helper and the two others that call PackingUtils.log pass no tag, only the finished
     * builder text.
     */
    public static void logPackingInt(StringBuilder sb, int value, String suffix) {
        sb.append(value);
        sb.append(suffix);
        PackingUtils.log(sb.toString());
    }

    public static void logPackingPair(StringBuilder sb, int first, String middle, int second, String suffix) {
        sb.append(first);
        sb.append(middle);
        sb.append(second);
        sb.append(suffix);
        PackingUtils.log(sb.toString());
    }

    public static void logVerbose(StringBuilder sb, String value, String tag) {
        sb.append(value);
        ThemeLog.verbose(tag, sb.toString());
    }

    /**
     * Appends the list's element count, so a null list throws NullPointerException before anything
     * is logged.
     */
    public static void logListSize(List list, StringBuilder sb, String suffix) {
        sb.append(list.size());
        sb.append(suffix);
        PackingUtils.log(sb.toString());
    }

    /**
     * From here on, helpers log through ThemeLog's short d, i and e methods using plain string
     * concatenation, where null parts show up as "null".
     */
    public static void logFlag(String msg, boolean flag, String tag) {
        com.evmerel.theme.utils.ThemeLog.d(tag, msg + flag);
    }

    public static void logTwoFlags(String msg, boolean flag, String msg2, boolean flag2, String tag) {
        com.evmerel.theme.utils.ThemeLog.d(tag, msg + flag + msg2 + flag2);
    }

    public static void logWithValue(String msg, int value, String tag) {
        com.evmerel.theme.utils.ThemeLog.d(tag, msg + value);
    }

    public static void logConcat(String msg, String value, String tag) {
        com.evmerel.theme.utils.ThemeLog.d(tag, msg + value);
    }

    public static void logDebug(String msg, String value, String tag) {
        com.evmerel.theme.utils.ThemeLog.d(tag, msg + value);
    }

    public static void logMessage(String msg, String value, String tag) {
        com.evmerel.theme.utils.ThemeLog.i(tag, msg + value);
    }

    public static void concatAndLog(String msg, String value, String tag) {
        com.evmerel.theme.utils.ThemeLog.d(tag, msg + value);
    }

    /**
     * The builder keeps the appended value after the call, so reusing it repeats that text.
     */
    public static void appendAndLog(StringBuilder sb, String value, String tag) {
        com.evmerel.theme.utils.ThemeLog.d(tag, sb.append(value).toString());
    }

    /**
     * Appending the exception appends its toString. This helper and logException take identical
     * steps at error level.
     */
    public static void appendAndLogException(Exception e, StringBuilder sb, String tag) {
        com.evmerel.theme.utils.ThemeLog.e(tag, sb.append(e).toString());
    }

    public static void logException(Exception e, StringBuilder sb, String tag) {
        com.evmerel.theme.utils.ThemeLog.e(tag, sb.append(e).toString());
    }
}
