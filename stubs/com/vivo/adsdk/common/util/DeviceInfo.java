package com.vivo.adsdk.common.util;

import android.content.Context;

// Stands in for com.vivo.adsdk.common.util.DeviceInfo of the vendor SDK, which the build lacks.
public class DeviceInfo {
    public static Object PackageUtil;
    public static boolean getOaid() { return false; }
    public static String getImei(Context p0) { return null; }
    public static String getsDeviceManufacturer() { return null; }
    public static String getVaid() { return null; }
    public static String getsAndroidID() { return null; }
    public static String getUsfid(Context p0) { return null; }
    public static Object getDeviceWidth() { return null; }
    public static int getDeviceHeight() { return 0; }
    public static Object getPPI() { return null; }
    public static String getMCCMNC() { return null; }
    public static String getIP() { return null; }
    public static String getBootMark() { return null; }
    public static String getUpdateMark() { return null; }
}
