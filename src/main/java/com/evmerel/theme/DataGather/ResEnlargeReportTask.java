/*
 * Reports a resource's enlarge state as a delayed trace event under an event id supplied by the
 * caller.
 */
package com.evmerel.theme.DataGather;

import java.util.HashMap;

public final class ResEnlargeReportTask implements Runnable {
    public final String resId;
    public final int pos;
    public final boolean isEnlarge;
    public final int type;
    public final String eventId;

    public ResEnlargeReportTask(int pos, int type, String resId, String eventId, boolean isEnlarge) {
        this.resId = resId;
        this.pos = pos;
        this.isEnlarge = isEnlarge;
        this.type = type;
        this.eventId = eventId;
    }

    @Override
    public void run() {
        HashMap<String, String> params = new HashMap<>();
        // A null resId is sent as "null", and isEnlarge is sent as "1" or "0".
        params.put("resid", String.valueOf(this.resId));
        params.put("pos", String.valueOf(this.pos));
        params.put("is_enlarge", this.isEnlarge ? "1" : "0");
        params.put("type", String.valueOf(this.type));
        DataReportHelper.onTraceDelayEvent(this.eventId, 1, params, null, false);
    }
}
