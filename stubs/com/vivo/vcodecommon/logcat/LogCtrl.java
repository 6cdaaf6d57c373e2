package com.vivo.vcodecommon.logcat;

import android.util.Log;

// Stands in for com.vivo.vcodecommon.logcat.LogCtrl of the vendor SDK, which the build lacks.
public class LogCtrl {
    public static boolean isLogEnabled() { return Log.isLoggable("VCode", Log.DEBUG); }
}
