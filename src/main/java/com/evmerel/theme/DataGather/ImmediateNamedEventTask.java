/*
 * Passes an event id and parameter map chosen by the caller straight to onTraceImediateEvent with
 * 1, and adds no fields of its own.
 */
package com.evmerel.theme.DataGather;

import java.util.HashMap;

public final class ImmediateNamedEventTask implements Runnable {
    public final String eventName;
    public final HashMap params;

    public ImmediateNamedEventTask(String eventName, HashMap params) {
        this.eventName = eventName;
        this.params = params;
    }

    @Override
    public void run() {
        DataReportHelper.onTraceImediateEvent(eventName, 1, params, null, false);
    }
}
