/*
 * Sends a resource click as one fixed delayed trace event carrying the theme type and resource id.
 */
package com.evmerel.theme.DataGather;

import java.util.HashMap;

public final class ThemeResClickReporter implements Runnable {
    public final String resId;
    public final int themeType;

    public ThemeResClickReporter(int themeType, String resId){
        this.themeType = themeType;
        this.resId = resId;
    }

    @Override // java.lang.Runnable
    public void run() {
        HashMap<String, String> map = new HashMap<>();
        map.put("themetype", String.valueOf(themeType));
        // A null resId is sent as the text "null" because of String.valueOf.
        map.put("resid", String.valueOf(resId));
        DataReportHelper.onTraceDelayEvent("64|114|1|7", 1, map, null, false);
    }
}
