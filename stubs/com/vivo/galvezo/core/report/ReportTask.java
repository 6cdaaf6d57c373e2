package com.vivo.galvezo.core.report;

import java.util.Map;

// Stands in for com.vivo.galvezo.core.report.ReportTask of the vendor SDK, which the build lacks.
public class ReportTask implements Runnable {
    public static Object DateUtils2;
    public ReportTask() {
    }
    public ReportTask(String p0, String p1, String p2, Map p3) {
    }
    /** Reports count times the action actionId for the user openId with token. */
    public ReportTask(String openId, String token, String actionId, int count) {
    }
    /** Uploads nothing: the points SDK's report upload is a plain stand-in. */
    public void run() {
    }
}
