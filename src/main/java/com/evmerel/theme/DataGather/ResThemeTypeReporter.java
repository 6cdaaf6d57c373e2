/*
 * Sends a resource id and theme type under a caller-chosen event id through the delayed trace path
 * when run.
 */
package com.evmerel.theme.DataGather;

import java.util.HashMap;

public final class ResThemeTypeReporter implements Runnable {
    public final String eventId;
    public final String resId;
    public final int themeType;

    public ResThemeTypeReporter(int themeType, String resId, String eventId){
        this.resId = resId;
        this.themeType = themeType;
        this.eventId = eventId;
    }

    @Override // java.lang.Runnable
    public void run() {
        HashMap<String, String> map = new HashMap<>();
        // A null resId is sent as the text "null", because String.valueOf converts null that way.
        map.put("resid", String.valueOf(this.resId));
        map.put("themetype", String.valueOf(this.themeType));
        DataReportHelper.onTraceDelayEvent(this.eventId, 1, map, null, false);
    }
}
