package com.vivo.adsdk.common.image;

// Stands in for com.vivo.adsdk.common.image.ImageLoader of the vendor SDK, which the build lacks.
public class ImageLoader {
    public static void load(boolean p0, String p1, boolean p2, Object p3, int p4) {}
}
