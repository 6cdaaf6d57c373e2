package com.vivo.adsdk.common.adview.font;

// Stands in for com.vivo.adsdk.common.adview.font.AdTypefaces of the vendor SDK, which the build lacks.
public class AdTypefaces {
    public static Object titleTypeface;
    public static Object descTypeface;
    public static Object buttonTypeface;
    public static Object heading;
    public static Object body;
}
