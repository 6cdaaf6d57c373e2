/*
 * Sends a delayed trace event of type 1 with a caller-supplied event id and map; the map is read
 * only when run executes.
 */
package com.evmerel.theme.DataGather;

import java.util.HashMap;

public final class DelayTraceMapReport implements Runnable {
    public final String eventId;
    public final HashMap params;

    public DelayTraceMapReport(String eventId, HashMap params) {
        this.eventId = eventId;
        this.params = params;
    }

    @Override
    public void run() {
        DataReportHelper.onTraceDelayEvent(this.eventId, 1, this.params, null, false);
    }
}
