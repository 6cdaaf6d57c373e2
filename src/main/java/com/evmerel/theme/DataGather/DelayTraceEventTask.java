/*
 * Runnable that sends the map it holds as a delayed trace event, with a fixed event ID and type
 * argument 2.
 */
package com.evmerel.theme.DataGather;

import java.util.HashMap;

public final class DelayTraceEventTask implements Runnable {
    public final HashMap params;

    public DelayTraceEventTask(HashMap params) {
        this.params = params;
    }

    public final void run() {
        DataReportHelper.onTraceDelayEvent("062|019|01|064", 2, this.params, null, false);
    }
}
