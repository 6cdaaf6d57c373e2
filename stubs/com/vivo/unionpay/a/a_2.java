package com.vivo.unionpay.a;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkCapabilities;

// Stands in for com.vivo.unionpay.a.a_2 of the vendor SDK, which the build lacks: the kind of
// network the device is on, "wifi", "mobile" or "none".
public class a_2 {
    public static String a(Context p0) {
        ConnectivityManager manager = (ConnectivityManager) p0.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkCapabilities caps = manager == null ? null : manager.getNetworkCapabilities(manager.getActiveNetwork());
        if (caps == null) {
            return "none";
        }
        return caps.hasTransport(NetworkCapabilities.TRANSPORT_WIFI) ? "wifi" : "mobile";
    }
}
