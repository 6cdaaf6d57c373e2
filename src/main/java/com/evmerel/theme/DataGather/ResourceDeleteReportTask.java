/*
 * Reports a resource delete action as a delayed trace event. It starts from the p_from / "0" map
 * and adds the delete source, theme type and button name.
 */
package com.evmerel.theme.DataGather;

import app.format.TextHelper;

import java.util.HashMap;

public final class ResourceDeleteReportTask implements Runnable {
    public final String buttonName;
    public final String deleteFrom;
    public final String themeType;

    public ResourceDeleteReportTask(String deleteFrom, String themeType, String buttonName) {
        this.deleteFrom = deleteFrom;
        this.themeType = themeType;
        this.buttonName = buttonName;
    }

    @Override
    public void run() {
        HashMap singleEntryMap = TextHelper.createSingleEntryMap("p_from", "0");
        // Values are stored as given, so null arguments become null map values rather than being
        // left out.
        singleEntryMap.put("delete_from", this.deleteFrom);
        singleEntryMap.put("themetype", this.themeType);
        singleEntryMap.put("button_name", this.buttonName);
        DataReportHelper.onTraceDelayEvent("64|147|2|10", 2, singleEntryMap, null, false);
    }
}
