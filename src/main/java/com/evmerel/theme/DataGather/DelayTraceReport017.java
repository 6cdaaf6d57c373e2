/*
 * Sends the caller's map unchanged as a delayed trace event under one fixed id, with event type 1
 * and no extras.
 */
package com.evmerel.theme.DataGather;

import java.util.HashMap;

public final class DelayTraceReport017 implements Runnable {

    public final HashMap map;

    public DelayTraceReport017(HashMap hashMap) {
        this.map = hashMap;
    }

    @Override // java.lang.Runnable
    public final void run() {
        DataReportHelper.onTraceDelayEvent("062|017|01|064", 1, this.map, null, false);
    }
}
