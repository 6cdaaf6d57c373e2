/*
 * Sends an immediate trace event with a duration. TextHelper.fillMap is given the theme type, key
 * names and a package name to add to the same map.
 */
package com.evmerel.theme.DataGather;

import app.format.TextHelper;

import java.util.HashMap;

public final class DurationReport implements Runnable {
    public final long duration;
    public final int themeType;

    public DurationReport(int themeType, long duration) {
        this.duration = duration;
        this.themeType = themeType;
    }

    @Override // java.lang.Runnable
    public final void run() {
        HashMap<String, String> map = new HashMap<>();
        // The long is written as decimal text; its unit is whatever the caller measured.
        map.put("duration", String.valueOf(duration));
        TextHelper.fillMap(themeType, map, "themetype", "pkg", "com.evmerel.theme");
        DataReportHelper.onTraceImediateEvent("018|001|02|064", 1, map, null, false);
    }
}
