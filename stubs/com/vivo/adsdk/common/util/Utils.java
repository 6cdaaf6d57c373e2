package com.vivo.adsdk.common.util;

import android.content.Context;
import com.vivo.adsdk.common.model.HybridPlatformInfo;

// Stands in for com.vivo.adsdk.common.util.Utils of the vendor SDK, which the build lacks.
public class Utils {
    public static Object AccountSystemProperties;
    public static Object AccountBaseLib;
    public static Object AccountBase;
    public static boolean is2G(Context p0) { return false; }
    public static boolean is3G(Context p0) { return false; }
    public static boolean isAboveO() { return false; }
    public static HybridPlatformInfo getHybridPlatformInfo(Context p0) { return null; }
    public static Object getNetType(Context p0) { return null; }
}
