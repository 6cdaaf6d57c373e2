package com.vivo.upgradelibrary.common.report;

import java.util.Map;

// Stands in for com.vivo.upgradelibrary.common.report.ReportCallback of the vendor SDK, which the build lacks.
public interface ReportCallback {
    void init();
    void post(Runnable p0);
    void reportSingleEvent(String p0, String p1, String p2, Map<String, String> p3);
    void reportTraceEvent(String p0, String p1, String p2, Map<String, String> p3);
}
