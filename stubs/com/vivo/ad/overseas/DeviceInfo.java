package com.vivo.ad.overseas;

import android.content.Context;
import android.os.Build;

// Stands in for com.vivo.ad.overseas.DeviceInfo of the vendor SDK, which the build lacks: device
// facts for ad reports, read from Android (see CountryCodeHolder). Google Play services are not
// asked here: the advertising id is empty and their status 0.
public class DeviceInfo {
    public static CharSequence packageName;
    public static CharSequence ppi;
    public static CharSequence screenSize;

    public static int getClientVersion(Context context) { return CountryCodeHolder.getClientVersion(context); }

    public static int getNetType(Context context) { return AdUtils2.getNetType(context); }

    public static void initScreenInfo(Context context) {
        if (context == null) {
            return;
        }
        ppi = String.valueOf(CountryCodeHolder.getPpi(context));
        screenSize = CountryCodeHolder.getScreenSize(context);
    }

    public static String getGaid(Context context) { return ""; }

    public static int getGStatus(Context context) { return 0; }

    public static String getMake() { return Build.MANUFACTURER; }

    public static String getModel() { return Build.MODEL; }

    public static String getLanguage() { return CountryCodeHolder.getLanguage(); }
}
