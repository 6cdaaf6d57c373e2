package com.vivo.ad.overseas;

import android.content.Context;

// Stands in for com.vivo.ad.overseas.DeviceInfo of the vendor SDK, which the build lacks.
public class DeviceInfo {
    public static CharSequence packageName;
    public static CharSequence ppi;
    public static CharSequence screenSize;
    public static void getClientVersion(Context p0) {}
    public static void getNetType(Context p0) {}
    public static void initScreenInfo(Context p0) {}
    public static void getGaid(Context p0) {}
    public static void getGStatus(Context p0) {}
    public static void getMake() {}
    public static void getModel() {}
    public static void getLanguage() {}
}
