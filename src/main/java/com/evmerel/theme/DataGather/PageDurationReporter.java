/*
 * Sends a page type and a duration, both converted to decimal strings, as one fixed delayed trace
 * event when run.
 */
package com.evmerel.theme.DataGather;

import java.util.HashMap;

public final class PageDurationReporter implements Runnable {
    public final int pageType;
    public final long duration;

    public PageDurationReporter(int pageType, long duration){
        this.pageType = pageType;
        this.duration = duration;
    }

    @Override // java.lang.Runnable
    public void run() {
        HashMap<String, String> map = new HashMap<>();
        map.put("pagetype", String.valueOf(pageType));
        // The long is sent exactly as given, so its unit is whatever the caller measured in.
        map.put("duration", String.valueOf(duration));
        DataReportHelper.onTraceDelayEvent("053|001|30|064", 1, map, null, false);
    }
}
