package com.evmerel.theme.DataGather;

import java.util.Map;

/* Task: A Runnable wrapper to send immediate trace events containing a map of data. */
public final class EventMapReport implements Runnable {
    public final String eventId;
    public final int reportType;
    /**
     * Takes any Map, unlike the HashMap-only wrappers; values pass through unchanged to an
     * immediate event.
     */
    public final Map params;

    public EventMapReport(String eventId, int reportType, Map params) {
        this.eventId = eventId;
        this.reportType = reportType;
        this.params = params;
    }

    @Override
    public void run() {
        DataReportHelper.onTraceImediateEvent(eventId, reportType, params, null, false);
    }
}
