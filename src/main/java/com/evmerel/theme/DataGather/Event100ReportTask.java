/*
 * Sends event 100|001|02|064 through onTraceDelayEvent with type 1 and no parameters.
 */
package com.evmerel.theme.DataGather;

public final class Event100ReportTask implements Runnable {
    public Event100ReportTask() {}

    @Override
    public void run() {
        DataReportHelper.onTraceDelayEvent("100|001|02|064", 1, null, null, false);
    }
}
