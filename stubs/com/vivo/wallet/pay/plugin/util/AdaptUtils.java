package com.vivo.wallet.pay.plugin.util;

import android.content.Context;

import font2.FontSizeUtils;

// Stands in for com.vivo.wallet.pay.plugin.util.AdaptUtils of the vendor SDK, which the build
// lacks: the system font level and scales that the pay page receives as cookies.
public class AdaptUtils {
    /** The 1-based system font level of the current font scale. */
    public static int getCurFontLevel(Context context) {
        return FontSizeUtils.getCurFontLevel(context);
    }

    /** The system font scale, e.g. "1.0". */
    public static String getSysFontScaleStr(Context context) {
        return String.valueOf(context.getResources().getConfiguration().fontScale);
    }

    /** The font scale of the given level, or "1.0" when the level is unknown. */
    public static String getAppScale(int fontLevel) {
        float[] levels = FontSizeUtils.getSysLevel();
        if (levels != null && fontLevel >= 1 && fontLevel <= levels.length) {
            return String.valueOf(levels[fontLevel - 1]);
        }
        return "1.0";
    }

    public static boolean isCurFontLevelAboveFive(Context context) {
        return getCurFontLevel(context) > 5;
    }
}
