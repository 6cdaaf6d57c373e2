/*
 * Sends a caller-supplied parameter map unchanged under one fixed event id as a delayed trace
 * event.
 */
package com.evmerel.theme.DataGather;

import java.util.HashMap;

public final class ResEventReportTask implements Runnable {
    public final HashMap params;

    public ResEventReportTask(HashMap params) {
        this.params = params;
    }

    @Override
    public final void run() {
        String eventId = "075|002|02|064";
        HashMap params = this.params;
        DataReportHelper.onTraceDelayEvent(eventId, 1, params, null, false);
    }
}
