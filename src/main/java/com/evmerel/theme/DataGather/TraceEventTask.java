/*
 * Runnable that sends the caller's map under the caller's event ID with type argument 2. One event
 * ID is sent immediately and every other ID is delayed.
 */
package com.evmerel.theme.DataGather;

import java.util.HashMap;

public final class TraceEventTask implements Runnable {
    public final String eventId;
    public final HashMap params;

    public TraceEventTask(String eventId, HashMap params) {
        this.eventId = eventId;
        this.params = params;
    }

    public final void run() {
        HashMap hashMap = this.params;
        String eventId = this.eventId;
        // The check compares references, so only a caller passing the same interned literal takes
        // the immediate path; an equal string built at run time is sent delayed.
        if (eventId == "077|008|01|064") {
            DataReportHelper.onTraceImediateEvent(eventId, 2, hashMap, null, false);
        } else {
            DataReportHelper.onTraceDelayEvent(eventId, 2, hashMap, null, false);
        }
    }
}
