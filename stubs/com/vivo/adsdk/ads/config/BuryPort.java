package com.vivo.adsdk.ads.config;

import com.vivo.adsdk.common.model.ADModel;

// Stands in for com.vivo.adsdk.ads.config.BuryPort of the vendor SDK, which the build lacks.
public class BuryPort {
    public static Object getADModel(ADModel p0) { return null; }
}
