package com.vivo.ad.overseas;

import android.content.Context;
import com.vivo.ad.overseas.nativead.base.VivoMediaViewListener;
import com.vivo.ad.overseas.nativead.view.VivoNativeAdView;

// Stands in for com.vivo.ad.overseas.FacebookNativeAdWrap of the vendor SDK, which the build lacks.
public class FacebookNativeAdWrap extends NativeAdViewWrap {
    public FacebookNativeAdWrap() {
    }
    public FacebookNativeAdWrap(Context p0, VivoNativeAdView p1, Object p2, VivoMediaViewListener p3) {
    }
}
