/*
 * Thin static wrappers that build a message, by + concatenation or by appending to a
 * caller-supplied StringBuilder, and hand it with a tag to one of several logging back ends; a few
 * instead return the text or a new exception, or fill a map, interpolator or buffer. The class
 * holds no state, so calls are independent and may come in any order. Methods given a
 * StringBuilder mutate it, so a caller reusing that builder sees the appended text afterwards.
 * Concatenating a null value yields the text "null" instead of failing.
 */
package com.evmerel.theme.download;

import android.animation.ValueAnimator;
import android.view.animation.PathInterpolator;
import android.widget.TextView;

import app.settings.scroll.CommonUtils;
import com.vivo.secboxsdk.SecBoxLogger;
import app.seckey.KeyInfo;
import com.vivo.security.utils.SecurityLog;
import app.util.LogUtils2;

import com.evmerel.theme.utils.ThemeUriUtils;
import com.google.android.exoplayer2.util.Log;
import com.vivo.adsdk.common.util.VADLog;
import com.vivo.adsdk.common.util.VOpenLog;
import com.vivo.analytics.core.e.b3213;
import com.vivo.playersdk.common.LogEx;
import com.vivo.playersdk.player.impl.ExoPlayerImpl;
import com.vivo.secboxsdk.SecBoxCipherException;
import com.vivo.seckeysdk.utils.SecurityKeyException;
import com.vivo.vcodecommon.logcat.LogUtil;
import com.vivo.videoeditorsdk.utils.Logger;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.FloatBuffer;
import java.util.HashMap;

import org.json.JSONException;

// 日志输出、字符串拼接等通用辅助方法
public final class LogHelper {

    /**
     * Parameters come as (message, value, tag), but the back end takes the tag first; many helpers
     * below share this swap.
     */
    public static void logHttp(String msg, Object value, String tag) {
        com.evmerel.theme.utils.ThemeLog.http(tag, msg + value);
    }

    public static void logVerboseString(String msg, Object value, String tag) {
        Logger.v(tag, msg + value);
    }

    public static void logConcat(String msg, Object value, String tag) {
        Logger.v(tag, msg + value);
    }

    /**
     * Joins the four parts left to right with no separators, e.g. ("a=", 1, ", b=", 2) logs "a=1,
     * b=2".
     */
    public static void logConcat(String msg, Object value, String msg2, Object value2, String tag) {
        Logger.v(tag, msg + value + msg2 + value2);
    }

    public static void logDebug(String msg, String actionType, String tag) {
        Logger.v(tag, msg + actionType);
    }

    public static void logDebug(String actionType, int act, String tag) {
        Logger.v(tag, actionType + act);
    }

    /**
     * Appends time to the caller's builder before logging, so the builder still holds the number
     * afterwards.
     */
    public static void logInfoLong(StringBuilder builder, long time, String tag) {
        builder.append(time);
        Logger.i(tag, builder.toString());
    }

    /**
     * Here the last argument, msgInfo, is the tag given to the logger.
     */
    public static void logInfoWithActionInt(String actionInfo, int id, String msgInfo) {
        Logger.i(msgInfo, actionInfo + id);
    }

    /**
     * The third parameter becomes the tag and tag + actionType the message, logged at debug level.
     */
    public static void logError(String tag, String actionType, String msg) {
        LogUtil.d(msg, tag + actionType);
    }

    public static void logErrorwithAction(String actionType, Exception e, String tag) {
        Logger.e(tag, actionType + e);
    }

    public static void logExoPlayer(String msg, String content, String tag) {
        Log.d(tag, msg + content);
    }

    /**
     * Logs msg at debug level, then returns the exception without throwing it; the caller must
     * throw it.
     */
    public static SecurityKeyException newExceptionWithDebug(String tag, String msg, String errorMsg, int errorCode) {
        SecurityLog.logDebug(tag, msg);
        return new SecurityKeyException(errorMsg, errorCode);
    }

    /**
     * keyInfo must be non-null because its packageName is read; the log gets the package name, ":
     * " and actionType, while msg goes only into the exception.
     */
    public static SecurityKeyException newExceptionWithSecretLog(String tag, KeyInfo keyInfo, String actionType, String msg, int errorCode) {
        SecurityLog.logDebug(tag, keyInfo.packageName + ": " + actionType);
        return new SecurityKeyException(msg, errorCode);
    }

    public static Exception newExceptionWithError(String tag, String msg, String errorMsg) {
        CommonUtils.logError(tag, msg);
        return new Exception(errorMsg);
    }

    /**
     * Logs Msg together with e, but the returned exception wraps the separate exception argument
     * as its cause.
     */
    public static Exception newExceptionWithStack(String Msg, Throwable e, Throwable exception) {
        CommonUtils.logErrorException(Msg, e);
        return new Exception(exception);
    }

