/*
 * Reports exposure of the settings entrance as a delayed trace event, carrying the button name,
 * the model type and, through the helper, the screen type.
 */
package com.evmerel.theme.DataGather;

import com.evmerel.theme.utils.ThemeLog;

import java.util.HashMap;

public final class SettingEntranceExposeReporter implements Runnable {
    public final String buttonName;

    public SettingEntranceExposeReporter(String buttonName){
        this.buttonName = buttonName;
    }

    @Override // java.lang.Runnable
    public void run() {
        HashMap<String, String> map = new HashMap<>();
        map.put("button_name", this.buttonName);
        map.put("modeltype", String.valueOf(DataGatherManager.getModelType()));
        // The map returned here, not the local one, is the one logged and sent, so any fields the
        // helper adds travel with the event.
        HashMap mapWithScreenType = DataReportHelper.addScreenType(map);
        ThemeLog.d("VivoDataReporter", "reportSettingEntranceClickExpose " + mapWithScreenType);
        DataReportHelper.onTraceDelayEvent("64|128|2|10", 1, mapWithScreenType, null, false, true);
    }
}
