/*
 * Queues a delayed trace event that carries only the page type, as a string under pagetype. It
 * uses a fixed id and event type 1, unlike the type 2 of the similar page report.
 */
package com.evmerel.theme.DataGather;

import java.util.HashMap;

public final class PageTypeDelayReport053 implements Runnable {

    public final int pageType;

    public PageTypeDelayReport053(int pageType) {
        this.pageType = pageType;
    }

    @Override // java.lang.Runnable
    public final void run() {
        HashMap<String, String> traceParam = new HashMap<>();
        traceParam.put("pagetype", String.valueOf(this.pageType));
        DataReportHelper.onTraceDelayEvent("053|001|02|064", 1, traceParam, null, false);
    }
}
