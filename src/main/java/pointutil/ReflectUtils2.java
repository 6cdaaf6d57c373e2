/*
 * Answers three queries from system services, each returning a fixed fallback instead of throwing:
 * this app's version name, another package's version code, and a label for the active network's
 * type. All methods are static and keep no state.
 */
package pointutil;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.telephony.TelephonyManager;

/**
 * Package and network facts for the point reports.
 */
public final class ReflectUtils2 {
    private ReflectUtils2() {
    }

    /**
     * The version name of this app, "" when it cannot be read.
     */
    public static String getAppVersion(Context context) {
        try {
            // Flags 0 asks for no extra package data; any failure, including a missing package,
            // lands in the catch below.
            PackageInfo info = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
            // A manifest may leave versionName unset, so null becomes the same empty string as a
            // failure.
            return info.versionName == null ? "" : info.versionName;
        } catch (Exception e) {
            return "";
        }
    }

    /**
     * The version code of the given package, -1 when it is not installed.
     */
    public static long getStoreVersionCode(Context context, String packageName) {
        try {
            // An absent package raises NameNotFoundException, which the catch maps to -1.
            return context.getPackageManager().getPackageInfo(packageName, 0).getLongVersionCode();
        } catch (Exception e) {
            return -1;
        }
    }

    /**
     * "NETWORK_WIFI", "NETWORK_2G" to "NETWORK_5G", "NETWORK_MOBILE" for another mobile type, or
     * "NETWORK_NONE" when not connected.
     */
    public static String getNetworkType(Context context) {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // A missing ConnectivityManager counts the same as having no active network.
        NetworkInfo info = manager == null ? null : manager.getActiveNetworkInfo();
        if (info == null || !info.isConnected()) {
            return "NETWORK_NONE";
        }
        if (info.getType() == ConnectivityManager.TYPE_WIFI) {
            return "NETWORK_WIFI";
        }
        // Any connected type other than Wi-Fi or mobile, such as Ethernet, is still reported as
        // NETWORK_MOBILE.
        if (info.getType() != ConnectivityManager.TYPE_MOBILE) {
            return "NETWORK_MOBILE";
        }
        // The radio subtype picks the generation: for example NETWORK_TYPE_HSPAP gives NETWORK_3G,
        // and an unlisted subtype gives NETWORK_MOBILE.
        switch (info.getSubtype()) {
            case TelephonyManager.NETWORK_TYPE_GPRS:
            case TelephonyManager.NETWORK_TYPE_EDGE:
            case TelephonyManager.NETWORK_TYPE_CDMA:
            case TelephonyManager.NETWORK_TYPE_1xRTT:
            case TelephonyManager.NETWORK_TYPE_IDEN:
            case TelephonyManager.NETWORK_TYPE_GSM:
                return "NETWORK_2G";
            case TelephonyManager.NETWORK_TYPE_UMTS:
            case TelephonyManager.NETWORK_TYPE_EVDO_0:
            case TelephonyManager.NETWORK_TYPE_EVDO_A:
            case TelephonyManager.NETWORK_TYPE_EVDO_B:
            case TelephonyManager.NETWORK_TYPE_HSDPA:
            case TelephonyManager.NETWORK_TYPE_HSUPA:
            case TelephonyManager.NETWORK_TYPE_HSPA:
            case TelephonyManager.NETWORK_TYPE_EHRPD:
            case TelephonyManager.NETWORK_TYPE_HSPAP:
            case TelephonyManager.NETWORK_TYPE_TD_SCDMA:
                return "NETWORK_3G";
            case TelephonyManager.NETWORK_TYPE_LTE:
            // IWLAN, mobile service carried over Wi-Fi, is grouped with LTE as 4G.
            case TelephonyManager.NETWORK_TYPE_IWLAN:
                return "NETWORK_4G";
            case TelephonyManager.NETWORK_TYPE_NR:
                return "NETWORK_5G";
            default:
                return "NETWORK_MOBILE";
        }
    }
}
