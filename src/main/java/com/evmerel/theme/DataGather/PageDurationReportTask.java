/*
 * Reports a page name and duration as a single delayed event. Any exception while building or
 * sending the map is caught and logged instead of propagating out of run.
 */
package com.evmerel.theme.DataGather;

import java.util.HashMap;

import app.format.TextHelper;

public final class PageDurationReportTask implements Runnable {
    public final String pageName;
    public final long duration;

    public PageDurationReportTask(String pageName, long duration) {
        this.pageName = pageName;
        this.duration = duration;
    }

    @Override
    public void run() {
        try {
            HashMap<String, String> map = new HashMap<>();
            map.put("page_name", this.pageName);
            map.put("duration", String.valueOf(this.duration));
            DataReportHelper.onSingleDelayEvent("00014|064", "0", map);
        } catch (Exception e) {
            TextHelper.logError(e, new StringBuilder("data report error, e="), "VivoDataReporter");
        }
    }
}
