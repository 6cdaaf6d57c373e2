package com.vivo.ad.overseas;

import android.content.Context;

// Stands in for com.vivo.ad.overseas.AdUtils of the vendor SDK, which the build lacks.
public class AdUtils {
    public static boolean isWifiConnected(Context p0) { return false; }
    public static Object runOnUiThread(Object p0) { return null; }
}
