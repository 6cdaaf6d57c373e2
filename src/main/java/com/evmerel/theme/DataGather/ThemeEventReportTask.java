/*
 * Sends an event through onTraceDelayEvent, passing 1, that describes a theme resource by type,
 * id, name and an integer content code.
 */
package com.evmerel.theme.DataGather;

import java.util.HashMap;

public final class ThemeEventReportTask implements Runnable {
    public final int themeType;
    public final String resId;
    public final String resName;
    public final int content;

    public ThemeEventReportTask(int themeType, int content, String resId, String resName) {
        // The constructor takes type, content, id, name, unlike the field order, so callers must
        // pass content second.
        this.themeType = themeType;
        this.resId = resId;
        this.resName = resName;
        this.content = content;
    }

    @Override
    public void run() {
        HashMap<String, String> params = new HashMap<>();
        params.put("themetype", String.valueOf(themeType));
        params.put("resid", resId);
        params.put("resname", resName);
        params.put("content", String.valueOf(content));
        DataReportHelper.onTraceDelayEvent("038|001|01|064", 1, params, null, false);
    }
}
