package com.vivo.adsdk.ads.immersive.utlis;

import android.content.Context;

// Stands in for com.vivo.adsdk.ads.immersive.utlis.ImmersiveDrawableUtils of the vendor SDK, which the build lacks.
public class ImmersiveDrawableUtils {
    public static Object getDrawable(Context p0, int p1) { return null; }
    public static String getString(Context p0, int p1) { return null; }
}
