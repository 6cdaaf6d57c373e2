package com.vivo.ad.analysis.report;

// Stands in for com.vivo.ad.analysis.report.AnalysisReporter of the vendor SDK, which the build lacks.
public class AnalysisReporter {
    private static volatile AnalysisReporter sInstance;

    public static AnalysisReporter getInstance() {
        if (sInstance == null) {
            synchronized (AnalysisReporter.class) {
                if (sInstance == null) sInstance = new AnalysisReporter();
            }
        }
        return sInstance;
    }

    // Statistics upload is not rebuilt: the report is dropped.
    public void report(String url, java.util.Map<String, String> params) {
    }
}
