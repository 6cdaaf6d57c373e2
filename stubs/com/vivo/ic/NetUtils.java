package com.vivo.ic;

import android.content.Context;

// Stands in for com.vivo.ic.NetUtils of the vendor SDK, which the build lacks.
public class NetUtils {
    public static boolean isConnectNull(Context p0) { return false; }
    public static boolean isConnectWifi(Context p0) { return false; }
    public static boolean isConnectMobile(Context p0) { return false; }
    public static String getConnectionType(Context p0) { return null; }
}
