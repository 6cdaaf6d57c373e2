// Stands in for the UI core's ColorUtils (vendor library that no registry serves): resource and drawable helpers.
package com.torviria.core.utils;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;

public class ColorUtils {

    public static int dp2Px(int dp) {
        return VPixelUtils.dp2Px(dp);
    }

    public static boolean isValidResId(int resId) {
        return VResUtils.isAvailableResId(resId);
    }

    public static String getString(Context context, int resId) {
        return isValidResId(resId) ? VResUtils.getString(context, resId) : "";
    }

    /** The drawable of resId; mutate gives a copy whose state is its own. */
    public static Drawable getDrawable(Context context, int resId, boolean mutate) {
        Drawable drawable = isValidResId(resId) ? VResUtils.getDrawable(context, resId) : null;
        return drawable != null && mutate ? drawable.mutate() : drawable;
    }

    /** A plain background of the given colour with the system corner radius. */
    public static Drawable createBackgroundDrawable(Context context, int color) {
        GradientDrawable drawable = new GradientDrawable();
        drawable.setColor(color);
        drawable.setCornerRadius(VThemeIconUtils.getFilletByStyle(context, 101, true));
        return drawable;
    }
}
