/*
 * Wraps one caller-supplied string under the "data" key and sends it as a delayed trace event
 * under whatever event id the caller chose.
 */
package com.evmerel.theme.DataGather;

import java.util.HashMap;

public final class DataTraceReporter implements Runnable {
    public final String data;
    public final String eventId;

    public DataTraceReporter(String data, String eventId){
        this.data = data;
        this.eventId = eventId;
    }

    @Override // java.lang.Runnable
    public void run() {
        HashMap<String, String> map = new HashMap<>();
        map.put("data", data);
        DataReportHelper.onTraceDelayEvent(eventId, 1, map, null, false);
    }
}
