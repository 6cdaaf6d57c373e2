/*
 * Sends a map built by the caller as an immediate trace event under a fixed event id.
 */
package com.evmerel.theme.DataGather;

import java.util.HashMap;

public final class MapTraceTask implements Runnable {
    public final HashMap tempMap;

    public MapTraceTask(HashMap hashMap) {
        this.tempMap = hashMap;
    }

    @Override
    public void run() {
        DataReportHelper.onTraceImediateEvent("022|004|01|064", 1, tempMap, null, false);
    }
}
