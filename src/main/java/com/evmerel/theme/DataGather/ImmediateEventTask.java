/*
 * Forwards a caller-chosen event code, int argument and map to onTraceImediateEvent without
 * changing the map.
 */
package com.evmerel.theme.DataGather;

import java.util.HashMap;

public final class ImmediateEventTask implements Runnable {
    public final String eventId;
    public final int eventType;
    public final HashMap params;

    /**
     * The parameter eventCode is stored in the field eventId.
     */
    public ImmediateEventTask(String eventCode, int eventType, HashMap params) {
        this.eventId = eventCode;
        this.eventType = eventType;
        this.params = params;
    }

    @Override
    public void run() {
        DataReportHelper.onTraceImediateEvent(eventId, eventType, params, null, false);
    }
}
