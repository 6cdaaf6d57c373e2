package com.vivo.adsdk.common.util;

import android.app.Activity;
import android.content.Context;

// Stands in for com.vivo.adsdk.common.util.DensityUtils of the vendor SDK, which the build lacks.
public class DensityUtils {
    public static Object dipToPx(Context p0, float p1) { return null; }
    public static Object dp2px(Object p0, Object p1) { return null; }
    public static int getScreenWidth(Object p0) { return 0; }
    public static int dip2px(Object p0, Object p1) { return 0; }
}
