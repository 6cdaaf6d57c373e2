/*
 * Reports how long a designer entry was viewed, as a delayed trace event carrying themetype,
 * designerid and duration, all converted to strings. A null designerId is sent as the text "null",
 * because String.valueOf of a null object returns that.
 */
package com.evmerel.theme.DataGather;

import java.util.HashMap;

public final class DesignerDurationReporter implements Runnable {

    public final int themeType;
    public final String designerId;
    public final long duration;

    public DesignerDurationReporter(int type, String designerId, long duration) {
        themeType = type;
        this.designerId = designerId;
        this.duration = duration;
    }

    @Override
    public void run() {
        HashMap<String, String> reporterMap = new HashMap<>();
        reporterMap.put("themetype", String.valueOf(themeType));
        reporterMap.put("designerid", String.valueOf(designerId));
        reporterMap.put("duration", String.valueOf(duration));
        DataReportHelper.onTraceDelayEvent("043|001|30|064", 1, reporterMap, null, false);
    }
}
