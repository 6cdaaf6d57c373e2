/*
 * Sends a delayed trace event under the caller's event id, with the resource id, theme type and an
 * official flag.
 */
package com.evmerel.theme.DataGather;

import java.util.HashMap;

public final class ResOfficialReport implements Runnable {
    public final String resId;
    public final int themeType;
    public final String eventId;

    public ResOfficialReport(int themeType, String resId, String eventId) {
        this.resId = resId;
        this.themeType = themeType;
        this.eventId = eventId;
    }

    @Override // java.lang.Runnable
    public final void run() {
        HashMap<String, String> map = new HashMap<>();
        map.put("resid", String.valueOf(resId));
        int themeType = this.themeType;
        map.put("themetype", String.valueOf(themeType));
        // Theme type 105 is the only value reported as official ("1"); every other type gives "0".
        map.put("is_official", themeType == 105 ? "1" : "0");
        DataReportHelper.onTraceDelayEvent(eventId, 1, map, null, false);
    }
}
