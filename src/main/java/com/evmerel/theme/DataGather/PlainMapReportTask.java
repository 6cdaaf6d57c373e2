/*
 * Sends the parameter map given at construction as event 075|002|01|064 through onTraceDelayEvent
 * with type 1 when run.
 */
package com.evmerel.theme.DataGather;

import java.util.HashMap;

public final class PlainMapReportTask implements Runnable {
    public final HashMap params;

    public PlainMapReportTask(HashMap map) {
        this.params = map;
    }

    @Override
    public void run() {
        DataReportHelper.onTraceDelayEvent("075|002|01|064", 1, this.params, null, false);
    }
}
