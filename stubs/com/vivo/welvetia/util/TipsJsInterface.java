package com.vivo.welvetia.util;

import android.content.DialogInterface;

// Stands in for com.vivo.welvetia.util.TipsJsInterface of the vendor SDK, which the build lacks.
public class TipsJsInterface {
    public static Object LogUtils;
    public static Object CommonUtils;
    public static Object ThemeUiUtils;
    public static void a(TipsJsInterface p0, DialogInterface p1) {}
}
