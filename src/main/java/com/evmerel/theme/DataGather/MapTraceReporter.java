/*
 * Forwards a caller-chosen event id and parameter map, unchanged, to the delayed trace path when
 * run, adding no fields of its own.
 */
package com.evmerel.theme.DataGather;

import java.util.HashMap;

public final class MapTraceReporter implements Runnable {
    public final String eventName;
    public final HashMap params;

    public MapTraceReporter(String eventName, HashMap params){
        this.eventName = eventName;
        this.params = params;
    }

    @Override // java.lang.Runnable
    public void run() {
        DataReportHelper.onTraceDelayEvent(this.eventName, 1, this.params, null, false);
    }
}
