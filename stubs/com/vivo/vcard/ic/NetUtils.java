package com.vivo.vcard.ic;

import android.content.Context;
import com.vivo.vcard.NetType;

// Stands in for com.vivo.vcard.ic.NetUtils of the vendor SDK, which the build lacks.
public class NetUtils {
    public static NetType getNetType() { return null; }
    public static NetType getConnectionType(Context p0) { return null; }
    public static boolean isConnectNull(Context p0) { return false; }
    public static boolean isConnectWifi(Context p0) { return false; }
    public static boolean isConnectMobile(Context p0) { return false; }
}
