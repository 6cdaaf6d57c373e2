package com.vivo.adsdk.common.util;

import android.app.Activity;
import com.vivo.adsdk.common.web.VivoADSDKWebView;

// Stands in for com.vivo.adsdk.common.util.AdjustResizeHelper of the vendor SDK, which the build lacks.
public class AdjustResizeHelper {
    public static void assistActivity(Object p0) {}
}
