/*
 * Runnable that keeps a caller-chosen event ID and the caller's map reference, and sends both as a
 * delayed trace event with type argument 1 when run.
 */
package com.evmerel.theme.DataGather;

import java.util.HashMap;

public final class DelayTraceMapTask implements Runnable {
    public final String eventId;
    public final HashMap params;

    public DelayTraceMapTask(String eventId, HashMap hashMap) {
        this.eventId = eventId;
        this.params = hashMap;
    }

    public final void run() {
        DataReportHelper.onTraceDelayEvent(this.eventId, 1, this.params, null, false);
    }
}
