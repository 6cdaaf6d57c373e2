/*
 * Passes a snackbar event id, type and parameter map, all fixed at construction, straight to
 * onTraceDelayEvent when run, adding nothing of its own.
 */
package com.evmerel.theme.DataGather;

import java.util.HashMap;

public final class SnackbarReportTask implements Runnable {
    public final String eventId;
    public final int type;
    public final HashMap params;
    public SnackbarReportTask(String eventId, int type, HashMap params) {
        this.eventId = eventId;
        this.type = type;
        this.params = params;
    }

    @Override
    public void run() {
        DataReportHelper.onTraceDelayEvent(this.eventId, this.type, this.params, null, false);
    }
}
