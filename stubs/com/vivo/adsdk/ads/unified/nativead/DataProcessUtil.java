package com.vivo.adsdk.ads.unified.nativead;

import com.vivo.adsdk.common.model.ADModel;

// Stands in for com.vivo.adsdk.ads.unified.nativead.DataProcessUtil of the vendor SDK, which the build lacks.
public class DataProcessUtil {
    public static String getAdTagText(ADModel p0) { return null; }
    public static boolean showLabelView(ADModel p0) { return false; }
    public static String getButtonDefaultText(android.content.Context p0, ADModel p1) { return null; }
}
