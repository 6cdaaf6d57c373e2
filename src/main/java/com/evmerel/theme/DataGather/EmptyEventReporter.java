/*
 * Sends one fixed immediate trace event with no parameters when run.
 */
package com.evmerel.theme.DataGather;

public final class EmptyEventReporter implements Runnable {
    @Override // java.lang.Runnable
    public void run() {
        DataReportHelper.onTraceImediateEvent("010|001|01|064", 1, null, null, false);
    }
}
