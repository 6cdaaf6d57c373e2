package com.vivo.ad.overseas;

import com.vivo.ad.overseas.nativead.wrap.NativeAdWrap;

// Stands in for com.vivo.ad.overseas.CacheEntry of the vendor SDK, which the build lacks.
public class CacheEntry {
    public Object listener;
    public NativeAdWrap wrap;
    public long timestamp;
    public ReportBean reportBean;
    public ReportBean getReportBean() { return reportBean; }
    public AdInfo getAdInfo() { return null; }
}
