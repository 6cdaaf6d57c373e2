/*
 * Holds an event id and a parameter map, and when run reports them once through
 * VivoDataReporter2.onTraceDelayEvent as a delayed trace event of type 1 with no pierce
 * parameters.
 */
package com.evmerel.theme.DataGather;

import java.util.HashMap;

public class DelayEventRunnable implements Runnable {
    public final String eventId;
    public final HashMap params;

    public DelayEventRunnable(DataExposeHelper dataExposeHelper, String eventId, HashMap mParams) {
        this.eventId = eventId;
        params = mParams;
    }

    @Override
    public void run() {
        VivoDataReporter2.onTraceDelayEvent(this.eventId, 1, this.params, null, false);
    }
}
