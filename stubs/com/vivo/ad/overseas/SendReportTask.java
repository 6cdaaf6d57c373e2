package com.vivo.ad.overseas;

// Stands in for com.vivo.ad.overseas.SendReportTask of the vendor SDK, which the build lacks.
// Statistics upload is not rebuilt: the task keeps nothing and sends nothing.
public class SendReportTask implements Runnable {
    public SendReportTask(ReportData p0, Object p1) {
    }
    @Override
    public void run() {
    }
}
