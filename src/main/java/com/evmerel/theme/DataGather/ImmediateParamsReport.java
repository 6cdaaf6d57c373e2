package com.evmerel.theme.DataGather;

import java.util.HashMap;

/* Task: Dispatches a parameters map as an immediate trace event. */
public final class ImmediateParamsReport implements Runnable {
    /**
     * The caller's map is held by reference, so changes made before run executes are reported.
     */
    public final HashMap params;

    public ImmediateParamsReport(HashMap params) {
        this.params = params;
    }

    @Override
    public void run() {
        DataReportHelper.onTraceImediateEvent("022|005|02|064", 1, params, null, false);
    }
}
