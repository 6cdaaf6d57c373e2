package com.vivo.ad.overseas;

// Stands in for com.vivo.ad.overseas.ReportData of the vendor SDK, which the build lacks.
public class ReportData {
    public String url;
    public String params;
    public Object method;
    public String headers;
    public String jsonBody;
}
