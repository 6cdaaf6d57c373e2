package com.vivo.adsdk.ads.group.tt.nativead.vivo;

import android.content.Context;
import com.vivo.adsdk.ads.AdError;
import com.vivo.adsdk.ads.group.tt.base.BaseNativeAd;
import com.vivo.adsdk.ads.group.tt.base.NativeAdParams;
import com.vivo.adsdk.ads.group.tt.nativead.NativeAdExtListener;
import com.vivo.adsdk.ads.group.tt.nativead.NativeListener;

// Stands in for com.vivo.adsdk.ads.group.tt.nativead.vivo.VivoNativeAdLoader of the vendor SDK, which the build lacks.
// Loads no ads: every load reports no fill.
public class VivoNativeAdLoader extends BaseNativeAd {
    private final NativeListener listener;
    private String appName;

    public VivoNativeAdLoader(Context context, NativeAdParams params, NativeListener listener) {
        super(context, params, listener);
        this.listener = listener;
    }

    public void setAppName(String appName) {
        this.appName = appName;
    }

    @Override
    public void load() {
        if (listener instanceof NativeAdExtListener) {
            ((NativeAdExtListener) listener).onNoAD(new AdError(2, "no AD"));
        }
    }
}
