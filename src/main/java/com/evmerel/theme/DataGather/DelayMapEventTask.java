/*
 * Forwards a parameter map built by the caller, unchanged, to onTraceDelayEvent under a fixed
 * event id, passing 1.
 */
package com.evmerel.theme.DataGather;

import java.util.HashMap;

public final class DelayMapEventTask implements Runnable {
    public final HashMap params;

    public DelayMapEventTask(HashMap params) {
        this.params = params;
    }

    @Override
    public void run() {
        DataReportHelper.onTraceDelayEvent("052|001|01|064", 1, params, null, false);
    }
}
