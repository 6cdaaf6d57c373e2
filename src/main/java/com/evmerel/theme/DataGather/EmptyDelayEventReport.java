/*
 * Sends a fixed delayed trace event of type 2 with no parameter map.
 */
package com.evmerel.theme.DataGather;

public final class EmptyDelayEventReport implements Runnable {
    @Override // java.lang.Runnable
    public void run() {
        DataReportHelper.onTraceDelayEvent("066|001|01|064", 2, null, null, false);
    }
}
