/*
 * Sends a caller-built parameter map as event 062|001|30|064 through onTraceDelayEvent with type
 * 1. The map is held by reference, so caller changes made before run are included.
 */
package com.evmerel.theme.DataGather;

import java.util.HashMap;

public final class DelayMapReport062Task implements Runnable {
    public final HashMap params;

    public DelayMapReport062Task(HashMap map) {
        params = map;
    }

    @Override
    public void run() {
        DataReportHelper.onTraceDelayEvent("062|001|30|064", 1, params, null, false);
    }
}
