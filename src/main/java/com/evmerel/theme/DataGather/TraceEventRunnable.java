/*
 * Forwards the caller's event id, event type and map unchanged to onTraceImediateEvent. Unlike the
 * fixed-type immediate runnable, the second argument comes from the caller.
 */
package com.evmerel.theme.DataGather;

import java.util.Map;

// 无内容的 ontrace 上报
public final class TraceEventRunnable implements Runnable {
    public final String eventId;
    public final int eventType;
    /**
     * Kept by reference, so the map's contents at run time are what get reported.
     */
    public final Map params;

    public TraceEventRunnable(String eventId, int eventType, Map map) {
        this.eventId = eventId;
        this.eventType = eventType;
        this.params = map;
    }

    @Override
    public final void run() {
        DataReportHelper.onTraceImediateEvent(eventId, eventType, params, null, false);
    }
}
