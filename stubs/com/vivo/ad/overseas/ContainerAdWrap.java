package com.vivo.ad.overseas;

import android.content.Context;
import android.view.ViewGroup;

// Stands in for com.vivo.ad.overseas.ContainerAdWrap of the vendor SDK, which the build lacks.
public class ContainerAdWrap extends NativeAdViewWrap {
    public ViewGroup container;
    public ContainerAdWrap() {
    }
    public ContainerAdWrap(Context p0) {
    }
    @Override
    public ViewGroup getAdView() { return container; }
}
