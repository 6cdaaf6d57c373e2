/*
 * Sends one fixed trace event with no parameters when run.
 */
package com.evmerel.theme.DataGather;

public final class EmptyEventReportTask implements Runnable {
    @Override
    public void run() {
        DataReportHelper.onTraceDelayEvent("067|003|02|064", 2, null, null, false);
    }
}
