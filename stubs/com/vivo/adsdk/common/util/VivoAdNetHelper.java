package com.vivo.adsdk.common.util;

import android.content.Context;

// Stands in for com.vivo.adsdk.common.util.VivoAdNetHelper of the vendor SDK, which the build lacks.
public class VivoAdNetHelper {
    public void sendDislikeReport(Context p0, String p1, String p2, int p3, int p4) {}
}
