package com.vivo.adsdk.ads.group.tt.nativead.tt;

import android.content.Context;
import com.vivo.adsdk.ads.AdError;
import com.vivo.adsdk.ads.group.tt.base.BaseNativeAd;
import com.vivo.adsdk.ads.group.tt.base.NativeAdParams;
import com.vivo.adsdk.ads.group.tt.nativead.NativeAdExtListener;
import com.vivo.adsdk.ads.group.tt.nativead.NativeListener;

// Stands in for com.vivo.adsdk.ads.group.tt.nativead.tt.TTNativeAdLoader of the vendor SDK, which the build lacks.
// Loads no ads: every load reports no fill.
public class TTNativeAdLoader extends BaseNativeAd {
    private final NativeListener listener;

    public TTNativeAdLoader(Context context, NativeAdParams params, NativeListener listener) {
        super(context, params, listener);
        this.listener = listener;
    }

    @Override
    public void load() {
        if (listener instanceof NativeAdExtListener) {
            ((NativeAdExtListener) listener).onNoAD(new AdError(2, "no AD"));
        }
    }
}
