/*
 * Sends a resource id and theme type under a caller-chosen event id through the delayed trace
 * path, with an official flag derived from the theme type.
 */
package com.evmerel.theme.DataGather;

import java.util.HashMap;

public final class OfficialResReporter implements Runnable {
    public final String resId;
    public final int themeType;
    public final String eventName;

    public OfficialResReporter(int themeType, String resId, String eventName){
        this.resId = resId;
        this.themeType = themeType;
        this.eventName = eventName;
    }

    @Override // java.lang.Runnable
    public void run() {
        HashMap<String, String> map = new HashMap<>();
        map.put("resid", String.valueOf(resId));
        map.put("themetype", String.valueOf(themeType));
        // Only theme type 105 is flagged "1"; any other value, such as 1, gives "0".
        map.put("is_official", themeType == 105 ? "1" : "0");
        DataReportHelper.onTraceDelayEvent(eventName, 1, map, null, false);
    }
}
