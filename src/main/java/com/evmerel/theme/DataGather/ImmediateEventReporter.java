/*
 * Runnable that sends event 010|000|55|064 through DataReportHelper.onTraceImediateEvent with a
 * null parameter map.
 */
package com.evmerel.theme.DataGather;

public final class ImmediateEventReporter implements Runnable {
    @Override
    public void run() {
        DataReportHelper.onTraceImediateEvent("010|000|55|064", 1, null, null, false);
    }
}
