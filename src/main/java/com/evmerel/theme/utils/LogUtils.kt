package com.evmerel.theme.utils

import android.util.Log

/**
 * The app's log lines: a tag and a message to android.util.Log. Calls that pass an exception
 * write the message followed by the exception, with its stack trace.
 */
object LogUtils {

    @JvmStatic
    fun v(tag: String?, msg: String?) {
        Log.v(tag, msg.toString())
    }

    @JvmStatic
    fun d(tag: String?, msg: String?) {
        Log.d(tag, msg.toString())
    }

    @JvmStatic
    fun i(tag: String?, msg: String?) {
        Log.i(tag, msg.toString())
    }

    @JvmStatic
    @JvmOverloads
    fun w(tag: String?, msg: String?, e: Throwable? = null) {
        Log.w(tag, msg.toString(), e)
    }

    @JvmStatic
    @JvmOverloads
    fun e(tag: String?, msg: String?, e: Throwable? = null) {
        Log.e(tag, msg.toString(), e)
    }

    @JvmStatic
    fun debug(tag: String?, msg: String?) = d(tag, msg)

    @JvmStatic
    fun debug(tag: String?, msg: String?, e: Throwable?) {
        Log.d(tag, msg.toString(), e)
    }

    @JvmStatic
    fun info(tag: String?, msg: String?) = i(tag, msg)

    @JvmStatic
    fun error(tag: String?, msg: String?) = e(tag, msg)

    /** A line that is written in every build, at info level. */
    @JvmStatic
    fun nof(tag: String?, msg: String?) = i(tag, msg)

    @JvmStatic
    fun logException(msg: String?, e: Throwable?, tag: String?) {
        Log.e(tag, msg + e, e)
    }

    @JvmStatic
    fun logError(msg: String?, e: Throwable?, tag: String?) = logException(msg, e, tag)

    @JvmStatic
    fun printError(msg: String?, e: Throwable?, tag: String?) = logException(msg, e, tag)

    @JvmStatic
    fun appendParts(builder: StringBuilder, first: String?, second: String?, third: String?, fourth: String?) {
        builder.append(first).append(second).append(third).append(fourth)
    }
}
