/*
 * Sends one fixed delayed trace event with no parameter map.
 */
package com.evmerel.theme.DataGather;

public final class FixedDelayTraceTask implements Runnable {
    @Override
    public void run() {
        DataReportHelper.onTraceDelayEvent("067|008|02|064", 2, null, null, false);
    }
}
