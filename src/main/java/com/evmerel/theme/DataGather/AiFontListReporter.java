/*
 * Runnable that sends event 066|002|02|064 through DataReportHelper.onTraceDelayEvent, with
 * inner_from as its only possible parameter.
 */
package com.evmerel.theme.DataGather;

import java.util.HashMap;

public final class AiFontListReporter implements Runnable {

    public final int innerFrom;

    public AiFontListReporter(int innerFrom) {
        this.innerFrom = innerFrom;
    }

    @Override
    public void run() {
        String eventId;
        HashMap<String, String> arrayMap = new HashMap<>();
        int innerFrom = this.innerFrom;
        // Zero or negative innerFrom leaves the map empty, so the event is sent with no parameters
        // at all.
        if (innerFrom > 0) {
            arrayMap.put("inner_from", String.valueOf(innerFrom));
        }
        androidx.profileinstaller.c_2.y(arrayMap, new StringBuilder("AIFontList:params= "), "VivoDataReporter");
        eventId = "066|002|02|064";
        DataReportHelper.onTraceDelayEvent(eventId, 2, arrayMap, null, false);
    }
}
