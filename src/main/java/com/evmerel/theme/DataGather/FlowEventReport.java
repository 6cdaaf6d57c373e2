package com.evmerel.theme.DataGather;

import java.util.HashMap;
import java.util.Map;

/* Task: Dispatches an immediate trace event containing the given parameters. */
public final class FlowEventReport implements Runnable {
    public final Map params;

    /**
     * Accepts only a HashMap, though the field is typed as Map; sent with the six-argument
     * immediate overload.
     */
    public FlowEventReport(HashMap params) {
        this.params = params;
    }
    
    @Override
    public void run() {
        DataReportHelper.onTraceImediateEvent("64|28|1|7", 1, params, null, false, true);
    }
}
