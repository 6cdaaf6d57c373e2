package com.vivo.adsdk.ads.group.tt.draw;

import android.content.Context;
import com.vivo.adsdk.ads.group.tt.base.NativeAdParams;
import com.vivo.adsdk.ads.group.tt.draw.tt.DrawAdExtListener;

// Stands in for com.vivo.adsdk.ads.group.tt.draw.BaseDrawAdLoader of the vendor SDK, which the build lacks.
public abstract class BaseDrawAdLoader {
    protected Context context;
    protected NativeAdParams params;
    protected DrawAdExtListener listener;
    protected String requestId;
    protected String slotId;

    public BaseDrawAdLoader(Context context, NativeAdParams params, DrawAdExtListener listener) {
        this.context = context;
        this.params = params;
        this.listener = listener;
    }

    public abstract void loadAd();

    public void setRequestId(String requestId) {
        this.requestId = requestId;
    }
}
