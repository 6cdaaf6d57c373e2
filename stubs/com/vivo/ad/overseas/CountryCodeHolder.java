package com.vivo.ad.overseas;

import android.content.Context;

// Stands in for com.vivo.ad.overseas.CountryCodeHolder of the vendor SDK, which the build lacks.
public class CountryCodeHolder {
    public static Object requestCountryCode;
    public static Object getClientVersion(Context p0) { return null; }
    public static Object getPackageName(Context p0) { return null; }
    public static void getNetType(Context p0) {}
    public static Object getPpi(Context p0) { return null; }
    public static Object getScreenSize(Context p0) { return null; }
    public static Object getGaid(Context p0) { return null; }
    public static Object getManufacturer() { return null; }
    public static Object getModel() { return null; }
    public static Object getLanguage() { return null; }
    public static String getCountryCode() { return null; }
    public static String getClientIp() { return null; }
    public static String getUserAgent(Context p0) { return null; }
    public static String getOsVersion() { return null; }
    public static String getMediaPackage(Context p0) { return null; }
    public static String getMediaVersion(Context p0) { return null; }
    public static void setAppVersion(String p0) {}
}
