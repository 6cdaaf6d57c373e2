package com.vivo.adsdk.common.util;

import android.content.Context;
import com.vivo.adsdk.common.model.ADModel;

// Stands in for com.vivo.adsdk.common.util.AppUtil of the vendor SDK, which the build lacks.
public class AppUtil {
    public static boolean isRestricted() { return false; }
    public static void openAppStore(Context p0, ADModel p1, boolean p2) {}
    public static void openNetworkSettings(Context p0) {}
    public static boolean isAppInstalled(Context p0, Object p1) { return false; }
    public static void launchApp(Context p0, Object p1) {}
}
