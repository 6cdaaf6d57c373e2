package com.vivo.ad.overseas;

// Stands in for com.vivo.ad.overseas.RetryReportTask of the vendor SDK, which the build lacks.
public class RetryReportTask {
    public RetryReportTask() {
    }
    public RetryReportTask(Object p0, ReportCallback p1) {
    }
}
