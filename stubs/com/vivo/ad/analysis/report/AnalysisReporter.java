package com.vivo.ad.analysis.report;

// Stands in for com.vivo.ad.analysis.report.AnalysisReporter of the vendor SDK, which the build lacks.
public class AnalysisReporter {
    public static AnalysisReporter getInstance() { return null; }
}
