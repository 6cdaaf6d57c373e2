/*
 * Builds the same data map as the list item expose task but sends it to onTraceImediateEvent under
 * the caller's event code. String.valueOf turns a null data into "null", so the key is always
 * present.
 */
package com.evmerel.theme.DataGather;

import java.util.HashMap;

public final class ListItemTraceTask implements Runnable {
    public final String data;
    public final String eventId;

    public ListItemTraceTask(String data, String eventId) {
        this.data = data;
        this.eventId = eventId;
    }

    @Override
    public void run() {
        HashMap<String, String> map = new HashMap<>();
        map.put("data", String.valueOf(data));
        androidx.profileinstaller.c_2.y(map, new StringBuilder("reportListItemExposeTraceImediate="),
                "VivoDataReporter");
        DataReportHelper.onTraceImediateEvent(eventId, 1, map, null, false);
    }
}
