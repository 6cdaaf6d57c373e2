// Stands in for the UI core's VThemeIconUtils (vendor library that no registry serves): system colour and
// corner ("fillet") settings. The system colour mode is off unless the system says otherwise, so callbacks
// get the view's default colours; dynamic colours come from Android's system palette.
package com.torviria.core.utils;

import android.content.Context;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.Color;
import android.util.TypedValue;

import java.util.HashMap;
import java.util.Map;

public class VThemeIconUtils {
    public static final String MY_PRIMARY = "accent1";
    public static final String MY_NEUTRAL = "neutral1";
    public static final int MY_INDEX_10 = 10;
    public static final int MY_INDEX_20 = 20;
    public static final int MY_INDEX_30 = 30;
    public static final int MY_INDEX_40 = 40;
    public static final int MY_INDEX_50 = 50;
    public static final int MY_INDEX_70 = 70;
    public static final int MY_INDEX_80 = 80;
    public static final int MY_INDEX_90 = 90;
    public static final int MY_INDEX_95 = 95;
    public static final int MY_INDEX_99 = 99;
    public static final int MY_INDEX_100 = 100;

    public static final int COLOR_TYPE_MAIN = 0;
    public static final int COLOR_LEVEL_DAY = 0;
    public static final int COLOR_LEVEL_NIGHT = 1;

    /** Corner radii in dp of fillet levels 0 to 3 (1 is the default level). */
    private static final float[] FILLET_RADII_DP = {4.0f, 12.0f, 17.0f, 24.0f};

    public static boolean themeMainColorSet;
    private static final Map<String, Integer> sThemeColors = new HashMap<>();

    /** A view that takes the system colours: the palette of ROM 14 and later, or the colours before it. */
    public interface ISystemColorRom14 {
        default void setSystemColorByDayModeRom14(int[] colors) {
            setViewDefaultColor();
        }

        default void setSystemColorNightModeRom14(int[] colors) {
            setViewDefaultColor();
        }

        default void setSystemColorRom13AndLess(float romVersion) {
            setViewDefaultColor();
        }

        default void setViewDefaultColor() {
        }

        default void setMyDynamicColor() {
            setViewDefaultColor();
        }

        default void setMyDynamicColorNightMode() {
            setViewDefaultColor();
        }
    }

    public static boolean isNightMode(Context context) {
        return context != null && (context.getResources().getConfiguration().uiMode & Configuration.UI_MODE_NIGHT_MASK)
                == Configuration.UI_MODE_NIGHT_YES;
    }

    public static boolean getFollowSystemColor() {
        return true;
    }

    public static boolean getFollowSystemFillet() {
        return true;
    }

    public static int getSystemColorMode() {
        return VSystemPropertiesUtils.get("persist.vivo.system_color_mode", 0);
    }

    public static boolean isSystemColorModeEnable() {
        return getSystemColorMode() != 0;
    }

    public static boolean isSystemColorModeEnable(Context context) {
        return isSystemColorModeEnable();
    }

    /** Null when the system gives no colour list, as its callers check before reading entries. */
    public static int[] getSystemColorList() {
        String value = VSystemPropertiesUtils.get("persist.vivo.system_color_list", "");
        if (value.isEmpty()) {
            return null;
        }
        String[] parts = value.split(",");
        int[] colors = new int[parts.length];
        try {
            for (int i = 0; i < parts.length; i++) {
                colors[i] = (int) Long.parseLong(parts[i].trim().replace("#", ""), 16);
            }
        } catch (NumberFormatException e) {
            return null;
        }
        return colors;
    }

    public static boolean isSystemColorValid(int[] colors) {
        return colors != null && colors.length >= 4;
    }

    /** Whether the system colours are the grey (black) palette. */
    public static boolean isBlackSystemColor(int[] colors) {
        if (!isSystemColorValid(colors)) {
            return false;
        }
        int c = colors[0];
        return Color.red(c) == Color.green(c) && Color.green(c) == Color.blue(c);
    }

    public static int getSystemPrimaryColor() {
        int[] colors = getSystemColorList();
        return isSystemColorValid(colors) ? colors[1] : getMyDynamicColorByType(null, MY_PRIMARY, MY_INDEX_40);
    }

    public static int getSystemColor(Context context, int type, int level) {
        int[] colors = getSystemColorList();
        if (isSystemColorValid(colors)) {
            return level == COLOR_LEVEL_NIGHT ? colors[3] : colors[1];
        }
        return getThemeMainColor(context);
    }

    public static boolean isMyDynamicColorEnable(Context context) {
        return VSystemPropertiesUtils.get("persist.vivo.my_dynamic_color", 0) == 1;
    }

