/*
 * Sends the caller's map, stored by reference in the constructor, as one fixed delayed trace
 * event.
 */
package com.evmerel.theme.DataGather;

import java.util.HashMap;
import java.util.Map;

public final class MapReportTask2 implements Runnable {
    public final Map params;
    public MapReportTask2(HashMap params) {
        this.params = params;
    }
    @Override
    public void run() {
        DataReportHelper.onTraceDelayEvent("075|001|02|064", 1, params, null, false);
    }
}
