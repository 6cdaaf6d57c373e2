package com.vivo.ad.overseas;

import android.content.Context;
import com.vivo.ad.overseas.common.AdWebViewActivity;

// Stands in for com.vivo.ad.overseas.AdUtils2 of the vendor SDK, which the build lacks.
public class AdUtils2 {
    public static int getNetType(Context p0) { return 0; }
    public static int dipToPx(AdWebViewActivity p0, int p1) { return 0; }
    public static Object execute(Object p0) { return null; }
    public static boolean isWifiConnected(Context p0) { return false; }
    public static Object postToMain(Object p0) { return null; }
    public static Object runOnUiThread(Object p0) { return null; }
    public static String newId(String p0) { return null; }
    public static boolean isWifi(Context p0) { return false; }
    public static Object runAsync(Object p0, int p1) { return null; }
    public static String bytesToString(byte[] p0) { return null; }
    public static void post(AppStoreInfoFailTask p0) {}
    public static boolean isMobileConnected(Object p0) { return false; }
}
