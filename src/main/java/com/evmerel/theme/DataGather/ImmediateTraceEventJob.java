/*
 * Defers one immediate trace event. The event id, event type and map given to the constructor are
 * passed unchanged to DataReportHelper when run, with null extras and false.
 */
package com.evmerel.theme.DataGather;

import java.util.HashMap;

public final class ImmediateTraceEventJob implements Runnable {
    public final String eventId;
    public final int eventType;
    public final HashMap map;

    public ImmediateTraceEventJob(String eventId, int eventType, HashMap hashMap) {
        this.eventId = eventId;
        this.eventType = eventType;
        this.map = hashMap;
    }

    @Override // java.lang.Runnable
    public final void run() {
        DataReportHelper.onTraceImediateEvent(this.eventId, this.eventType, this.map, null, false);
    }
}
