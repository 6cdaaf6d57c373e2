/*
 * Wraps the platform logger so every tag gets a fixed prefix and empty or null messages are
 * dropped. Error and warn output always goes out. logIfCtrlOpen depends on a flag read from a
 * system property when the class loads, and debug also needs debugEnabled. registerLogReceiver
 * refreshes that flag when the log setting changes.
 */
package com.vivo.rxui.util;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.text.TextUtils;

import sysprop.SystemPropertyUtils;

import vivo.util.VLog;

/**
 * Log output controlled by the system log control property.
 */
public abstract class LogUtils {
    public static boolean logCtrlOpen;

    public static boolean debugEnabled;

    public static boolean setLogCtrlOpen(boolean open) {
        logCtrlOpen = open;
        return logCtrlOpen;
    }

    static {
        // True only when the property reads exactly yes; a missing property falls back to a value
        // that is not yes, so this logging starts off.
        logCtrlOpen = "yes".equals(SystemPropertyUtils.get("persist.sys.log.ctrl", "unknow"));
        debugEnabled = false;
    }

    public static void debug(String tag, String msg) {
        if (TextUtils.isEmpty(msg)) return;
        if (isDebugEnabled()) {
            VLog.d("RXUI_4.3.1.1_" + tag, msg);
        }
    }

    public static void error(String tag, String msg) {
        if (TextUtils.isEmpty(msg)) return;
        VLog.e("RXUI_4.3.1.1_" + tag, msg);
    }

    public static void errorWithThrowable(String tag, String msg, Throwable throwable) {
        if (TextUtils.isEmpty(msg)) return;
        VLog.e("RXUI_4.3.1.1_" + tag, msg, throwable);
    }

    public static void logIfCtrlOpen(String tag, String msg) {
        if (TextUtils.isEmpty(msg)) return;
        if (logCtrlOpen) {
            VLog.d("RXUI_4.3.1.1_" + tag, msg);
        }
    }

    public static boolean isDebugEnabled() {
        // debugEnabled starts false, so debug output needs it set as well as the control flag.
        return logCtrlOpen && debugEnabled;
    }

    /**
     * Each call registers another receiver on the given context. Any failure, including a null
     * context, is caught and logged as an error rather than thrown.
     */
    public static void registerLogReceiver(final Context context) {
        try {
            IntentFilter intentFilter = new IntentFilter();
            intentFilter.addAction("android.vivo.bbklog.action.CHANGED");
            context.registerReceiver(new BroadcastReceiver() {
                @Override
                public void onReceive(Context context2, Intent intent) {
                    if (intent == null) {
                        return;
                    }
                    String action = intent.getAction();
                    logIfCtrlOpen("LogUtils", "onReceive action: " + action);
                    if (TextUtils.equals(action, "android.vivo.bbklog.action.CHANGED")) {
                        // Re-reads the property so logIfCtrlOpen follows the new setting; the log
                        // line after it reports the new value.
                        setLogCtrlOpen("yes".equals(SystemPropertyUtils.get("persist.sys.log.ctrl", "unknow")));
                        logIfCtrlOpen("LogUtils", "onReceive IS_LOG_CTRL_OPEN: " + logCtrlOpen);
                    }
                }
            }, intentFilter);
        } catch (Throwable e) {
            error("LogUtils", "[registerLogReceiver] string e = " + e.getMessage());
        }
    }

    public static void warn(String tag, String msg) {
        if (TextUtils.isEmpty(msg)) return;
        VLog.w("RXUI_4.3.1.1_" + tag, msg);
    }

}
