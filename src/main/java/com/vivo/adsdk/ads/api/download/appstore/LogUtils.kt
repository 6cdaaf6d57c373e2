/*
 * Static helpers that append one final value (a number, flag, text, exception message or object)
 * to a message and pass the text with a tag to one of several loggers. Methods taking a prefix
 * string build a fresh StringBuilder, while methods taking a builder append to the caller's
 * builder, so that builder still holds the final text afterwards. putAdType and appendFloat log
 * nothing; they write the finished text into a map or another builder and return a new builder
 * seeded with the next key or title, so calls can be chained.
 */
package com.vivo.adsdk.ads.api.download.appstore

import android.graphics.Matrix
import android.graphics.Point

import com.vivo.adsdk.common.model.ADModel
import com.vivo.adsdk.common.util.VADLog
import com.vivo.adsdk.common.util.VOpenLog
import com.vivo.analytics.api.log.Logger2
import com.vivo.playersdk.common.LogEx
import com.vivo.playersdk.player.impl.ExoPlayerImpl
import com.vivo.themeprocess.utils.MgrVLog
import com.vivo.videoeditorsdk.utils.Logger

import java.io.IOException
import java.util.HashMap

import kotlin.jvm.internal.Intrinsics

import org.json.JSONException

// Shared helpers that finish a log message and hand it to the matching logger.
object LogUtils {

    @JvmStatic
    fun logError(prefix: String, value: Int, tag: String) {
        // Appending the Int gives its decimal text, so prefix "count=" with value 3 logs "count=3"
        // at error level.
        Logger.e(tag, StringBuilder(prefix).append(value).toString())
    }

    @JvmStatic
    fun logDebug(builder: StringBuilder, value: Int, tag: String) {
        // The caller's builder is changed in place, so reusing it for a second call logs both
        // values one after the other.
        builder.append(value)
        Logger.d(tag, builder.toString())
    }

    @JvmStatic
    fun putAdType(
        ad: ADModel,
        builder: StringBuilder,
        target: HashMap<in String, in String>,
        key1: String,
        key2: String
    ): StringBuilder {
        // The passed builder ends up holding the stored text, and the returned builder begins the
        // next entry with key2.
        builder.append(ad.adType)
        target.put(key1, builder.toString())
        return StringBuilder(key2)
    }

    @JvmStatic
    fun logVerbose(prefix: String, value: Int, tag: String) {
        Logger.v(tag, StringBuilder(prefix).append(value).toString())
    }

    // Removes the element that sits "offset" places from the end of the list.
    @JvmStatic
    fun removeFromEnd(list: MutableList<*>, offset: Int): Any? {
        // An offset of 1 removes the last element; 0, a negative offset or one larger than the
        // size gives an index outside the list, so removeAt throws.
        return list.removeAt(list.size - offset)
    }

    @JvmStatic
    fun logInfoValue(prefix: String, value: Int, tag: String) {
        Logger.i(tag, StringBuilder(prefix).append(value).toString())
    }

    @JvmStatic
    fun logInfoPair(prefix: String, first: Int, middle: String?, second: Int, tag: String) {
        // A null middle is appended as "null"; prefix "size " with 1920, "x", 1080 logs "size
        // 1920x1080".
        Logger.i(tag, StringBuilder(prefix).append(first).append(middle).append(second).toString())
    }

    @JvmStatic
    fun logVerboseBuilder(builder: StringBuilder, value: Int, tag: String) {
        builder.append(value)
        Logger.v(tag, builder.toString())
    }

    @JvmStatic
    fun logErrorException(prefix: String, e: Exception?, tag: String) {
        // Appending the exception uses its toString, which carries the class name and message; a
        // null exception appears as "null".
        Logger.e(tag, StringBuilder(prefix).append(e).toString())
    }

    // Only verifies that both arguments are present (named by the given strings) and returns an identity matrix.
    @JvmStatic
    fun createMatrix(
        matrixValues: FloatArray?,
        action: String,
        point: Point?,
        tag: String
    ): Matrix {
        // A null argument makes this throw, and the reported parameter name is the action or tag
        // string rather than the real parameter name.
        Intrinsics.checkNotNullParameter(matrixValues, action)
        Intrinsics.checkNotNullParameter(point, tag)
        return Matrix()
    }

