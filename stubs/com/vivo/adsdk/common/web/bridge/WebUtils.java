package com.vivo.adsdk.common.web.bridge;

import android.content.Context;

// Stands in for com.vivo.adsdk.common.web.bridge.WebUtils of the vendor SDK, which the build lacks.
public class WebUtils {
    public static String getUserAgent(Context p0) { return null; }
}
