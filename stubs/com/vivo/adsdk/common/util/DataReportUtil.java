/*
 * Every report method is empty, so nothing is recorded or sent.
 */
package com.vivo.adsdk.common.util;

import android.content.Context;
import com.vivo.adsdk.common.model.ADModel;

// Stands in for com.vivo.adsdk.common.util.DataReportUtil of the vendor SDK, which the build lacks.
public class DataReportUtil {
    public static void sdk2media(String p0, String p1, String p2, String p3, String p4, String p5) {}
    public static void ssp2Sdk(String p0, String p1, Object p2, String p3, String p4) {}
    public static void clickAd(Context p0, String p1, ADModel p2, String p3, String p4, long p5) {}
    public static void reportWebViewWhiteListBlock(String p0, ADModel p1, int p2, String p3) {}
    public static void clickLanding(String p0, ADModel p1, String p2, String p3) {}
    public static void sdk2Ssp(String p0, String p1) {}
}
