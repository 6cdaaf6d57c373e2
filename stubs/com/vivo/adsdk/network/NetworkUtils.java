package com.vivo.adsdk.network;

import android.content.Context;

// Stands in for com.vivo.adsdk.network.NetworkUtils of the vendor SDK, which the build lacks.
public class NetworkUtils {
    public static int getNetworkType(Context p0) { return 0; }
}
