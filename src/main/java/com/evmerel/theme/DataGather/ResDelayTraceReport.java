/*
 * Sends a delayed trace event, under the id passed in, with the resource id and theme type as text
 * and event type 1.
 */
package com.evmerel.theme.DataGather;

import java.util.HashMap;

public final class ResDelayTraceReport implements Runnable {

    public final String resId;
    public final int themeType;
    public final String eventId;

    public ResDelayTraceReport(int themeType, String resId, String eventId) {
        this.resId = resId;
        this.themeType = themeType;
        this.eventId = eventId;
    }

    @Override // java.lang.Runnable
    public final void run() {
        HashMap<String, String> traceParam = new HashMap<>();
        // String.valueOf makes a null resId the text "null", so the key is always present.
        traceParam.put("resid", String.valueOf(this.resId));
        traceParam.put("themetype", String.valueOf(this.themeType));
        DataReportHelper.onTraceDelayEvent(this.eventId, 1, traceParam, null, false);
    }
}
