package com.evmerel.theme.DataGather;

import java.util.HashMap;

/* Task: A Runnable wrapper that dispatches a delayed tracking event with the specified parameters. */
public final class DelayEventReport implements Runnable {
    /**
     * This is a generic delayed sender. The caller supplies the event id, report type and map, and
     * the map is held by reference.
     */
    public final String eventId;
    public final int reportType;
    public final HashMap params;

    public DelayEventReport(String eventId, int reportType, HashMap params) {
        this.eventId = eventId;
        this.reportType = reportType;
        this.params = params;
    }

    @Override
    public void run() {
        DataReportHelper.onTraceDelayEvent(eventId, reportType, params, null, false);
    }
}
