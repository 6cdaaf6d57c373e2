/*
 * Routes one trace event to DataReportHelper. run maps the type code to an event type, then picks
 * the route by event id: delayed for ids in a fixed set, the six-argument immediate overload for
 * one id, and the plain immediate call otherwise. Params, extras and flag are passed along on
 * every route.
 */
package com.evmerel.theme.DataGather;

import java.util.Map;

public final class TraceEventDispatchTask implements Runnable {

    public final int typeCode;
    public final String eventId;
    public final Map params;
    public final Map extras;
    public final boolean flag;

    public TraceEventDispatchTask(int typeCode, String eventId, Map params, Map extras, boolean flag) {
        this.typeCode = typeCode;
        this.eventId = eventId;
        this.params = params;
        this.extras = extras;
        this.flag = flag;
    }

    @Override // java.lang.Runnable
    public final void run() {
        int eventType;
        // Code 1 gives 1, code 2 gives 2, and any other code, such as 5, gives 0.
        int code = this.typeCode;
        if (code == 1) {
            eventType = 1;
        } else {
            eventType = 0;
            if (code == 2) {
                eventType = 2;
            }
        }
        // eventId must be non-null, since equals is called on it.
        String id = this.eventId;
        // These events are reported with a delay
        boolean delayed = id.equals("039|005|01|064") || id.equals("041|010|01|064") || id.equals("041|010|88|064") || id.equals("007|004|01|064") || id.equals("054|004|01|064") || id.equals("007|017|01|064") || id.equals("094|001|01|064") || id.equals("007|019|01|064");
        boolean flagValue = this.flag;
        Map extraMap = this.extras;
        Map paramMap = this.params;
        if (delayed) {
            DataReportHelper.onTraceDelayEvent(id, eventType, paramMap, extraMap, flagValue);
        } else if (id.equals("64|129|3|10")) {
            DataReportHelper.onTraceImediateEvent(this.eventId, eventType, this.params, this.extras, this.flag, true);
        } else {
            DataReportHelper.onTraceImediateEvent(id, eventType, paramMap, extraMap, flagValue);
        }
    }
}
