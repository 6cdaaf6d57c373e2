package com.vivo.adsdk.ads.group.tt.draw;

import android.content.Context;
import com.vivo.adsdk.ads.group.tt.base.NativeAdParams;

// Stands in for com.vivo.adsdk.ads.group.tt.draw.BaseDrawAdLoader of the vendor SDK, which the build lacks.
public class BaseDrawAdLoader {
    public BaseDrawAdLoader() {
    }
    public BaseDrawAdLoader(Context p0, NativeAdParams p1, DrawAdExtListener p2) {
    }
    public void loadAd() {}
    public static class DrawAdExtListener {
    }

}
