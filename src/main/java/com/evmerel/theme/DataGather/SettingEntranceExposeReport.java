/*
 * Sends a delayed trace event for the settings entrance window's exposure. It carries the model
 * type plus whatever DataReportHelper.addScreenType adds, and uses the six-argument overload.
 */
package com.evmerel.theme.DataGather;

import com.evmerel.theme.utils.ThemeLog;

import java.util.HashMap;

public final class SettingEntranceExposeReport implements Runnable {

    @Override // java.lang.Runnable
    public final void run() {
        HashMap<String, String> map = new HashMap<>();
        map.put("modeltype", String.valueOf(VivoDataReporter.getModelType()));
        // The map returned here is the one sent, not the local map built above.
        HashMap<String, String> screenMap = DataReportHelper.addScreenType(map);
        ThemeLog.d("VivoDataReporter", "reportSettingEntranceWindowExpose ");
        DataReportHelper.onTraceDelayEvent("64|128|1|7", 1, screenMap, null, false, true);
    }
}
