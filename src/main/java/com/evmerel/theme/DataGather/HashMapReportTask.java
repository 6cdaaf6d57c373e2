/*
 * Forwards a caller-supplied map to onTraceDelayEvent under a fixed event code. The map is held by
 * reference, so any changes the caller makes before run() are included.
 */
package com.evmerel.theme.DataGather;

import java.util.HashMap;

public final class HashMapReportTask implements Runnable {

    public final HashMap params;

    public HashMapReportTask(HashMap params) {
        this.params = params;
    }

    @Override
    public void run() {
        DataReportHelper.onTraceDelayEvent("047|002|01|064", 2, params, null, false);
    }
}
