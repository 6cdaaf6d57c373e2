package com.vivo.ad.overseas;

// Stands in for com.vivo.ad.overseas.EmptyAdWrap of the vendor SDK, which the build lacks.
public class EmptyAdWrap {
    public void setSource(int p0) {}
    public void setNativeAd(Object p0) {}
    public int getSource() { return 0; }
    public void destroy() {}
}