    public static void logBooleanStart(String msg, boolean value, String tag) {
        b3213.b(tag, msg + value);
    }

    public static void logVerbose(StringBuilder builder, int value, String tag) {
        builder.append(value);
        Logger.v(tag, builder.toString());
    }

    /**
     * getMessage() may be null, and StringBuilder.append then adds the text "null".
     */
    public static void logExceptionStr(Exception exception, StringBuilder str, String msg) {
        str.append(exception.getMessage());
        VOpenLog.w(msg, str.toString());
    }

    public static void logExcpetionParams(Exception exception, StringBuilder str, String msg) {
        str.append(exception.getMessage());
        VADLog.w(msg, str.toString());
    }

    public static void logAdError(Exception exception, StringBuilder str, String msg) {
        str.append(exception.getMessage());
        VADLog.e(msg, str.toString());
    }

    public static void playerImpl(StringBuilder builder, ExoPlayerImpl exoPlayer, String msg) {
        builder.append(exoPlayer);
        LogEx.i(msg, builder.toString());
    }

    public static void logSecBoxException(SecBoxCipherException secBoxCipherException, StringBuilder str, String msg) {
        str.append(secBoxCipherException.getMessage());
        SecBoxLogger.logError(msg, str.toString());
    }

    /**
     * Appends msg to str, then replaces every literal occurrence of info in actionInfo with the
     * builder's whole text; e.g. str "x", msg "1", actionInfo "id=?", info "?" gives "id=x1".
     */
    public static String logString(StringBuilder str, String msg, String actionInfo, String info) {
        str.append(msg);
        return actionInfo.replace(info, str.toString());
    }

    public static void logUpgradeException(Exception e, String Upgrade, String exceptionInfo, Exception exception) {
        // Upgrade.concat needs a non-null Upgrade; String.valueOf turns a null e into "null".
        com.vivo.upgradelibrary.common.log.Logger.debug(exceptionInfo, Upgrade.concat(String.valueOf(e)), exception);
    }

    public static void logErrorInt(String logInfo, int msg, String tag) {
        Logger.e(tag, logInfo + msg);
    }

    /**
     * Appends value and the three strings with no separators, e.g. 5, "a", "b", "c" gives "5abc".
     */
    public static void appendString(StringBuilder builder, int value, String first, String second, String third) {
        builder.append(value);
        builder.append(first);
        builder.append(second);
        builder.append(third);
    }

    public static void applyInterpolator(float startX, float endX, float startY, float endY, ValueAnimator valueAnimator) {
        // The four floats go to PathInterpolator in the order given, which reads them as control
        // points (x1, y1) and (x2, y2) of a cubic curve from (0,0) to (1,1).
        valueAnimator.setInterpolator(new PathInterpolator(startX, endX, startY, endY));
    }

    public static FloatBuffer byteBuffer(ByteBuffer byteBuffer) {
        // Sets the order on the passed buffer itself, so it stays after return; the float view is
        // made afterwards, so it reads floats in native order and shares the buffer's bytes.
        byteBuffer.order(ByteOrder.nativeOrder());
        return byteBuffer.asFloatBuffer();
    }


    public static StringBuilder logjsonException(JSONException jSONException, String str) {
        // Prints the stack trace to standard error, then returns a fresh builder starting with str
        // for the caller to extend.
        jSONException.printStackTrace();
        return new StringBuilder().append(str);
    }

    public static void logTextView(TextView textView, StringBuilder str, String info) {
        str.append((Object) textView.getText());
        LogUtils2.log(info, str.toString());
    }

    public static String appendInt(int time, int len, StringBuilder strInfo) {
        // time + len is an int sum computed before appending, so 3 and 4 append "7", not "34";
        // very large values wrap on int overflow.
        strInfo.append(time + len);
        return strInfo.toString();
    }

    public static String logBaseField(ThemeUriUtils uriUtils, int b, StringBuilder str) {
        // Appends whatever uriUtils.baseField(b) returns and gives back the builder's whole text.
        str.append(uriUtils.baseField(b));
        return str.toString();
    }

    public static void putInput(int a, HashMap hashMap, String str, int b, String str2, int c, String str3, int d, String str4) {
        // Each int is boxed to an Integer in the raw map; equal keys make the later put win, e.g.
        // str equal to str3 leaves c under that key.
        hashMap.put(str, a);
        hashMap.put(str2, b);
        hashMap.put(str3, c);
        hashMap.put(str4, d);
    }

    public static String concatenate(String str, int a, String str2, int b, String str3) {
        // e.g. ("w=", 3, ", h=", 4, "") gives "w=3, h=4".
        return str + a + str2 + b + str3;
    }

