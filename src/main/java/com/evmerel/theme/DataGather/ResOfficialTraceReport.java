/*
 * Sends a delayed trace event under the caller's id with the resource id, the theme type and an
 * is_official flag derived from the theme type.
 */
package com.evmerel.theme.DataGather;

import java.util.HashMap;

public final class ResOfficialTraceReport implements Runnable {
    public final String resId;
    public final int themeType;
    public final String eventId;

    public ResOfficialTraceReport(int themeType, String resId, String eventId) {
        this.resId = resId;
        this.themeType = themeType;
        this.eventId = eventId;
    }

    @Override // java.lang.Runnable
    public final void run() {
        HashMap<String, String> traceParam = new HashMap<>();
        traceParam.put("resid", String.valueOf(this.resId));
        int type = this.themeType;
        traceParam.put("themetype", String.valueOf(type));
        // Only theme type 105 gives "1"; any other value, such as 1, gives "0".
        traceParam.put("is_official", type == 105 ? "1" : "0");
        DataReportHelper.onTraceDelayEvent(this.eventId, 1, traceParam, null, false);
    }
}
