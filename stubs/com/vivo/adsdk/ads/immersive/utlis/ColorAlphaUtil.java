package com.vivo.adsdk.ads.immersive.utlis;

// Stands in for com.vivo.adsdk.ads.immersive.utlis.ColorAlphaUtil of the vendor SDK, which the build lacks.
public class ColorAlphaUtil {
    public static int withAlpha(int p0, float p1) { return 0; }
    public static int parseColor(String p0, int p1) { return 0; }
    public static int applyAlpha(int p0, int p1) { return 0; }
}
