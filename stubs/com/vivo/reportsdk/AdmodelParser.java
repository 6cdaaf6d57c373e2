package com.vivo.reportsdk;

import com.vivo.adsdk.common.model.ADModel;

// Stands in for com.vivo.reportsdk.AdmodelParser of the vendor SDK, which the build lacks.
public class AdmodelParser {
    public static ADModel parse(String p0) { return null; }
}
