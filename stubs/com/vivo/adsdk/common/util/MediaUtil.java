package com.vivo.adsdk.common.util;

// Stands in for com.vivo.adsdk.common.util.MediaUtil of the vendor SDK, which the build lacks.
public class MediaUtil {
    public static String getVideoLoadErrorMessage(int p0, int p1) { return null; }
}
