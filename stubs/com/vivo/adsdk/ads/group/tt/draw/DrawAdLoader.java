package com.vivo.adsdk.ads.group.tt.draw;

import android.content.Context;
import com.vivo.adsdk.ads.group.tt.base.NativeAdParams;
import com.vivo.adsdk.ads.group.tt.draw.tt.DrawAdExtListener;

// Stands in for com.vivo.adsdk.ads.group.tt.draw.DrawAdLoader of the vendor SDK, which the build lacks.
public abstract class DrawAdLoader {
    protected Context context;
    protected NativeAdParams adParams;
    protected DrawAdExtListener adListener;
    protected String requestId;
    protected String token;

    public DrawAdLoader(Context context, NativeAdParams adParams, DrawAdExtListener adListener) {
        this.context = context;
        this.adParams = adParams;
        this.adListener = adListener;
    }

    public abstract void loadAd();

    public void onRequestIdCreated(String requestId) {
        this.requestId = requestId;
    }
}
