/*
 * Passes a caller-supplied map, held by reference, to onTraceImediateEvent under one fixed event
 * code with the int argument 1.
 */
package com.evmerel.theme.DataGather;

import java.util.HashMap;

public final class ImmediateMapReportTask implements Runnable {

    public final HashMap params;

    public ImmediateMapReportTask(HashMap params) {
        this.params = params;
    }

    @Override
    public void run() {
        DataReportHelper.onTraceImediateEvent("022|006|01|064", 1, params, null, false);
    }
}
