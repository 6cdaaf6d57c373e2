package com.vivo.ad.overseas;

// Stands in for com.vivo.ad.overseas.ReportBean of the vendor SDK, which the build lacks.
public class ReportBean extends AdReportBean {
    public Integer status;
    public Object cacheState;
    public Object preloadType;
    public Object source;
    public Integer requestTime;
    public int responseTime;
    public String placement;
    public int extra;
    public ReportBean() {
    }
    public ReportBean(ReportBean other) {
        if (other != null) {
            adUnit = other.adUnit;
            status = other.status;
            cacheState = other.cacheState;
            preloadType = other.preloadType;
            source = other.source;
            requestTime = other.requestTime;
            responseTime = other.responseTime;
            placement = other.placement;
            extra = other.extra;
        }
    }
}
