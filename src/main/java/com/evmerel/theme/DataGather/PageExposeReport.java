package com.evmerel.theme.DataGather;

import java.util.HashMap;

/* Task: Dispatches the given parameters as an immediate trace event. */
public final class PageExposeReport implements Runnable {
    /**
     * The caller's map is sent as is, held by reference until run executes.
     */
    public final HashMap params;

    public PageExposeReport(HashMap params) {
        this.params = params;
    }

    @Override
    public void run() {
        DataReportHelper.onTraceImediateEvent("095|001|02|064", 1, params, null, false);
    }
}
