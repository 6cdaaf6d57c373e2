/*
 * Reports a switch button press as a delayed trace event. It adds button_name to the map returned
 * for the switch_name / "1" pair and passes 1 as the second argument.
 */
package com.evmerel.theme.DataGather;

import app.format.TextHelper;

import java.util.HashMap;

public final class SwitchButtonReportTask implements Runnable {
    public final String buttonName;

    public SwitchButtonReportTask(String buttonName) {
        this.buttonName = buttonName;
    }

    @Override
    public void run() {
        HashMap params = TextHelper.createSingleEntryMap("switch_name", "1");
        params.put("button_name", this.buttonName);
        DataReportHelper.onTraceDelayEvent("079|001|01|064", 1, params, null, false);
    }
}
