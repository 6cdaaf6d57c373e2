/*
 * Forwards debug, error, info and warning messages to VLog with VAGSurfaceMgr_ prefixed to the
 * tag, so MgrUtils log lines share one prefix.
 */
package com.vivo.themeprocess.utils;

import vivo.util.VLog;

public class MgrVLog {
    private static final String ROOT_TAG = "VAGSurfaceMgr_";

    public static void d(String tag, String msg) {
        VLog.d(ROOT_TAG + tag, msg);
    }

    public static void e(String tag, String msg) {
        VLog.e(ROOT_TAG + tag, msg);
    }

    public static void i(String tag, String msg) {
        VLog.i(ROOT_TAG + tag, msg);
    }

    public static void w(String tag, String msg) {
        VLog.w(ROOT_TAG + tag, msg);
    }
}
