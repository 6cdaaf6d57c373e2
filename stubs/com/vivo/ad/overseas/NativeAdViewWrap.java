package com.vivo.ad.overseas;

import android.view.ViewGroup;

// Stands in for com.vivo.ad.overseas.NativeAdViewWrap of the vendor SDK, which the build lacks.
public class NativeAdViewWrap {
    public void destroy() {}
    public ViewGroup getAdView() { return null; }
}
