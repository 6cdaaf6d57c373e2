package com.vivo.adsdk.ads.view;

// Stands in for com.vivo.adsdk.ads.view.ADTextView of the vendor SDK, which the build lacks.
public class ADTextView {
    public void setTextColor(int p0) {}
    public void setContentText(String p0) {}
    public void setTextSize(float p0) {}
    public void setOnClickListener(OnClickListener p0) {}
    public void setTypeface(Object p0) {}
    public void setText(boolean p0) {}
    public static class OnClickListener {
    }

}
