package com.vivo.ad.analysis;

// Stands in for com.vivo.ad.analysis.AnalysisUris of the vendor SDK, which the build lacks.
public class AnalysisUris {
    public static Object ReportContract;
}
