/*
 * Sends an event through onTraceImediateEvent, passing 1, whose id and parameter map both come
 * from the caller, with the map handed on as given.
 */
package com.evmerel.theme.DataGather;

import java.util.HashMap;

public final class ImmediateMapEventTask implements Runnable {
    public final String eventName;
    public final HashMap params;

    public ImmediateMapEventTask(String eventName, HashMap params) {
        this.eventName = eventName;
        this.params = params;
    }

    @Override
    public void run() {
        DataReportHelper.onTraceImediateEvent(eventName, 1, params, null, false);
    }
}
