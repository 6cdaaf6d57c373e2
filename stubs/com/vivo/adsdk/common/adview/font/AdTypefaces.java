package com.vivo.adsdk.common.adview.font;

// Stands in for com.vivo.adsdk.common.adview.font.AdTypefaces of the vendor SDK, which the build lacks.
public class AdTypefaces {
    public static android.graphics.Typeface titleTypeface = android.graphics.Typeface.DEFAULT;
    public static android.graphics.Typeface descTypeface = android.graphics.Typeface.DEFAULT;
    public static android.graphics.Typeface buttonTypeface = android.graphics.Typeface.DEFAULT;
    public static android.graphics.Typeface heading = android.graphics.Typeface.DEFAULT;
    public static android.graphics.Typeface body = android.graphics.Typeface.DEFAULT;
}
