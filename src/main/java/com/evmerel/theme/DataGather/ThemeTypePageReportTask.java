/*
 * Reports a theme-type page view as a delayed trace event. The page type is sent as pagetype and
 * also as themetype, except that page type 100 gives themetype -1 while pagetype stays 100.
 */
package com.evmerel.theme.DataGather;

import java.util.HashMap;

public final class ThemeTypePageReportTask implements Runnable {
    public final int pageType;
    public final int fromType;

    public ThemeTypePageReportTask(int pageType, int fromType) {
        this.pageType = pageType;
        this.fromType = fromType;
    }

    @Override
    public void run() {
        HashMap<String, String> prop = new HashMap<>();
        prop.put("themetype", String.valueOf(pageType == 100 ? -1 : pageType));
        prop.put("cfrom", String.valueOf(fromType));
        prop.put("pagetype", String.valueOf(pageType));
        DataReportHelper.onTraceDelayEvent("022|000|02|064", 1, prop, null, false);
    }
}
