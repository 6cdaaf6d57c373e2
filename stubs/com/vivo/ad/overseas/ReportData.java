package com.vivo.ad.overseas;

// Stands in for com.vivo.ad.overseas.ReportData of the vendor SDK, which the build lacks.
public class ReportData {
    public Object url;
    public Object params;
    public Object method;
    public Object headers;
    public Object jsonBody;
}
