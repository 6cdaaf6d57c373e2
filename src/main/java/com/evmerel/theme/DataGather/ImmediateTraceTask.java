/*
 * Sends a caller-chosen event code and map to onTraceImediateEvent. Unlike the event task, the int
 * argument is fixed at 1 and the caller cannot change it.
 */
package com.evmerel.theme.DataGather;

import java.util.HashMap;

public final class ImmediateTraceTask implements Runnable {
    public final String eventId;
    public final HashMap params;

    public ImmediateTraceTask(String eventCode, HashMap params) {
        this.eventId = eventCode;
        this.params = params;
    }

    @Override
    public void run() {
        DataReportHelper.onTraceImediateEvent(eventId, 1, params, null, false);
    }
}
