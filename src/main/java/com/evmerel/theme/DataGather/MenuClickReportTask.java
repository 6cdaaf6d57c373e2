/*
 * Reports a menu click as a delayed trace event. It adds p_from, as text, to a map that starts
 * from the menu_name / "1" pair, and passes 2 as the second argument.
 */
package com.evmerel.theme.DataGather;

import app.format.TextHelper;

import java.util.HashMap;

public final class MenuClickReportTask implements Runnable {
    public final int pFrom;

    public MenuClickReportTask(int pFrom) {
        this.pFrom = pFrom;
    }

    @Override
    public void run() {
        HashMap singleEntryMap = TextHelper.createSingleEntryMap("menu_name", "1");
        singleEntryMap.put("p_from", String.valueOf(this.pFrom));
        DataReportHelper.onTraceDelayEvent("64|125|1|10", 2, singleEntryMap, null, false);
    }
}
