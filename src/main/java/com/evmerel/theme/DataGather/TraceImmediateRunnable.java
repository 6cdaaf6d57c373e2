/*
 * Holds an event id and a parameter map, and when run reports them as an immediate trace event of
 * type 1 with no pierce parameters, on whichever thread executes it.
 */
package com.evmerel.theme.DataGather;

import java.util.HashMap;

public class TraceImmediateRunnable implements Runnable{
    public final String eventId;
    public final HashMap params;

    public TraceImmediateRunnable(DataExposeHelper dataExposeHelper, String eventId, HashMap mParams) {
        this.eventId = eventId;
        params = mParams;
    }

    @Override
    public void run() {
        VivoDataReporter2.onTraceImediateEvent(this.eventId, 1, this.params, null, false);
    }
}
