/*
 * Every method has an empty body: nothing is queued or sent and every argument is ignored.
 */
package com.vivo.adsdk.common.util;

import com.vivo.adsdk.ads.splash.SplashClickableBaseAd;
import com.vivo.adsdk.common.model.ADModel;
import com.vivo.adsdk.common.model.ReporterInfo;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

// Stands in for com.vivo.adsdk.common.util.ReportUtils of the vendor SDK, which the build lacks.
public class ReportUtils {
    public static void sendReporterInQueue(ArrayList<ReporterInfo> p0) {}
    public static void sendReporterInteraction(ADModel p0, int p1, int p2, int p3, SplashClickableBaseAd p4, long p5) {}
    public static void sendRealTimeSplashADShowResult(ADModel p0, String p1, int p2, String p3, long p4, String p5) {}
    public static void sendReporterInQueue(ArrayList<ReporterInfo> p0, SplashClickableBaseAd p1, String p2, String p3, int p4) {}
    public static void sendNewThreadReporter(String p0, HashMap<String,String> p1) {}
    public static void sendReporter(String p0, Object p1) {}
}
