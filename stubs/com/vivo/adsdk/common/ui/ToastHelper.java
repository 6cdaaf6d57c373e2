package com.vivo.adsdk.common.ui;

// Stands in for com.vivo.adsdk.common.ui.ToastHelper of the vendor SDK, which the build lacks.
public class ToastHelper {
    public static boolean isToastShowing() { return false; }
    public static Object showToast(String p0, String p1, Object p2) { return null; }
}
