/*
 * Reports a theme type and a duration as an immediate trace event. Both values are converted to
 * strings in a fresh map built on each run.
 */
package com.evmerel.theme.DataGather;

import java.util.HashMap;

public final class DurationReportTask implements Runnable {
    public final int themeType;
    public final long duration;

    public DurationReportTask(int themeType, long duration) {
        this.themeType = themeType;
        this.duration = duration;
    }

    @Override
    public void run() {
        HashMap<String, String> map = new HashMap<>();
        map.put("themetype", String.valueOf(themeType));
        map.put("duration", String.valueOf(duration));
        DataReportHelper.onTraceImediateEvent("032|001|98|064", 1, map, null, false);
    }
}
