package com.vivo.vcard.ic;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import com.vivo.vcard.NetType;

// Stands in for com.vivo.vcard.ic.NetUtils of the vendor SDK, which the build lacks: the active network
// read through ConnectivityManager; connection types 0 none, 1 mobile, 2 wifi.
public class NetUtils {
    public static final int TYPE_NULL = 0;
    public static final int TYPE_MOBILE = 1;
    public static final int TYPE_WIFI = 2;

    public static int getConnectionType(Context context) {
        ConnectivityManager cm = context == null ? null
                : (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = cm == null ? null : cm.getActiveNetworkInfo();
        if (info == null || !info.isConnected()) {
            return TYPE_NULL;
        }
        return info.getType() == ConnectivityManager.TYPE_WIFI ? TYPE_WIFI : TYPE_MOBILE;
    }

    public static boolean isConnectNull(Context context) { return getConnectionType(context) == TYPE_NULL; }

    public static boolean isConnectWifi(Context context) { return getConnectionType(context) == TYPE_WIFI; }

    public static boolean isConnectMobile(Context context) { return getConnectionType(context) == TYPE_MOBILE; }

    /** The network type of the vcard library's context. */
    public static NetType getNetType() { return NetType.from(getConnectionType(BaseLib.getContext())); }
}
