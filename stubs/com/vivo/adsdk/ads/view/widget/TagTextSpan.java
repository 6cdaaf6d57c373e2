package com.vivo.adsdk.ads.view.widget;

// Stands in for com.vivo.adsdk.ads.view.widget.TagTextSpan of the vendor SDK, which the build lacks.
public class TagTextSpan {
    public void setTextSize(float p0) {}
    public void setTextColor(int p0) {}
    public void setTypeface(Typeface p0) {}
    public float getTextSize() { return 0f; }
    public Typeface getTypeface() { return null; }
    public Object getPaddingLeft() { return null; }
    public Object getPaddingRight() { return null; }
    public float getMargin() { return 0f; }
    public void setLeftMargin(int p0) {}
    public static class Typeface {
    }

}
