package com.vivo.adsdk.common.model;

// Stands in for com.vivo.adsdk.common.model.ADReportUrl of the vendor SDK, which the build lacks.
public class ADReportUrl {
    public Object getUrl() { return null; }
    public Object getSdkTpe() { return null; }
}
