/*
 * Every helper returns null, 0 or false, or does nothing, whatever arguments it gets.
 */
package com.vivo.ad.overseas;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

// Stands in for com.vivo.ad.overseas.HttpUtils of the vendor SDK, which the build lacks.
public class HttpUtils {
    public static Object post(Object p0) { return null; }
    public static Object runOnUiThread(Object p0) { return null; }
    public static int skipLeadingAsciiWhitespace(String p0, int p1, int p2) { return 0; }
    public static Object skipTrailingAsciiWhitespace(String p0, int p1, int p2) { return null; }
    public static boolean isAbsoluteUrl(String p0) { return false; }
    public static HttpURLConnection openConnection(URL p0) { return null; }
    public static String readStream(InputStream p0) { return null; }
    public static void postDelayed(Object p0, long p1) {}
    public static void execute(CacheRestoreTask p0) {}
    public static String buildQuery(Object p0) { return null; }
    public static void setHeaders(Object p0, HttpURLConnection p1) {}
    public static int schemeDelimiterOffset(String p0, int p1, Object p2) { return 0; }
    public static void addHeaders(Object p0, HttpURLConnection p1) {}
}
