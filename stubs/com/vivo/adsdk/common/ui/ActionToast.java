package com.vivo.adsdk.common.ui;

// Stands in for com.vivo.adsdk.common.ui.ActionToast of the vendor SDK, which the build lacks.
public class ActionToast {
    public static boolean isShowing() { return false; }
    public static Object show(String p0, String p1, Object p2) { return null; }
}
