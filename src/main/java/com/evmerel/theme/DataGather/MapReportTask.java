/*
 * Forwards a caller-built map as a delayed trace event. The map is held by reference, so changes
 * made to it before run are included.
 */
package com.evmerel.theme.DataGather;

import java.util.HashMap;

public final class MapReportTask implements Runnable {
    public final HashMap params;

    public MapReportTask(HashMap map) {
        this.params = map;
    }

    @Override
    public void run() {
        DataReportHelper.onTraceDelayEvent("64|22|9|10", 2, this.params, null, false);
    }
}
