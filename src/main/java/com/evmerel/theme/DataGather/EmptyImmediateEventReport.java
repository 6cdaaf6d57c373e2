/*
 * Sends one fixed immediate trace event of type 1 that carries no parameters.
 */
package com.evmerel.theme.DataGather;

public final class EmptyImmediateEventReport implements Runnable {
    @Override // java.lang.Runnable
    public void run() {
        DataReportHelper.onTraceImediateEvent("011|000|55|064", 1, null, null, false);
    }
}
