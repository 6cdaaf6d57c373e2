package com.vivo.adsdk.ads.unified.list.view;

import android.graphics.Bitmap;
import android.graphics.drawable.GradientDrawable;

// Stands in for com.vivo.adsdk.ads.unified.list.view.RoundCornerImageView of the vendor SDK, which the build lacks.
public class RoundCornerImageView {
    public void setBackground(GradientDrawable p0) {}
    public void setBackgroundColor(int p0) {}
    public void setBorderColor(int p0) {}
    public void setImageBitmap(Bitmap p0) {}
}
