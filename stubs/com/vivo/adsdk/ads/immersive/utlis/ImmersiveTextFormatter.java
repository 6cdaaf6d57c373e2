package com.vivo.adsdk.ads.immersive.utlis;

// Stands in for com.vivo.adsdk.ads.immersive.utlis.ImmersiveTextFormatter of the vendor SDK, which the build lacks.
public class ImmersiveTextFormatter {
    public static String format(String p0) { return null; }
}
