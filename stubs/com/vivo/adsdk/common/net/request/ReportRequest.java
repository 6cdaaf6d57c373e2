package com.vivo.adsdk.common.net.request;

// Stands in for com.vivo.adsdk.common.net.request.ReportRequest of the vendor SDK, which the build lacks.
public class ReportRequest {
    public static Object from() { return null; }
}
