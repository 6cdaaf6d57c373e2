/*
 * Sends an immediate trace event carrying only the theme type.
 */
package com.evmerel.theme.DataGather;

import java.util.HashMap;

public final class ThemeTypeReport implements Runnable {
    public final int themeType;

    public ThemeTypeReport(int themeType) {
        this.themeType = themeType;
    }

    @Override // java.lang.Runnable
    public final void run() {
        HashMap<String, String> map = new HashMap<>();
        map.put("themetype", String.valueOf(themeType));
        DataReportHelper.onTraceImediateEvent("032|001|02|064", 1, map, null, false);
    }
}
