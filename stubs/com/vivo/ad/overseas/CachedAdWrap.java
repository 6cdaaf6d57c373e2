package com.vivo.ad.overseas;

import com.vivo.ad.overseas.nativead.wrap.NativeAdWrap;

// Stands in for com.vivo.ad.overseas.CachedAdWrap of the vendor SDK, which the build lacks.
public class CachedAdWrap {
    public Object adListener;
    public NativeAdWrap nativeAdWrap;
    public boolean valid;
    public ReportBean getReportBean() { return null; }
}
