/*
 * Sends the caller's map as an immediate trace event under a fixed id with event type 1 and null
 * extras.
 */
package com.evmerel.theme.DataGather;

import java.util.HashMap;

public final class ImmediateTraceReport010 implements Runnable {

    public final HashMap map;

    public ImmediateTraceReport010(HashMap hashMap) {
        this.map = hashMap;
    }

    @Override // java.lang.Runnable
    public final void run() {
        DataReportHelper.onTraceImediateEvent("077|010|02|064", 1, this.map, null, false);
    }
}
