/*
 * Sends an immediate trace event for a resource click under the caller's event id. It carries the
 * resource id, position and theme type.
 */
package com.evmerel.theme.DataGather;

import java.util.HashMap;

public final class ResClickReport implements Runnable {
    public final String resId;
    public final int pos;
    public final int themeType;
    public final String eventId;

    public ResClickReport(int pos, int themeType, String resId, String eventId) {
        this.resId = resId;
        this.pos = pos;
        this.themeType = themeType;
        this.eventId = eventId;
    }

    @Override // java.lang.Runnable
    public final void run() {
        HashMap<String, String> map = new HashMap<>();
        map.put("resid", String.valueOf(resId));
        map.put("pos", String.valueOf(pos));
        int themeType = this.themeType;
        map.put("themetype", String.valueOf(themeType));
        String eventId = this.eventId;
        // The second argument is 2 only when eventId is one of the two listed ids and themeType is
        // not 6; for example the first id with themeType 1 gives 2, and with themeType 6 it gives
        // 1. eventId must be non-null because equals is called on it.
        DataReportHelper.onTraceImediateEvent(eventId, (!eventId.equals("008|004|01|064") && !eventId.equals("029|001|01|064")) || themeType == 6 ? 1 : 2, map, null, false);
    }
}
