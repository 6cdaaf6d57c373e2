/*
 * Sends a delayed trace event under the event id chosen by the caller, carrying the resource id,
 * theme type and an official flag.
 */
package com.evmerel.theme.DataGather;

import java.util.HashMap;

public final class ThemeEventReport implements Runnable {

    public final int themeType;

    public final String eventId;
    public final String resId;

    public ThemeEventReport(int themeType, String resId, String eventId){
        this.resId = resId;
        this.themeType = themeType;
        this.eventId = eventId;
    }

    @Override
    public void run() {
        HashMap<String, String> map = new HashMap<>();
        map.put("resid", String.valueOf(this.resId));
        map.put("themetype", String.valueOf(this.themeType));
        // is_official is "1" only for themeType 105; a null resId above becomes the string "null"
        // through String.valueOf.
        map.put("is_official", this.themeType == 105 ? "1" : "0");
        DataReportHelper.onTraceDelayEvent(this.eventId, 1, map, null, false);
    }
}
