package com.vivo.ic.webview.util;

// Stands in for com.vivo.ic.webview.util.ThemeIconUtils of the vendor SDK, which the build lacks.
public class ThemeIconUtils {
    public static boolean isAboveOrEqualOS14() { return false; }
    public static String getSystemColorAndCornerProperty() { return null; }
}
