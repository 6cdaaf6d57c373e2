/*
 * getNetType gives CONNECT_NONE for a null context or no connected network, checks wifi before the
 * subtype, and files any other connected type by subtype, so LTE or IWLAN gives 4 and an unlisted
 * subtype gives 6; is2G and is3G just compare that result.
 */
package com.vivo.adsdk.common.util;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.telephony.TelephonyManager;
import com.vivo.adsdk.common.model.HybridPlatformInfo;

// Stands in for com.vivo.adsdk.common.util.Utils of the vendor SDK, which the build lacks: the
// mobile network generation from ConnectivityManager, and the OS level. No quick-app (hybrid)
// platform is installed here, so its info is null, as callers allow.
public class Utils {
    public static Object AccountSystemProperties;
    public static Object AccountBaseLib;
    public static Object AccountBase;

    /** Connect types: 0 none, 1 wifi, 2 2G, 3 3G, 4 4G, 5 5G, 6 other mobile. */
    public static final int CONNECT_NONE = 0;
    public static final int CONNECT_WIFI = 1;
    public static final int CONNECT_2G = 2;
    public static final int CONNECT_3G = 3;
    public static final int CONNECT_4G = 4;
    public static final int CONNECT_5G = 5;
    public static final int CONNECT_MOBILE_OTHER = 6;

    public static boolean is2G(Context context) { return getNetType(context) == CONNECT_2G; }

    public static boolean is3G(Context context) { return getNetType(context) == CONNECT_3G; }

    public static boolean isAboveO() { return Build.VERSION.SDK_INT >= Build.VERSION_CODES.O; }

    public static HybridPlatformInfo getHybridPlatformInfo(Context context) { return null; }

    public static int getNetType(Context context) {
        ConnectivityManager cm = context == null ? null
                : (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = cm == null ? null : cm.getActiveNetworkInfo();
        if (info == null || !info.isConnected()) {
            return CONNECT_NONE;
        }
        if (info.getType() == ConnectivityManager.TYPE_WIFI) {
            return CONNECT_WIFI;
        }
        switch (info.getSubtype()) {
            case TelephonyManager.NETWORK_TYPE_GPRS:
            case TelephonyManager.NETWORK_TYPE_EDGE:
            case TelephonyManager.NETWORK_TYPE_CDMA:
            case TelephonyManager.NETWORK_TYPE_1xRTT:
            case TelephonyManager.NETWORK_TYPE_IDEN:
            case TelephonyManager.NETWORK_TYPE_GSM:
                return CONNECT_2G;
            case TelephonyManager.NETWORK_TYPE_UMTS:
            case TelephonyManager.NETWORK_TYPE_EVDO_0:
            case TelephonyManager.NETWORK_TYPE_EVDO_A:
            case TelephonyManager.NETWORK_TYPE_EVDO_B:
            case TelephonyManager.NETWORK_TYPE_HSDPA:
            case TelephonyManager.NETWORK_TYPE_HSUPA:
            case TelephonyManager.NETWORK_TYPE_HSPA:
            case TelephonyManager.NETWORK_TYPE_HSPAP:
            case TelephonyManager.NETWORK_TYPE_EHRPD:
            case TelephonyManager.NETWORK_TYPE_TD_SCDMA:
                return CONNECT_3G;
            case TelephonyManager.NETWORK_TYPE_LTE:
            case TelephonyManager.NETWORK_TYPE_IWLAN:
                return CONNECT_4G;
            case TelephonyManager.NETWORK_TYPE_NR:
                return CONNECT_5G;
            default:
                return CONNECT_MOBILE_OTHER;
        }
    }
}
