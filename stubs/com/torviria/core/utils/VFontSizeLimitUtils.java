// Stands in for the UI core's VFontSizeLimitUtils (vendor library that no registry serves): maps the system
// font scale to a 1-based level of the system's scale table and caps text sizes at a given level.
package com.torviria.core.utils;

import android.content.Context;
import android.util.TypedValue;
import android.widget.TextView;

public class VFontSizeLimitUtils {
    private static final float[] DEFAULT_LEVELS = {0.8f, 0.9f, 1.0f, 1.12f, 1.25f, 1.54f, 1.88f};
    private static float[] sLevels;

    public static float[] getSysLevel() {
        if (sLevels == null) {
            String value = VSystemPropertiesUtils.get("persist.vivo.font_size_level", "");
            float[] levels = DEFAULT_LEVELS;
            if (!value.isEmpty()) {
                try {
                    String[] parts = value.split(";");
                    levels = new float[parts.length];
                    for (int i = 0; i < parts.length; i++) {
                        levels[i] = Float.parseFloat(parts[i]);
                    }
                } catch (NumberFormatException e) {
                    levels = DEFAULT_LEVELS;
                }
            }
            sLevels = levels;
        }
        return sLevels;
    }

    /** The first level whose scale reaches the configured font scale; 3 (the normal scale) above the table. */
    public static int getCurFontLevel(Context context) {
        float fontScale = context.getResources().getConfiguration().fontScale;
        float[] levels = getSysLevel();
        for (int i = 0; i < levels.length; i++) {
            if (fontScale < levels[i] + 0.001f) {
                return i + 1;
            }
        }
        return 3;
    }

    /** The font scale of a level of the table (1-based), the nearest end outside it. */
    public static float getCurrentLimitScale(Context context, int level) {
        float[] levels = getSysLevel();
        return levels[Math.max(0, Math.min(levels.length - 1, level - 1))];
    }

    public static boolean isDisplayMaxLevel(Context context) {
        return getCurFontLevel(context) >= getSysLevel().length;
    }

    /** The size scaled down from the current level to maxLevel where the current level is above it. */
    public static float getFontSizeIfNeeded(Context context, float size, int maxLevel) {
        int cur = getCurFontLevel(context);
        float[] levels = getSysLevel();
        if (maxLevel > 0 && cur > maxLevel && maxLevel <= levels.length && cur <= levels.length) {
            return size / levels[cur - 1] * levels[maxLevel - 1];
        }
        return size;
    }

    public static float resetFontsizeIfneeded(Context context, float size, int maxLevel) {
        return getFontSizeIfNeeded(context, size, maxLevel);
    }

    public static void resetFontsizeIfneeded(Context context, TextView view, int maxLevel) {
        if (view != null) {
            view.setTextSize(TypedValue.COMPLEX_UNIT_PX, getFontSizeIfNeeded(context, view.getTextSize(), maxLevel));
        }
    }

    /** Sets a text size given in sp, capped at maxLevel. */
    public static void resetFontsizeIfneeded(Context context, TextView view, float sizeSp, int maxLevel) {
        if (view != null) {
            float px = VPixelUtils.sp2px(context, sizeSp);
            view.setTextSize(TypedValue.COMPLEX_UNIT_PX, getFontSizeIfNeeded(context, px, maxLevel));
        }
    }
}
