package com.vivo.ad.overseas;

// Stands in for com.vivo.ad.overseas.CachedAdWrap of the vendor SDK, which the build lacks.
public class CachedAdWrap {
    public Object adListener;
    public Object nativeAdWrap;
    public Object valid;
    public ReportBean getReportBean() { return null; }
}
