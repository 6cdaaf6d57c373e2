/*
 * Sends a caller-built map under one fixed immediate trace event id, with type 1; the map is read
 * only when run executes.
 */
package com.evmerel.theme.DataGather;

import java.util.HashMap;

public final class ImmediateMapEventReport implements Runnable {
    public final HashMap params;

    public ImmediateMapEventReport(HashMap params) {
        this.params = params;
    }

    @Override
    public void run() {
        DataReportHelper.onTraceImediateEvent("016|001|01|064", 1, this.params, null, false);
    }
}
