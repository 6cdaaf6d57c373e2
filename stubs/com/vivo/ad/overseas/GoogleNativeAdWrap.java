package com.vivo.ad.overseas;

import android.content.Context;
import com.vivo.ad.overseas.nativead.base.VivoMediaViewListener;
import com.vivo.ad.overseas.nativead.view.VivoNativeAdView;

// Stands in for com.vivo.ad.overseas.GoogleNativeAdWrap of the vendor SDK, which the build lacks.
public class GoogleNativeAdWrap extends NativeAdViewWrap {
    public GoogleNativeAdWrap() {
    }
    public GoogleNativeAdWrap(Context p0, VivoNativeAdView p1, Object p2, VivoMediaViewListener p3) {
    }
}
