package com.vivo.adsdk.ads.view;

import android.graphics.Bitmap;
import com.vivo.adsdk.common.adview.VivoVideoView;

// Stands in for com.vivo.adsdk.ads.view.RoundImageView of the vendor SDK, which the build lacks.
public class RoundImageView {
    public void setOnClickListener(VivoVideoView p0) {}
    public void setImageResource(int p0) {}
    public void setImageBitmap(Bitmap p0) {}
    public void setRoundRadius(Object p0) {}
}
