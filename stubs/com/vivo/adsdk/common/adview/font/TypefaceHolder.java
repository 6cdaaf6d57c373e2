package com.vivo.adsdk.common.adview.font;

// Stands in for com.vivo.adsdk.common.adview.font.TypefaceHolder of the vendor SDK, which the build lacks.
public class TypefaceHolder {
    public static android.graphics.Typeface typeface = android.graphics.Typeface.DEFAULT;
}
