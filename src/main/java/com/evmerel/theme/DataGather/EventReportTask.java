/*
 * Holds an event id, flag and parameter map so that one immediate single report can run later as a
 * Runnable; run hands the three values to the helper unchanged.
 */
package com.evmerel.theme.DataGather;

import java.util.Map;

public final class EventReportTask implements Runnable {
    public final String eventId;
    public final String flag;
    public final Map params;

    public EventReportTask(String eventId, String flag, Map params) {
        this.eventId = eventId;
        this.flag = flag;
        this.params = params;
    }

    @Override
    public void run() {
        DataReportHelper.onSingleImmediateEvent(eventId, flag, params);
    }
}
