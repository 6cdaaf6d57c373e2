/*
 * Forwards the given map unchanged, when run, as an immediate trace event under one fixed id with
 * type 1 and no extras.
 */
package com.evmerel.theme.DataGather;

import java.util.HashMap;

public final class ImmediateTraceReport064 implements Runnable {

    public final HashMap map;

    public ImmediateTraceReport064(HashMap hashMap) {
        this.map = hashMap;
    }

    @Override // java.lang.Runnable
    public final void run() {
        DataReportHelper.onTraceImediateEvent("092|005|01|064", 1, this.map, null, false);
    }
}
