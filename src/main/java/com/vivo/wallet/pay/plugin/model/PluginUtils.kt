/*
 * Static helpers, exposed to Java through @JvmStatic, that build log text in StringBuilder and
 * StringBuffer values and send it to ThemeLog, VLogUtils, WLog, LiveTextLog, Logger2 or
 * CommonUtils2, alongside a few small calculations. Several append helpers work as a chain: each
 * writes a value and suffix into the working builder, copies that text into a shared destination
 * buffer, and returns a fresh builder seeded with the next fragment for the following call. Two
 * factories build coroutine Android components by reflection and hand back single-item iterators,
 * and two helpers log and then return an exception.
 */
package com.vivo.wallet.pay.plugin.model

import android.os.RemoteException
import android.view.View

import com.evmerel.theme.ThemeApp
import com.evmerel.theme.themeEditer.utils.FrameFileUtil
import com.evmerel.theme.utils.ThemeLog
import com.torviria.core.utils.VLogUtils
import com.torviria.core.utils.VStringUtils
import com.vivo.seckeysdk.utils.SecurityKeyException
import com.vivo.wallet.pay.plugin.util.WLog

import java.io.File
import java.util.Arrays
import java.util.HashMap
import java.util.ServiceConfigurationError

import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.internal.MainDispatcherFactory

import seckey.Logger2

import app.util2.LiveTextLog

import app.helper.CommonUtils2

