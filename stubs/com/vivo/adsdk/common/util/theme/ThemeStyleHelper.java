package com.vivo.adsdk.common.util.theme;

// Stands in for com.vivo.adsdk.common.util.theme.ThemeStyleHelper of the vendor SDK, which the
// build lacks: the system's theme colours and corner style. No vendor system style exists here,
// so colours stay as given, radii are unscaled and the corner level is the standard one (1).
public class ThemeStyleHelper {
    public static final int CORNER_LEVEL_STANDARD = 1;
    private static volatile ThemeStyleHelper sInstance;

    public static ThemeStyleHelper getInstance() {
        if (sInstance == null) {
            synchronized (ThemeStyleHelper.class) {
                if (sInstance == null) sInstance = new ThemeStyleHelper();
            }
        }
        return sInstance;
    }

    public float scaleRadius(int radiusDp) { return radiusDp; }

    public int getLightThemeColor(int color) { return color; }

    public int getDarkThemeColor(int color) { return color; }

    public boolean isOs4() { return false; }

    public int getDynamicColor(int color) { return color; }

    public int getCornerLevel() { return CORNER_LEVEL_STANDARD; }
}
