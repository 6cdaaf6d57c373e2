package com.vivo.ad.overseas;

import android.content.Context;
import com.vivo.ad.overseas.nativead.view.VivoNativeAdView;
import com.vivo.ad.overseas.nativead.wrap.NativeAdWrap;

// Stands in for com.vivo.ad.overseas.ThirdPartyNativeAdWrap of the vendor SDK, which the build lacks.
public class ThirdPartyNativeAdWrap extends NativeAdViewWrap {
    public ThirdPartyNativeAdWrap() {
    }
    public ThirdPartyNativeAdWrap(Context p0, VivoNativeAdView p1, NativeAdWrap p2) {
    }
}
