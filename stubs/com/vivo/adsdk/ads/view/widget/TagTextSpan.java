package com.vivo.adsdk.ads.view.widget;

import android.graphics.Typeface;

// Stands in for com.vivo.adsdk.ads.view.widget.TagTextSpan of the vendor SDK, which the build lacks.
public class TagTextSpan {
    public void setTextSize(float p0) {}
    public void setTextColor(int p0) {}
    public void setTypeface(Typeface p0) {}
    public float getTextSize() { return 0f; }
    public Typeface getTypeface() { return null; }
    public float getPaddingLeft() { return 0f; }
    public float getPaddingRight() { return 0f; }
    public float getMargin() { return 0f; }
    public void setLeftMargin(int p0) {}

}
