package com.vivo.adsdk.ads.view;

// Stands in for com.vivo.adsdk.ads.view.ADTextView of the vendor SDK, which the build lacks.
public class ADTextView extends android.view.View {
    public ADTextView(android.content.Context p0) {
        super(p0);
    }
    public ADTextView(android.content.Context p0, android.util.AttributeSet p1) {
        super(p0, p1);
    }
    public ADTextView(android.content.Context p0, android.util.AttributeSet p1, int p2) {
        super(p0, p1, p2);
    }
    public void setTextColor(int p0) {}
    public void setContentText(String p0) {}
    public void setTextSize(float p0) {}
    public void setTypeface(Object p0) {}
    public void setText(boolean p0) {}
    public static class OnClickListener {
    }

}
