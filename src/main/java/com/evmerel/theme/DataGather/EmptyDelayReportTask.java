/*
 * Sends one fixed event code to onTraceDelayEvent with a fresh empty map and no other data.
 */
package com.evmerel.theme.DataGather;

import java.util.HashMap;

public final class EmptyDelayReportTask implements Runnable {
    @Override
    public void run() {
        DataReportHelper.onTraceDelayEvent("64|7|23|10", 1, new HashMap(), null, false);
    }
}