object PluginUtils {
    @JvmStatic
    fun appendFloatToBuffer(sb: StringBuilder, v: Float, suffix: String?, dest: StringBuffer, finalSb: String): StringBuilder {
        sb.append(v)
        sb.append(suffix)
        dest.append(sb.toString())
        return StringBuilder(finalSb)
    }
    @JvmStatic
    fun appendIntAndFlushToBuffer(sb: StringBuilder, v: Int, suffix: String?, dest: StringBuffer, finalSb: String): StringBuilder {
        sb.append(v)
        sb.append(suffix)
        dest.append(sb.toString())
        return StringBuilder(finalSb)
    }
    @JvmStatic
    fun appendIntToOtherBuilder(sb: StringBuilder, v: Int, dest: StringBuilder, finalSb: String): StringBuilder {
        sb.append(v)
        dest.append(sb.toString())
        return StringBuilder(finalSb)
    }
    @JvmStatic
    fun appendBooleanAndDebug(sb: StringBuilder, v: Boolean, msg: String?) {
        sb.append(v)
        VLogUtils.d(msg, sb.toString())
    }
    @JvmStatic
    fun createSecurityKeyException(key: Any?, msg: String, prefix: String, errorCode: Int): SecurityKeyException {
        // Callers pass a log tag, or the cipher's state, which logs under the key SDK's tag.
        Logger2.log(key as? String ?: "SecurityKey", msg)
        // The exception is returned, not thrown, so the caller writes the throw; it carries prefix
        // and errorCode, while msg only reaches the log.
        return SecurityKeyException(prefix, errorCode)
    }
    @JvmStatic
    fun appendBufferAndDebug(sb: StringBuilder, buffer: StringBuffer, msg: String?) {
        // Casting to Any selects the Object overload of append, which adds the buffer's current
        // toString text.
        sb.append(buffer as Any)
        VLogUtils.d(msg, sb.toString())
    }
    @JvmStatic
    fun appendIntAndDebug(prefix: String, v: Int, msg: String?) {
        // String concatenation renders v in decimal, so prefix "count=" with 7 logs "count=7".
        ThemeLog.d(msg, prefix + v)
    }
    @JvmStatic
    fun logInt(prefix: String, v: Int, tag: String?) {
        ThemeLog.i(tag, prefix + v)
    }
    @JvmStatic
    fun debugWithBoolean(prefix: String, v: Boolean, msg: String?) {
        VLogUtils.d(msg, prefix + v)
    }
    @JvmStatic
    fun appendIntAndLog(sb: StringBuilder, v: Int, msg: String?) {
        sb.append(v)
        LiveTextLog.debug(msg, sb.toString())
    }
    @JvmStatic
    fun appendHexInt(v: Int, sb: StringBuilder, msg: String?) {
        // Integer.toHexString gives lowercase digits with no 0x prefix and treats negatives as
        // unsigned 32-bit, so 255 appends "ff" and -1 appends "ffffffff". Here msg follows the
        // digits and nothing is logged.
        sb.append(Integer.toHexString(v))
        sb.append(msg)
    }
    @JvmStatic
    fun throwClassCast(value: Any?) {
        throw ClassCastException()
    }
    @JvmStatic
    fun infoWithBoolean(prefix: String, v: Boolean, msg: String?) {
        ThemeLog.i(msg, prefix + v)
    }
    @JvmStatic
    fun computeSlideOffset(a: Float, b: Float, c: Float, size: Float): Float {
        // Example: a 10, b 4, c 0.5 and size 20 give 20 - (6 × 0.5) = 17, and when a is less than
        // b the result exceeds size.
        return size - (a - b) * c
    }
    @JvmStatic
    fun appendRemoteMessageAndError(msg: RemoteException, sb: StringBuilder, group: String?) {
        // A RemoteException without a message appends the text "null".
        sb.append(msg.message)
        ThemeLog.e(group, sb.toString())
    }
    @JvmStatic
    fun appendIntToBuffer(prefix: String, v: Int, suffix: String?, dest: StringBuffer, finalSb: String): StringBuilder {
        // Builds the piece in a temporary builder, so no caller builder is changed; "x=", 5 and
        // "px" add "x=5px" to dest.
        dest.append(StringBuilder(prefix).append(v).append(suffix).toString())
        return StringBuilder(finalSb)
    }
    @JvmStatic
    fun appendIntAndInfo(sb: StringBuilder, v: Int, msg: String?) {
        sb.append(v)
        ThemeLog.i(msg, sb.toString())
    }
    @JvmStatic
    fun buildBooleanPairString(sb: String, v1: Boolean, sb1: String, v2: Boolean, finalSb: String): StringBuilder {
        // Example: "a=", true, ", b=", false and ";" give "a=true, b=false;", returned as a
        // builder so callers can keep appending.
        return StringBuilder(sb).append(v1).append(sb1).append(v2).append(finalSb)
    }
    @JvmStatic
    fun appendResourceString(context: ThemeApp, resId: Int, sb: StringBuilder, suffix: String): String {
        // Appends to the caller's builder and returns its whole text, so anything already in sb
        // comes first.
        sb.append(context.getString(resId))
        sb.append(suffix)
        return sb.toString()
    }
    @JvmStatic
    fun consumeKeyCodes(a: Int, b: Int, c: Int, d: Int, e: Int) {
        androidx.compose.ui.input.key.Key(a)
        androidx.compose.ui.input.key.Key(b)
        androidx.compose.ui.input.key.Key(c)
        androidx.compose.ui.input.key.Key(d)
        androidx.compose.ui.input.key.Key(e)
    }
    @JvmStatic
    fun appendMessageAndWLogError(msg: Exception, sb: StringBuilder, group: String?) {
        sb.append(msg.message)
        WLog.e(group, sb.toString())
    }
    @JvmStatic
    fun putIntPair(v1: Int, dest: HashMap<String, Int>, key1: String, v2: Int, key2: String) {
        // If key1 equals key2, the second put overwrites the first, leaving only v2 under that
        // key.
        dest[key1] = v1
        dest[key2] = v2
    }
    @JvmStatic
    fun appendExceptionAndError(msg: Exception, sb: StringBuilder, group: String?) {
        // toString puts the exception's class name before its message, unlike the message-only
        // helpers nearby.
        sb.append(msg.toString())
        ThemeLog.e(group, sb.toString())
    }
    @JvmStatic
    fun getRelateInfo(file: File, separator: String, util: FrameFileUtil, id: Int): String {
        return util.getRelateInfoString(file.absolutePath, id)
    }
    @JvmStatic
    fun appendViewName(view: View, sb: StringBuilder, suffix: String, dest: StringBuffer, finalSb: String): StringBuilder {
        // The view's simple name comes from VStringUtils, followed by the same flush-to-dest and
        // restart step as the other buffer helpers.
        sb.append(VStringUtils.getObjectSimpleName(view))
        sb.append(suffix)
        dest.append(sb.toString())
        return StringBuilder(finalSb)
    }
    @JvmStatic
    fun appendMessageAndWarn(msg: Exception, sb: StringBuilder, group: String?) {
        sb.append(msg.message)
        ThemeLog.w(group, sb.toString())
    }
    @JvmStatic
    fun appendBooleanToBuffer(sb: StringBuilder, v: Boolean, suffix: String?, dest: StringBuffer, finalSb: String): StringBuilder {
        sb.append(v)
        sb.append(suffix)
        dest.append(sb.toString())
        return StringBuilder(finalSb)
    }
    @JvmStatic
    fun createException(msg: String, tag: String, prefix: String): Exception {
        // Logs through CommonUtils2 and returns a plain Exception carrying only prefix; the caller
        // must throw it.
        CommonUtils2.logError(msg, tag)
        return Exception(prefix)
    }
    @JvmStatic
    fun appendAndLog(sb: StringBuilder, v: Any?, tag: String?) {
        // A StringBuffer value appends its current text, a number or flag its decimal form.
        sb.append(v)
        ThemeLog.d(tag, sb.toString())
    }
    @JvmStatic
    fun logError(e: Throwable, sb: StringBuilder, tag: String?) {
        // A Throwable with a null message adds the literal "null".
        sb.append(e.message)
        ThemeLog.e(tag, sb.toString())
    }
    @JvmStatic
    fun logIntError(prefix: String, v: Int, tag: String?) {
        ThemeLog.e(tag, prefix + v)
    }
    @JvmStatic
    fun logValue(prefix: String, v: Any?, tag: String?) {
        // Kotlin string concatenation turns a null v into "null" and otherwise uses its toString.
        ThemeLog.i(tag, prefix + v)
    }
    @JvmStatic
    fun verboseWithInt(prefix: String, v: Int, msg: String?) {
        ThemeLog.v(msg, prefix + v)
    }
    // Service-loader style iterator over the bundled implementation
    @JvmStatic
    @OptIn(kotlinx.coroutines.InternalCoroutinesApi::class)
    fun coroutineServices(): Iterator<MainDispatcherFactory> {
        // Creates the Android main dispatcher factory by class name through its no-argument
        // constructor. A missing class, a failing constructor or the wrong type, even when raised
        // as an Error, is rethrown as ServiceConfigurationError with the original cause, the same
        // failure type ServiceLoader reports.
        try {
            return Arrays.asList<MainDispatcherFactory>(
                Class.forName("kotlinx.coroutines.android.AndroidDispatcherFactory").getDeclaredConstructor().newInstance() as MainDispatcherFactory).iterator()
        } catch (e: Throwable) {
            throw ServiceConfigurationError(e.message, e)
        }
    }
    // Service-loader style iterator over the bundled implementation
    @JvmStatic
    fun internalCoroutineServices(): Iterator<CoroutineExceptionHandler> {
        // Same reflective construction for the Android exception pre-handler: the iterator yields
        // exactly one element, or the call throws.
        try {
            return Arrays.asList<CoroutineExceptionHandler>(
                Class.forName("kotlinx.coroutines.android.AndroidExceptionPreHandler").getDeclaredConstructor().newInstance() as CoroutineExceptionHandler).iterator()
        } catch (e: Throwable) {
            throw ServiceConfigurationError(e.message, e)
        }
    }
}
