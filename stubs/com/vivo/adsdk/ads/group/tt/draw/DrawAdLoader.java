package com.vivo.adsdk.ads.group.tt.draw;

import android.content.Context;
import com.vivo.adsdk.ads.group.tt.base.NativeAdParams;

// Stands in for com.vivo.adsdk.ads.group.tt.draw.DrawAdLoader of the vendor SDK, which the build lacks.
public class DrawAdLoader {
    public Object adListener;
    public Object adParams;
    public Object requestId;
    public DrawAdLoader() {
    }
    public DrawAdLoader(Context p0, NativeAdParams p1, DrawAdExtListener p2) {
    }
    public void loadAd() {}
    public void onRequestIdCreated(Object p0) {}
    public static class DrawAdExtListener {
    }

    public static class AdSlot {
    }

}
