package com.vivo.adsdk.common.util;

import android.content.Context;
import android.content.res.Resources;
import android.util.DisplayMetrics;

// Stands in for com.vivo.adsdk.common.util.DensityUtils of the vendor SDK, which the build lacks:
// dp to pixels and the screen width from the display metrics of the given context (the system's
// when the caller has no Context at hand).
public class DensityUtils {
    private static DisplayMetrics metrics(Object context) {
        Resources res = context instanceof Context ? ((Context) context).getResources() : Resources.getSystem();
        return res.getDisplayMetrics();
    }

    public static int dipToPx(Object context, float dp) { return dp2px(context, dp); }

    public static int dp2px(Object context, float dp) {
        return (int) (dp * metrics(context).density + 0.5f);
    }

    public static int dip2px(Object context, float dp) { return dp2px(context, dp); }

    public static int getScreenWidth(Object context) { return metrics(context).widthPixels; }
}
