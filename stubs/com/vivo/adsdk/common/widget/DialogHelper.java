package com.vivo.adsdk.common.widget;

// Stands in for com.vivo.adsdk.common.widget.DialogHelper of the vendor SDK, which the build lacks.
public class DialogHelper {
    public static Object showDialog(String p0, String p1, Object p2) { return null; }
    public static boolean isShowing() { return false; }
}
