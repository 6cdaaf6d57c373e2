package com.vivo.tipshelper.util.common;

import android.webkit.WebSettings;
import android.widget.CheckBox;
import android.widget.ImageView;

// Stands in for com.vivo.tipshelper.util.common.ReflectUtil of the vendor SDK, which the build lacks.
public class ReflectUtil {
    public static void setWebViewDarkMode(WebSettings p0, int p1) {}
    public static String getSystemProperties(String p0) { return null; }
    public static Object getSystemProperties(String p0, Object p1) { return null; }
    public static void setViewNightMode(Object p0, int p1) {}
}
