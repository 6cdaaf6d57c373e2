/*
 * Wraps one data string in a map under the key data and sends it to onTraceDelayEvent under the
 * caller's event code. A null data becomes the text "null".
 */
package com.evmerel.theme.DataGather;

import java.util.HashMap;

public final class ListItemExposeTask implements Runnable {
    public final String data;
    public final String eventId;

    public ListItemExposeTask(String data, String eventId) {
        this.data = data;
        this.eventId = eventId;
    }

    @Override
    public void run() {
        HashMap<String, String> map = new HashMap<>();
        map.put("data", String.valueOf(data));
        androidx.profileinstaller.c_2.y(map, new StringBuilder("reportListItemExpose="), "VivoDataReporter");
        DataReportHelper.onTraceDelayEvent(eventId, 1, map, null, false);
    }
}
