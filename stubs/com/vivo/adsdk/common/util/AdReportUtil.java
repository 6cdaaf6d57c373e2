package com.vivo.adsdk.common.util;

import com.vivo.adsdk.common.model.ADModel;

// Stands in for com.vivo.adsdk.common.util.AdReportUtil of the vendor SDK, which the build lacks.
public class AdReportUtil {
    public static void reportLandingVisit(String p0, ADModel p1, String p2) {}
}
