package com.vivo.adsdk.common.ui;

import android.content.Context;

// Stands in for com.vivo.adsdk.common.ui.ToastUtils of the vendor SDK, which the build lacks.
public class ToastUtils {
    public static void show(Context p0, String p1, int p2) {}
}
