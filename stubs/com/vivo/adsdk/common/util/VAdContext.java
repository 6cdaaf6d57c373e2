package com.vivo.adsdk.common.util;

import android.content.Context;

// Stands in for com.vivo.adsdk.common.util.VAdContext of the vendor SDK, which the build lacks.
public class VAdContext {
    public static Context getGAppContext() { return null; }
    public static void setGAppContex(Context p0) {}
}
