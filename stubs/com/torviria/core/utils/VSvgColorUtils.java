// Stands in for the UI core's VSvgColorUtils (vendor library that no registry serves): recolours vector drawables. Android offers no public look-up of a vector path by name, so the drawable is tinted with the map's one colour where the map holds exactly one.
package com.torviria.core.utils;

import android.graphics.drawable.Drawable;

import java.util.Map;

public class VSvgColorUtils {

    public static Drawable getVectorDrawableAfterFillColor(Drawable drawable, Map<String, Integer> colors) {
        if (drawable == null || colors == null || colors.size() != 1) {
            return drawable;
        }
        Drawable tinted = drawable.mutate();
        tinted.setTint(colors.values().iterator().next());
        return tinted;
    }

    public static Drawable getAnimVectorDrawableAfterFillColorByPathName(Drawable drawable, Map<String, Integer> colors) {
        return getVectorDrawableAfterFillColor(drawable, colors);
    }
}
