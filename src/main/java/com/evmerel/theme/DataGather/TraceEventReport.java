package com.evmerel.theme.DataGather;

import java.util.HashMap;

/* Task: A Runnable task that sends an immediate trace event using the DataReportHelper. */
public final class TraceEventReport implements Runnable {
    /**
     * All three values pass straight through to an immediate event; this class adds no fields of
     * its own.
     */
    public final String eventId;
    public final int reportType;
    public final HashMap params;

    public TraceEventReport(String eventId, int reportType, HashMap reportData) {
        this.eventId = eventId;
        this.reportType = reportType;
        this.params = reportData;
    }

    @Override
    public void run() {
        DataReportHelper.onTraceImediateEvent(eventId, reportType, params, null, false);
    }
}
