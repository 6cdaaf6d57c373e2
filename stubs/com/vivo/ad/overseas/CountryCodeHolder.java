package com.vivo.ad.overseas;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.os.Build;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.util.Collections;
import java.util.Locale;

// Stands in for com.vivo.ad.overseas.CountryCodeHolder of the vendor SDK, which the build lacks:
// device, app and network facts for ad requests, read from Android. The advertising id needs
// Google Play services, which are not asked here, so it is empty.
public class CountryCodeHolder {
    public static String requestCountryCode;
    private static String sAppVersion;

    public static int getClientVersion(Context context) {
        PackageInfo info = packageInfo(context);
        return info == null ? 0 : info.versionCode;
    }

    public static String getPackageName(Context context) { return context == null ? null : context.getPackageName(); }

    public static int getNetType(Context context) { return AdUtils2.getNetType(context); }

    public static int getPpi(Context context) {
        return context == null ? 0 : context.getResources().getDisplayMetrics().densityDpi;
    }

    public static String getScreenSize(Context context) {
        if (context == null) {
            return null;
        }
        DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        return metrics.widthPixels + "x" + metrics.heightPixels;
    }

    public static String getGaid(Context context) { return ""; }

    public static String getManufacturer() { return Build.MANUFACTURER; }

    public static String getModel() { return Build.MODEL; }

    public static String getLanguage() { return Locale.getDefault().getLanguage(); }

    /** The country set through VivoMobileAds, else the locale's country. */
    public static String getCountryCode() {
        return TextUtils.isEmpty(requestCountryCode) ? Locale.getDefault().getCountry() : requestCountryCode;
    }

    /** The first non-loopback IPv4 address of this device, or "" when there is none. */
    public static String getClientIp() {
        try {
            for (NetworkInterface nif : Collections.list(NetworkInterface.getNetworkInterfaces())) {
                for (InetAddress address : Collections.list(nif.getInetAddresses())) {
                    if (!address.isLoopbackAddress() && address.getAddress().length == 4) {
                        return address.getHostAddress();
                    }
                }
            }
        } catch (Exception e) {
            // no interfaces readable
        }
        return "";
    }

    public static String getUserAgent(Context context) {
        try {
            return android.webkit.WebSettings.getDefaultUserAgent(context);
        } catch (Exception e) {
            return System.getProperty("http.agent");
        }
    }

    public static String getOsVersion() { return Build.VERSION.RELEASE; }

    public static String getMediaPackage(Context context) { return getPackageName(context); }

    /** The version set through setAppVersion, else the app's version name. */
    public static String getMediaVersion(Context context) {
        if (!TextUtils.isEmpty(sAppVersion)) {
            return sAppVersion;
        }
        PackageInfo info = packageInfo(context);
        return info == null ? null : info.versionName;
    }

    public static void setAppVersion(String appVersion) { sAppVersion = appVersion; }

    private static PackageInfo packageInfo(Context context) {
        try {
            return context == null ? null : context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
        } catch (Exception e) {
            return null;
        }
    }
}
