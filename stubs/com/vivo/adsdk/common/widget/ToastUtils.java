package com.vivo.adsdk.common.widget;

import android.content.Context;

// Stands in for com.vivo.adsdk.common.widget.ToastUtils of the vendor SDK, which the build lacks.
public class ToastUtils {
    public static void showToast(Context p0, String p1, int p2) {}
}
