/*
 * Sends an immediate trace event with a fixed id and second argument 2, carrying the theme type
 * and button status as decimal strings.
 */
package com.evmerel.theme.DataGather;

import java.util.HashMap;

public final class ThemeStatusReportTask implements Runnable {
    public final int themeType;
    public final int buttonStatus;

    public ThemeStatusReportTask(int themeType, int buttonStatus) {
        this.themeType = themeType;
        this.buttonStatus = buttonStatus;
    }

    @Override
    public void run() {
        HashMap<String, String> prop = new HashMap<>();
        prop.put("themetype", String.valueOf(themeType));
        prop.put("button_status", String.valueOf(buttonStatus));
        DataReportHelper.onTraceImediateEvent("64|16|3|10", 2, prop, null, false);
    }
}
