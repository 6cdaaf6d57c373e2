/*
 * Sends account SDK log messages to VLog, and if a VLog call throws anything, repeats the same
 * message through android.util.Log instead. Every method adds the prefix "AccountSDK-" to the tag,
 * so callers pass only the short tag.
 */
package com.evmerel.account.base.utils;

import android.util.Log;

import androidx.compose.material.ripple.n_2;

import vivo.util.VLog;

public class AccountLog {

    /**
     * Catching Throwable rather than Exception also covers errors such as a missing VLog class, so
     * a VLog failure is not passed on to the caller.
     */
    public static void logWarning(String tag, String message, Throwable th) {
        try {
            VLog.w("AccountSDK-" + tag, message, th);
        } catch (Throwable th2) {
            Log.w("AccountSDK-" + tag, message, th);
        }
    }

    public static void logWarning(String tag, String message) {
        try {
            VLog.w("AccountSDK-" + tag, message);
        } catch (Throwable th) {
            Log.w("AccountSDK-" + tag, message);
        }
    }

    public static void logInfo(String tag, String message) {
        try {
            VLog.i("AccountSDK-" + tag, message);
        } catch (Throwable th) {
            Log.i("AccountSDK-" + tag, message);
        }
    }

    public static void logDebug(String tag, String message) {
        try {
            VLog.d("AccountSDK-" + tag, message);
        } catch (Throwable e) {
            Log.d("AccountSDK-" + tag, message);
        }
    }

    public static void logError(String tag, String message, Throwable th) {
        try {
            // The marker is joined to the message with no separator, so the message "timeout" is
            // logged as "AccountSDK-Exceptiontimeout".
            VLog.e("AccountSDK-" + tag, "AccountSDK-Exception" + message, th);
        } catch (Throwable e) {
            Log.e(n_2.j("AccountSDK-", tag), "AccountSDK-Exception" + message, th);
        }
    }

    public static void logError(String tag, String message) {
        try {
            VLog.e("AccountSDK-" + tag, message);
        } catch (Throwable th) {
            Log.e("AccountSDK-" + tag, message);
        }
    }
}
