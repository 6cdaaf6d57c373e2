/*
 * Passes the caller's map by reference to onTraceImediateEvent under a fixed event code. Nothing
 * is added or checked, so a null map is passed on as null.
 */
package com.evmerel.theme.DataGather;

import java.util.HashMap;

public final class ParamsImmediateTask implements Runnable {

    public final HashMap params;

    public ParamsImmediateTask(HashMap params) {
        this.params = params;
    }

    @Override
    public void run() {
        DataReportHelper.onTraceImediateEvent("084|001|01|064", 1, params, null, false);
    }
}
