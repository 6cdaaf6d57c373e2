package com.vivo.adsdk.common.widget;

import android.content.Context;
import com.vivo.adsdk.common.model.ADModel;

// Stands in for com.vivo.adsdk.common.widget.ToastHelper of the vendor SDK, which the build lacks.
public class ToastHelper {
    public static Object showing;
    public ToastHelper() {
    }
    public ToastHelper(Context p0) {
    }
    public void dismiss() {}
    public Object showActivateDialog(ADModel p0, Object p1) { return null; }
    public static boolean isShowing() { return false; }
}
