package com.vivo.ad.overseas;

// Stands in for com.vivo.ad.overseas.PlaceholderAdWrap of the vendor SDK, which the build lacks.
public class PlaceholderAdWrap {
    public void setSource(int p0) {}
    public void setNativeAd(Object p0) {}
    public int getSource() { return 0; }
    public void destroy() {}
}