    /** A tone (0 dark to 100 light) of Android's system palette: MY_PRIMARY or MY_NEUTRAL. */
    public static int getMyDynamicColorByType(Context context, String type, int index) {
        Resources res = context != null ? context.getResources() : Resources.getSystem();
        int id = Resources.getSystem().getIdentifier("system_" + type + "_" + (1000 - index * 10), "color", "android");
        if (id == 0) {
            return 0;
        }
        return res.getColor(id, null);
    }

    public static void setSystemColorOS4(Context context, boolean followSystemColor, ISystemColorRom14 callback) {
        if (callback == null) {
            return;
        }
        boolean night = isNightMode(context);
        int[] colors = getSystemColorList();
        if (followSystemColor && isSystemColorModeEnable() && isSystemColorValid(colors)) {
            if (night) {
                callback.setSystemColorNightModeRom14(colors);
            } else {
                callback.setSystemColorByDayModeRom14(colors);
            }
        } else if (followSystemColor && isMyDynamicColorEnable(context)) {
            if (night) {
                callback.setMyDynamicColorNightMode();
            } else {
                callback.setMyDynamicColor();
            }
        } else if (followSystemColor && VRomVersionUtils.getCurrentRomVersion() < 14.0f) {
            callback.setSystemColorRom13AndLess(VRomVersionUtils.getMergedRomVersion(context));
        } else {
            callback.setViewDefaultColor();
        }
    }

    /** As setSystemColorOS4; followNightSystemColor (0 or 1) is kept for the night palette, which follows the day one here. */
    public static void setSystemColorOS4(Context context, boolean followSystemColor, ISystemColorRom14 callback, int followNightSystemColor) {
        setSystemColorOS4(context, followSystemColor, callback);
    }

    public static void applySystemColor(Context context, boolean followSystemColor, ISystemColorRom14 callback) {
        setSystemColorOS4(context, followSystemColor, callback);
    }

    public static void setThemeColorList(HashMap<String, Integer> colors, boolean set) {
        sThemeColors.clear();
        if (set && colors != null) {
            sThemeColors.putAll(colors);
        }
        themeMainColorSet = set && colors != null && !colors.isEmpty();
    }

    public static int getThemeColor(String key, int def) {
        Integer color = sThemeColors.get(key);
        return color != null ? color : def;
    }

    public static int getThemeColor(Context context, String key, int def) {
        return getThemeColor(key, def);
    }

    private static int sThemeMainColor;

    public static void setThemeMainColor(int color) {
        sThemeMainColor = color;
        themeMainColorSet = true;
    }

    /** The app's main colour: the one set, else the theme's accent colour. */
    public static int getThemeMainColor(Context context) {
        if (themeMainColorSet && sThemeMainColor != 0) {
            return sThemeMainColor;
        }
        if (context == null) {
            return 0;
        }
        TypedValue value = new TypedValue();
        if (context.getTheme().resolveAttribute(android.R.attr.colorAccent, value, true)) {
            return value.resourceId != 0 ? context.getResources().getColor(value.resourceId, context.getTheme()) : value.data;
        }
        return 0;
    }

    /** The colour laid over white: its transparency filled with white. */
    public static int overlayColorWhite(int color) {
        float a = Color.alpha(color) / 255f;
        return Color.rgb((int) (Color.red(color) * a + 255 * (1 - a)), (int) (Color.green(color) * a + 255 * (1 - a)),
                (int) (Color.blue(color) * a + 255 * (1 - a)));
    }

    /** The colour for night mode: laid over black. */
    public static int changeToNightModeColor(int color) {
        float a = Color.alpha(color) / 255f;
        return Color.rgb((int) (Color.red(color) * a), (int) (Color.green(color) * a), (int) (Color.blue(color) * a));
    }

    public static int getSystemFilletLevel() {
        return VSystemPropertiesUtils.get("persist.vivo.fillet_level", 1);
    }

    public static int getSystemRadiusLevel() {
        return getSystemFilletLevel();
    }

    public static int getSystemFilletRadiusResIdByLevel(int level0ResId, int level1ResId, int level2ResId, int level3ResId) {
        switch (getSystemFilletLevel()) {
            case 0:
                return level0ResId;
            case 2:
                return level2ResId;
            case 3:
                return level3ResId;
            default:
                return level1ResId;
        }
    }

    public static int getFilletByStyle(Context context, int style, boolean followSystem) {
        return getFilletByStyle(context, style, followSystem, 1);
    }

    /** The corner radius in px at the system fillet level (or at level, where not following the system). */
    public static int getFilletByStyle(Context context, int style, boolean followSystem, int level) {
        int l = followSystem ? getSystemFilletLevel() : level;
        l = Math.max(0, Math.min(FILLET_RADII_DP.length - 1, l));
        return VPixelUtils.dp2Px(context, FILLET_RADII_DP[l]);
    }

    public static int getThemeCornerRadius(Context context, int style, boolean followSystem) {
        return getFilletByStyle(context, style, followSystem);
    }
}
