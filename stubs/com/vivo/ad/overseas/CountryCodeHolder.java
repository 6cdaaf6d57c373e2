package com.vivo.ad.overseas;

import android.content.Context;

// Stands in for com.vivo.ad.overseas.CountryCodeHolder of the vendor SDK, which the build lacks.
public class CountryCodeHolder {
    public static Object requestCountryCode;
    public static void getClientVersion(Context p0) {}
    public static void getPackageName(Context p0) {}
    public static void getNetType(Context p0) {}
    public static void getPpi(Context p0) {}
    public static void getScreenSize(Context p0) {}
    public static void getGaid(Context p0) {}
    public static void getManufacturer() {}
    public static void getModel() {}
    public static void getLanguage() {}
    public static void getCountryCode() {}
    public static void getClientIp() {}
    public static void getUserAgent(Context p0) {}
    public static void getOsVersion() {}
    public static void getMediaPackage(Context p0) {}
    public static String getMediaVersion(Context p0) { return null; }
    public static void setAppVersion(String p0) {}
}
