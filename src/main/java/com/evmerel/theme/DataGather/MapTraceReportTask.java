/*
 * Sends a parameter map built by the caller as an immediate trace event under a fixed id.
 */
package com.evmerel.theme.DataGather;

import java.util.HashMap;

public final class MapTraceReportTask implements Runnable {
    /**
     * The caller's map is kept by reference, not copied, so changes made to it before run()
     * executes are part of the report.
     */
    public final HashMap params;

    public MapTraceReportTask(HashMap params) {
        this.params = params;
    }

    @Override
    public void run() {
        DataReportHelper.onTraceImediateEvent("095|002|01|064", 2, this.params, null, false);
    }
}
