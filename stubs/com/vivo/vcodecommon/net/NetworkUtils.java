package com.vivo.vcodecommon.net;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

// Stands in for com.vivo.vcodecommon.net.NetworkUtils of the vendor SDK, which the build lacks:
// the network state as last read by updateNetWorkType.
public class NetworkUtils {
    public static final int TYPE_NONE = -1;
    private static volatile int sType = TYPE_NONE;
    private static volatile int sSubType = 0;

    public static void updateNetWorkType(Context context) {
        ConnectivityManager cm = context == null ? null
                : (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = cm == null ? null : cm.getActiveNetworkInfo();
        if (info == null || !info.isConnected()) {
            sType = TYPE_NONE;
            sSubType = 0;
        } else {
            sType = info.getType();
            sSubType = info.getSubtype();
        }
    }

    public static int getNetWorkType() { return sType; }
    public static int getNetWorkSubType() { return sSubType; }
    public static boolean isAvailable() { return sType != TYPE_NONE; }
    public static boolean isWifi() { return sType == ConnectivityManager.TYPE_WIFI; }
}