    public static void logNofBoolean(String msg, boolean value, String tag) {
        com.evmerel.theme.utils.ThemeLog.nof(tag, msg + value);
    }

    public static void logBoolean(String msg, boolean value, String tag) {
        com.evmerel.theme.utils.ThemeLog.d(tag, msg + value);
    }

    public static void logVerboseBooleanConcat(String msg, boolean value, String tag) {
        com.evmerel.theme.utils.ThemeLog.v(tag, msg + value);
    }

    public static void logFloatDebug(String msg, boolean value, String tag) {
        com.evmerel.theme.utils.ThemeLog.d(tag, msg + value);
    }

    public static void logWithValue(String msg, Object value, String tag) {
        com.evmerel.theme.utils.ThemeLog.d(tag, msg + value);
    }

    public static void logInt(String msg, int value, String tag) {
        com.evmerel.theme.utils.ThemeLog.d(tag, msg + value);
    }

    public static void logInfo(String msg, Object value, String tag) {
        com.evmerel.theme.utils.ThemeLog.i(tag, msg + value);
    }

    public static void logWithKey(String msg, String key, String tag) {
        com.evmerel.theme.utils.ThemeLog.d(tag, msg + key);
    }

    public static void logDebugPair(String msg, String value, String tag) {
        com.evmerel.theme.utils.ThemeLog.d(tag, msg + value);
    }

    public static void logWithPrefix(String msg, String value, String tag) {
        com.evmerel.theme.utils.ThemeLog.d(tag, msg + value);
    }

    public static void concatAndLog(String msg, String value, String tag) {
        com.evmerel.theme.utils.ThemeLog.d(tag, msg + value);
    }

    public static void logWithBoolean(StringBuilder sb, boolean value, String tag) {
        // append returns the same builder, so sb still holds the value after the call.
        com.evmerel.theme.utils.ThemeLog.d(tag, sb.append(value).toString());
    }

    public static void appendBooleanLogVerbose(StringBuilder sb, boolean value, String tag) {
        com.evmerel.theme.utils.ThemeLog.v(tag, sb.append(value).toString());
    }

    public static void logException(Exception e, StringBuilder sb, String tag) {
        com.evmerel.theme.utils.ThemeLog.e(tag, sb.append(e).toString());
    }

    public static void logException(String msg, Exception e, String tag) {
        com.evmerel.theme.utils.ThemeLog.e(tag, msg + e);
    }

    public static void logExceptionWarn(String msg, Exception e, String tag) {
        com.evmerel.theme.utils.ThemeLog.w(tag, msg + e);
    }

    public static void logErrorVLog(Exception e, StringBuilder sb, String tag) {
        com.evmerel.theme.utils.ThemeLog.e(tag, sb.append(e).toString());
    }

    public static void logLocalizedError(Exception e, StringBuilder sb, String tag) {
        // getLocalizedMessage() can be null, which appends "null".
        com.evmerel.theme.utils.ThemeLog.e(tag, sb.append(e.getLocalizedMessage()).toString());
    }

    /** A builder holding msg, for the caller to append the exception to. */
    public static StringBuilder newMessageBuilder(Exception e, String msg) {
        return new StringBuilder(msg);
    }

    public static StringBuilder printStackTraceToBuilder(Exception e, String msg) {
        return new StringBuilder(msg);
    }

    /** A builder holding the exception and msg, for the caller to append the details to. */
    public static StringBuilder buildMessage(Exception e, String msg) {
        // e.g. an IOException with message "x" and msg "read" gives "java.io.IOException: x,
        // read", since Throwable.toString joins class name and message with ": ".
        return new StringBuilder(String.valueOf(e)).append(", ").append(msg);
    }

    public static StringBuilder errorBuilder(Exception e, String msg) {
        return new StringBuilder(String.valueOf(e)).append(", ").append(msg);
    }

    public static String concatException(String msg, Exception e) {
        // A null e yields msg followed by "null".
        return msg + e;
    }

    public static String concatInt(String str, int value) {
        return str + value;
    }

    public static String getPreferenceString(String key, String defValue) {
        // Lookup and fallback to defValue are left wholly to SharedPrefUtils.
        return com.evmerel.theme.utils.SharedPrefUtils.getStringSPValue(key, defValue);
    }

    /** Appends the string resource and the separator to sb. */
    public static void appendStringResource(android.content.Context context, int resId, StringBuilder sb, String separator) {
        // getString runs before any append, so an unknown resId throws Resources.NotFoundException
        // and leaves sb unchanged.
        sb.append(context.getString(resId)).append(separator);
    }

    public static void appendTwoBooleans(StringBuilder sb, boolean value, String str, boolean value2, String str2) {
        // e.g. true, "/", false, ";" appends "true/false;".
        sb.append(value).append(str).append(value2).append(str2);
    }
}
