/*
 * Logs and sends a delayed trace event recording which font size page button was clicked, passing
 * the name given at construction, null included, as button_name.
 */
package com.evmerel.theme.DataGather;

import com.evmerel.theme.utils.ThemeLog;

import java.util.HashMap;

public final class FontSizeButtonClickReport implements Runnable {

    public final String buttonName;

    public FontSizeButtonClickReport(String name){
        this.buttonName = name;
    }

    @Override
    public void run() {
        HashMap<String, String> map = new HashMap<>();
        map.put("button_name", this.buttonName);
        ThemeLog.d("VivoDataReporter", " reportFontSizePageButtonClick " + map);
        DataReportHelper.onTraceDelayEvent("64|119|2|10", 1, map, null, false);
    }
}
