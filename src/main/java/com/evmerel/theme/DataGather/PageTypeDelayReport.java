/*
 * Sends a delayed trace event under a fixed id with event type 2 and a single pagetype parameter
 * holding the page type as text.
 */
package com.evmerel.theme.DataGather;

import java.util.HashMap;

public final class PageTypeDelayReport implements Runnable {

    public final int pageType;

    public PageTypeDelayReport(int pageType) {
        this.pageType = pageType;
    }

    @Override // java.lang.Runnable
    public final void run() {
        HashMap<String, String> traceParam = new HashMap<>();
        traceParam.put("pagetype", String.valueOf(this.pageType));
        DataReportHelper.onTraceDelayEvent("049|001|01|064", 2, traceParam, null, false);
    }
}
