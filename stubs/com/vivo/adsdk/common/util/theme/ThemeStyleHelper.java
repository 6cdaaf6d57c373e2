package com.vivo.adsdk.common.util.theme;

// Stands in for com.vivo.adsdk.common.util.theme.ThemeStyleHelper of the vendor SDK, which the build lacks.
public class ThemeStyleHelper {
    public static Object getInstance() { return null; }
    public Object scaleRadius(int p0) { return null; }
    public int getLightThemeColor(int p0) { return 0; }
    public int getDarkThemeColor(int p0) { return 0; }
    public boolean isOs4() { return false; }
    public int getDynamicColor(int p0) { return 0; }
    public int getCornerLevel() { return 0; }
    public static class PositiveButtonHolder {
    }

}
