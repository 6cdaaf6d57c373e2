/*
 * Sends one fixed delayed trace event with no parameters each time it runs.
 */
package com.evmerel.theme.DataGather;

public final class FixedEventReportTask implements Runnable {
    @Override
    public void run() {
        DataReportHelper.onTraceDelayEvent("067|005|01|064", 2, null, null, false);
    }
}
