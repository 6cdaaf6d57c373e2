package com.vivo.adsdk.common.util;

import android.content.Context;
import com.vivo.adsdk.common.model.ADModel;

// Stands in for com.vivo.adsdk.common.util.CommonHelper of the vendor SDK, which the build lacks.
public class CommonHelper {
    public static void openAppStore(Context p0, ADModel p1, boolean p2) {}
    public static boolean isSDKError() { return false; }
    public static int getGameCenterVersionCode(Context p0) { return 0; }
    public static void openAppSafely(Context p0, String p1) {}
    public static String getAppName(Object p0, String p1) { return null; }
    public static boolean isAppInstalled(Context p0, Object p1) { return false; }
}
