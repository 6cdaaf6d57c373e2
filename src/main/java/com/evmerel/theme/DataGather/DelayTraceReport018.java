/*
 * Passes the caller's map as is to a delayed trace event with a fixed id, event type 1 and null
 * extras.
 */
package com.evmerel.theme.DataGather;

import java.util.HashMap;

public final class DelayTraceReport018 implements Runnable {

    public final HashMap map;

    public DelayTraceReport018(HashMap hashMap) {
        this.map = hashMap;
    }

    @Override // java.lang.Runnable
    public final void run() {
        DataReportHelper.onTraceDelayEvent("062|018|42|064", 1, this.map, null, false);
    }
}
