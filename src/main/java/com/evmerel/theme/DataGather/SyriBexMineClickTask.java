/*
 * Sends click event 087|001|01|064 through onTraceDelayEvent with type 2 and no parameters.
 */
package com.evmerel.theme.DataGather;

public final class SyriBexMineClickTask implements Runnable {
    public SyriBexMineClickTask() {}

    @Override
    public void run() {
        DataReportHelper.onTraceDelayEvent("087|001|01|064", 2, null, null, false);
    }
}
