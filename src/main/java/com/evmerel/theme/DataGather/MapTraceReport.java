/*
 * Sends a caller-supplied map as an immediate trace event under one fixed id. The map is kept by
 * reference, not copied.
 */
package com.evmerel.theme.DataGather;

import java.util.HashMap;

public final class MapTraceReport implements Runnable {
    public final HashMap params;

    public MapTraceReport(HashMap map) {
        this.params = map;
    }

    @Override
    public final void run() {
        DataReportHelper.onTraceImediateEvent("64|22|12|7", 1, this.params, null, false);
    }
}
