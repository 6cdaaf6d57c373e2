package com.vivo.ad.overseas;

// Stands in for com.vivo.ad.overseas.RetryReportTask of the vendor SDK, which the build lacks.
// Statistics upload is not rebuilt: the task keeps nothing and sends nothing.
public class RetryReportTask implements Runnable {
    public RetryReportTask(Object p0, ReportCallback p1) {
    }
    @Override
    public void run() {
    }
}
