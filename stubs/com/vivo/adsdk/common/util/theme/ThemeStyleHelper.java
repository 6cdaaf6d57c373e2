package com.vivo.adsdk.common.util.theme;

// Stands in for com.vivo.adsdk.common.util.theme.ThemeStyleHelper of the vendor SDK, which the build lacks.
public class ThemeStyleHelper {
    public static boolean getInstance() { return false; }
    public void scaleRadius(int p0) {}
    public Object getLightThemeColor(int p0) { return null; }
    public Object getDarkThemeColor(int p0) { return null; }
    public boolean isOs4() { return false; }
    public int getDynamicColor(int p0) { return 0; }
    public int getCornerLevel() { return 0; }
    public static class PositiveButtonHolder {
    }

}
