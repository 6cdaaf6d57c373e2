package com.evmerel.theme.DataGather;

import java.util.HashMap;

/* Task: Sends a pre-built dictionary of event parameters to the trace reporter for immediate ingestion. */
public final class PageEventImmediateReport implements Runnable {
    /**
     * The map is held by reference and sent unchanged as an immediate event.
     */
    public final HashMap params;

    public PageEventImmediateReport(HashMap params) {
        this.params = params;
    }

    @Override
    public void run() {
        DataReportHelper.onTraceImediateEvent("64|124|1|7", 1, params, null, false);
    }
}
