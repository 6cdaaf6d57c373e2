package com.vivo.adsdk.common.adview.font;

// Stands in for com.vivo.adsdk.common.adview.font.TypefaceHolder of the vendor SDK, which the build lacks.
public class TypefaceHolder {
    public static Object typeface;
}
