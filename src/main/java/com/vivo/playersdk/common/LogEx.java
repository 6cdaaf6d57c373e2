/*
 * Wraps VLog so that every message's tag gets a shared prefix, and each of the five levels can be
 * switched off by a static flag that is checked before the call. Verbose and debug start off,
 * while info, warning and error start on.
 */
package com.vivo.playersdk.common;

import android.text.TextUtils;

import vivo.util.VLog;

public class LogEx {

    static final String PRE_TAG_DEFAULT = "playersdk.";
    /**
     * This field is mutable and package-private, so setPreTag or other classes in the package can
     * change the prefix for every later log call.
     */
    static String PRE_TAG = PRE_TAG_DEFAULT;
    static boolean isVLoggable = false, isDLoggable = false, isILoggable = true, isWLoggable = true, isELoggable = true;

    /**
     * A null or empty argument is ignored and the current prefix is kept, so this method can never
     * clear the prefix.
     */
    static void setPreTag(String preTag) {
        if (!TextUtils.isEmpty(preTag)) {
            PRE_TAG = preTag;
        }
    }


    public static void v(String TAG, String msg) {
        if (isVLoggable)
            VLog.v(PRE_TAG + TAG, msg);
    }

    public static void v(String TAG, String msg, Throwable tr) {
        if (isVLoggable)
            VLog.v(PRE_TAG + TAG, msg, tr);
    }

    public static void d(String TAG, String msg) {
        if (isDLoggable)
            VLog.d(PRE_TAG + TAG, msg);
    }

    public static void d(String TAG, String msg, Throwable tr) {
        if (isDLoggable)
            VLog.d(PRE_TAG + TAG, msg, tr);
    }

    public static void i(String TAG, String msg) {
        if (isILoggable)
            VLog.i(PRE_TAG + TAG, msg);
    }

    public static void i(String TAG, String msg, Throwable tr) {
        if (isILoggable)
            VLog.i(PRE_TAG + TAG, msg, tr);
    }

    public static void w(String TAG, String msg) {
        if (isWLoggable)
            VLog.w(PRE_TAG + TAG, msg);
    }

    public static void w(String TAG, String msg, Throwable tr) {
        if (isWLoggable)
            VLog.w(PRE_TAG + TAG, msg, tr);
    }

    public static void e(String TAG, String msg) {
        if (isELoggable)
            VLog.e(PRE_TAG + TAG, msg);
    }

    public static void e(String TAG, String msg, Throwable tr) {
        if (isELoggable)
            VLog.e(PRE_TAG + TAG, msg, tr);
    }

}
