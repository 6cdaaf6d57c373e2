/*
 * Sends the given map as an immediate trace event of type 1 under the caller's event id when run.
 */
package com.evmerel.theme.DataGather;

import java.util.HashMap;

public final class ModeTraceEventTask implements Runnable {

    public final int mode;
    public final String eventId;
    public final HashMap map;

    public ModeTraceEventTask(String eventId, HashMap hashMap, int mode) {
        this.mode = mode;
        this.eventId = eventId;
        this.map = hashMap;
    }

    @Override // java.lang.Runnable
    public final void run() {
        // Mode 0 uses the five-argument overload. Every other mode value adds a trailing true and
        // goes through the six-argument one.
        switch (this.mode) {
            case 0:
                DataReportHelper.onTraceImediateEvent(this.eventId, 1, this.map, null, false);
                return;
            default:
                DataReportHelper.onTraceImediateEvent(this.eventId, 1, this.map, null, false, true);
                return;
        }
    }
}
