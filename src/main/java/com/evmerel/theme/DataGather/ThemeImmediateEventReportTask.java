/*
 * Sends a theme type, resource id and position under one fixed event id as an immediate trace
 * event.
 */
package com.evmerel.theme.DataGather;

import java.util.HashMap;

public final class ThemeImmediateEventReportTask implements Runnable {
    public final int themeType;
    public final String resId;
    public final int position;

    public ThemeImmediateEventReportTask(int themeType, int position, String resId) {
        this.themeType = themeType;
        this.resId = resId;
        this.position = position;
    }

    @Override
    public final void run() {
        HashMap<String, String> params = new HashMap<>();
        params.put("themetype", String.valueOf(themeType));
        params.put("resid", resId);
        // position is sent as given, with no one-based shift.
        params.put("pos", String.valueOf(position));
        DataReportHelper.onTraceImediateEvent("086|001|01|064", 2, params, null, false);
    }
}
