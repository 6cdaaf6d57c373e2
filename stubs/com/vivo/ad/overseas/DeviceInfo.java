package com.vivo.ad.overseas;

import android.content.Context;

// Stands in for com.vivo.ad.overseas.DeviceInfo of the vendor SDK, which the build lacks.
public class DeviceInfo {
    public static CharSequence packageName;
    public static CharSequence ppi;
    public static CharSequence screenSize;
    public static Object getClientVersion(Context p0) { return null; }
    public static Object getNetType(Context p0) { return null; }
    public static void initScreenInfo(Context p0) {}
    public static Object getGaid(Context p0) { return null; }
    public static Object getGStatus(Context p0) { return null; }
    public static Object getMake() { return null; }
    public static Object getModel() { return null; }
    public static Object getLanguage() { return null; }
}
