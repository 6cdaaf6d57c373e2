package com.vivo.adsdk.visiablereports;

// Stands in for com.vivo.adsdk.visiablereports.ReportMode of the vendor SDK, which the build lacks.
public class ReportMode {
    public void setVg(int p0) {}
    public void setUuid(Object p0) {}
    public void setUrl(Object p0) {}
    public void setSdkType(Object p0) {}
}
