package com.vivo.ic.webview.util;

// Stands in for com.vivo.ic.webview.util.SystemProperties of the vendor SDK, which the build lacks.
public class SystemProperties {
    public static Object getMaterialBlurVersion() { return null; }
}
