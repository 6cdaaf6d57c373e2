package com.vivo.ad.overseas;

import com.vivo.ad.overseas.nativead.base.BaseAdWrap;

// Stands in for com.vivo.ad.overseas.PlaceholderAdWrap of the vendor SDK, which the build lacks:
// an ad wrap that holds no loaded ad, only its source and report data.
public class PlaceholderAdWrap extends BaseAdWrap {
    private int source;
    private Object nativeAd;

    @Override
    public void setSource(int source) { this.source = source; }
    @Override
    public void setNativeAd(Object nativeAd) { this.nativeAd = nativeAd; }
    @Override
    public int getSource() { return source; }
    @Override
    public void destroy() { nativeAd = null; }
}
