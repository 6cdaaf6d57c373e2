/*
 * Passes a caller-built parameter map to one of three reporting calls, chosen by the flags given
 * at construction.
 */
package com.evmerel.theme.DataGather;

import java.util.HashMap;
import java.util.Map;

public final class GenericEventReportTask implements Runnable {
    public final boolean isReport;
    public final String eventId;
    public final Map params;
    public final int type;
    public final int subType;

    public GenericEventReportTask(boolean isReport, String eventId, HashMap hashMap, int type, int subType) {
        this.isReport = isReport;
        this.eventId = eventId;
        this.params = hashMap;
        this.type = type;
        this.subType = subType;
    }

    @Override
    public final void run() {
        // isReport wins and sends a single delayed event whatever the type. Without it, type 2
        // with subType 100 goes out as an immediate trace event, and every other pair goes out as
        // a delayed trace event.
        if (isReport) {
            DataReportHelper.onSingleDelayEvent(eventId, "0", params);
        } else if (type == 2 && subType == 100) {
            DataReportHelper.onTraceImediateEvent(eventId, 1, params, null, false);
        } else {
            DataReportHelper.onTraceDelayEvent(eventId, 1, params, null, false);
        }
    }
}
