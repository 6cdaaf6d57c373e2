// Stands in for the UI core's VPixelUtils (vendor library that no registry serves): dp/sp/px through DisplayMetrics.
package com.torviria.core.utils;

import android.content.Context;
import android.content.res.Resources;
import android.util.DisplayMetrics;

public class VPixelUtils {

    private static DisplayMetrics metrics(Context context) {
        return context != null ? context.getResources().getDisplayMetrics() : Resources.getSystem().getDisplayMetrics();
    }

    public static int dp2Px(float dp) {
        return dp2Px(null, dp);
    }

    public static int dp2Px(Context context, float dp) {
        return (int) (dp * metrics(context).density + 0.5f);
    }

    public static int px2dp(int px) {
        return px2dp(null, px);
    }

    public static int px2dp(Context context, int px) {
        return (int) (px / metrics(context).density + 0.5f);
    }

    public static float px2sp(Context context, float px) {
        return px / metrics(context).scaledDensity;
    }

    public static float sp2px(Context context, float sp) {
        return sp * metrics(context).scaledDensity;
    }
}