    @JvmStatic
    fun logVerboseText(prefix: String, text: String?, tag: String) {
        Logger.v(tag, StringBuilder(prefix).append(text).toString())
    }

    @JvmStatic
    fun appendFloat(builder: StringBuilder, value: Float, result: StringBuilder, title: String): StringBuilder {
        builder.append(value)
        // The whole text of builder goes into result, not just the float: builder "x=" with 1.5
        // appends "x=1.5" to result.
        result.append("$builder")
        return StringBuilder(title)
    }

    @JvmStatic
    fun logInfoFlag(prefix: String, flag: Boolean, tag: String) {
        Logger.i(tag, StringBuilder(prefix).append(flag).toString())
    }

    @JvmStatic
    fun logInfoBuilder(builder: StringBuilder, value: Int, tag: String) {
        builder.append(value)
        Logger.i(tag, builder.toString())
    }

    @JvmStatic
    fun logIoError(prefix: String, e: IOException?, tag: String) {
        Logger.e(tag, StringBuilder(prefix).append(e).toString())
    }

    @JvmStatic
    fun logErrorVad(e: Exception, builder: StringBuilder, tag: String) {
        // A null exception message is appended as the text "null".
        builder.append(e.message)
        VADLog.e(tag, builder.toString())
    }

    @JvmStatic
    fun logDebugException(e: Exception, builder: StringBuilder, tag: String) {
        builder.append(e.message)
        VADLog.d(tag, builder.toString())
    }

    @JvmStatic
    fun warnException(e: Exception, builder: StringBuilder, tag: String) {
        builder.append(e.message)
        VADLog.w(tag, builder.toString())
    }

    @JvmStatic
    fun logJsonError(e: JSONException, builder: StringBuilder, tag: String) {
        builder.append(e.message)
        // Same pattern as the VADLog helpers above, but JSON errors go to MgrVLog at error level.
        MgrVLog.e(tag, builder.toString())
    }

    @JvmStatic
    fun logInfoString(builder: StringBuilder, input: String?, tag: String) {
        builder.append(input)
        Logger.i(tag, builder.toString())
    }

    @JvmStatic
    fun warnThrowable(e: Throwable, builder: StringBuilder, tag: String) {
        builder.append(e.message)
        // Unlike the Exception helpers, this accepts any Throwable and writes a warning through
        // VOpenLog.
        VOpenLog.w(tag, builder.toString())
    }

    @JvmStatic
    fun logVerbosePair(prefix: String, first: Int, middle: String?, second: Int, tag: String) {
        Logger.v(tag, StringBuilder(prefix).append(first).append(middle).append(second).toString())
    }

    @JvmStatic
    fun reportException(e: Exception, builder: StringBuilder, tag: String) {
        builder.append(e.message)
        // Sends the message to the analytics logger's error level rather than to Logger or VADLog.
        Logger2.error(tag, builder.toString())
    }

    @JvmStatic
    fun logInfoBoolean(builder: StringBuilder, isEnable: Boolean, tag: String) {
        builder.append(isEnable)
        Logger.i(tag, builder.toString())
    }

    @JvmStatic
    fun reportThrowable(e: Throwable, builder: StringBuilder, tag: String) {
        builder.append(e.message)
        Logger2.error(tag, builder.toString())
    }

    @JvmStatic
    fun logAnalyticsFlag(prefix: String, flag: Boolean, tag: String) {
        // The flag is appended as "true" or "false" and logged at the analytics logger's debug
        // level.
        Logger2.debug(tag, StringBuilder(prefix).append(flag).toString())
    }

    @JvmStatic
    fun logInfoText(prefix: String, text: String?, tag: String) {
        Logger.i(tag, StringBuilder(prefix).append(text).toString())
    }

    @JvmStatic
    fun logInfoLong(builder: StringBuilder, value: Long, tag: String) {
        builder.append(value)
        Logger.i(tag, builder.toString())
    }

    @JvmStatic
    fun logPlayer(builder: StringBuilder, player: ExoPlayerImpl?, tag: String) {
        // The player is appended via its toString, or as "null" when absent, and logged through
        // the player SDK's LogEx.
        builder.append(player)
        LogEx.i(tag, builder.toString())
    }

}
