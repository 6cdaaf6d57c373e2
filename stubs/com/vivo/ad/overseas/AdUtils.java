package com.vivo.ad.overseas;

import android.content.Context;

// Stands in for com.vivo.ad.overseas.AdUtils of the vendor SDK, which the build lacks:
// the wifi check and main-thread posting of AdUtils2.
public class AdUtils {
    public static boolean isWifiConnected(Context context) { return AdUtils2.isWifiConnected(context); }
    public static void runOnUiThread(Runnable task) { AdUtils2.runOnUiThread(task); }
    public static class k_2 {
    }

}
