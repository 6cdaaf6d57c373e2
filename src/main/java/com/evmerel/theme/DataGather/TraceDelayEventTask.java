/*
 * Runnable that forwards a prepared event name and parameter map to
 * DataReportHelper.onTraceDelayEvent with 2 as its second argument, where TraceDelayEventReporter
 * passes 1.
 */
package com.evmerel.theme.DataGather;

import java.util.HashMap;

public final class TraceDelayEventTask implements Runnable {
    public final String eventName;
    public final HashMap eventParams;

    public TraceDelayEventTask(String eventName, HashMap eventParams) {
        this.eventName = eventName;
        this.eventParams = eventParams;
    }

    @Override
    public void run() {
        DataReportHelper.onTraceDelayEvent(eventName, 2, eventParams, null, false);
    }
}
