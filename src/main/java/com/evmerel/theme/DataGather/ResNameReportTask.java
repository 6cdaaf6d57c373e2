/*
 * Sends resid and res_name to onTraceDelayEvent under the caller's event code with the int
 * argument 2. resId passes through String.valueOf, so a null becomes "null", while resName is put
 * as given.
 */
package com.evmerel.theme.DataGather;

import java.util.HashMap;

public final class ResNameReportTask implements Runnable {
    public final String resId;
    public final String resName;
    public final String eventId;

    public ResNameReportTask(String resId, String resName, String eventId) {
        this.resId = resId;
        this.resName = resName;
        this.eventId = eventId;
    }

    @Override
    public void run() {
        HashMap<String, String> map = new HashMap<>();
        map.put("resid", String.valueOf(resId));
        map.put("res_name", resName);
        DataReportHelper.onTraceDelayEvent(eventId, 2, map, null, false);
    }
}
