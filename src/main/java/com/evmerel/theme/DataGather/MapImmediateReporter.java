/*
 * Sends a caller-built parameter map, unchanged, as one fixed immediate trace event when run.
 */
package com.evmerel.theme.DataGather;

import java.util.HashMap;

public final class MapImmediateReporter implements Runnable {
    public final HashMap params;

    public MapImmediateReporter(HashMap params){
        this.params = params;
    }

    @Override // java.lang.Runnable
    public void run() {
        DataReportHelper.onTraceImediateEvent("022|003|02|064", 1, params, null, false);
    }
}
