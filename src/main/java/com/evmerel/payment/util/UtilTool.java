package com.evmerel.payment.util;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.text.TextUtils;

/**
 * Small helpers of the pay module's usage reporting.
 */
public final class UtilTool {
    private static volatile boolean sUploading = false;

    private UtilTool() {
    }

    public static boolean isUploading() {
        return sUploading;
    }

    public static void setUploading(boolean uploading) {
        sUploading = uploading;
    }

    public static boolean checkStringNull(String value) {
        return TextUtils.isEmpty(value) || "null".equalsIgnoreCase(value);
    }

    /** True when the active network is connected and, for type "wifi", is Wi-Fi. */
    public static boolean isNetworkAvailable(Context context, String type) {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = manager == null ? null : manager.getActiveNetworkInfo();
        if (info == null || !info.isConnected()) {
            return false;
        }
        return !"wifi".equalsIgnoreCase(type) || info.getType() == ConnectivityManager.TYPE_WIFI;
    }

    /** The user id stored with the pay results ("VivoBaseAccount" preferences), or "". */
    public static String getShprefsUserId(Context context) {
        return context.getSharedPreferences("VivoBaseAccount", 0).getString("uid", "");
    }

    /** The system's HTTP proxy, or null when none is set. */
    public static com.evmerel.payment.network.ProxyConfig detectNetworkProxy(Context context) {
        String host = System.getProperty("http.proxyHost");
        if (TextUtils.isEmpty(host)) {
            return null;
        }
        try {
            return new com.evmerel.payment.network.ProxyConfig(host, Integer.parseInt(System.getProperty("http.proxyPort", "80")));
        } catch (NumberFormatException e) {
            return null;
        }
    }
}
