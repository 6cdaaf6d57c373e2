package com.vivo.adsdk.common.adview.landing;

import com.vivo.adsdk.common.model.ADModel;

// Stands in for com.vivo.adsdk.common.adview.landing.VideoLandingReporter of the vendor SDK, which the build lacks.
public class VideoLandingReporter {
    public static void reportPkgDownload(ADModel p0, int p1, int p2) {}
    public static void reportPlayAction(ADModel p0, int p1, int p2, int p3) {}
    public static void reportProgress(ADModel p0, boolean p1, int p2, int p3) {}
    public static void reportError(ADModel p0, String p1, String p2, String p3) {}
    public static void reportStart(ADModel p0, int p1) {}
}
