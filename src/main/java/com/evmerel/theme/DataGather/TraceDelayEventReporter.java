/*
 * Runnable that forwards a prepared event name and parameter map to
 * DataReportHelper.onTraceDelayEvent, passing 1 as the second argument. The map is held by
 * reference, so caller changes made before run are included.
 */
package com.evmerel.theme.DataGather;

import java.util.HashMap;

public final class TraceDelayEventReporter implements Runnable {
    public final String eventName;
    public final HashMap eventParams;

    public TraceDelayEventReporter(String eventName, HashMap eventParams) {
        this.eventName = eventName;
        this.eventParams = eventParams;
    }

    @Override
    public void run() {
        DataReportHelper.onTraceDelayEvent(eventName, 1, eventParams, null, false);
    }
}
