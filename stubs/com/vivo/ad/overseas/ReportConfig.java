package com.vivo.ad.overseas;

// Stands in for com.vivo.ad.overseas.ReportConfig of the vendor SDK, which the build lacks.
public class ReportConfig {
    public static ReportConfig getInstance() { return null; }
}
