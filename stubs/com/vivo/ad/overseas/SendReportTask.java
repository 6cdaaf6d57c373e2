package com.vivo.ad.overseas;

// Stands in for com.vivo.ad.overseas.SendReportTask of the vendor SDK, which the build lacks.
public class SendReportTask {
    public SendReportTask() {
    }
    public SendReportTask(ReportData p0, Object p1) {
    }
}
