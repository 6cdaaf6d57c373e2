/*
 * Sends a delayed trace event under the id given by the caller, carrying the banner id and the
 * position as strings with event type 1.
 */
package com.evmerel.theme.DataGather;

import java.util.HashMap;

public final class BannerDelayTraceReport implements Runnable {

    public final String bannerId;
    public final int pos;
    public final String eventId;

    public BannerDelayTraceReport(int pos, String bannerId, String eventId) {
        this.bannerId = bannerId;
        this.pos = pos;
        this.eventId = eventId;
    }

    @Override // java.lang.Runnable
    public final void run() {
        HashMap<String, String> traceParam = new HashMap<>();
        // String.valueOf turns a null bannerId into the text "null" rather than a null map value.
        traceParam.put("bannerid", String.valueOf(this.bannerId));
        traceParam.put("pos", String.valueOf(this.pos));
        DataReportHelper.onTraceDelayEvent(this.eventId, 1, traceParam, null, false);
    }
}
