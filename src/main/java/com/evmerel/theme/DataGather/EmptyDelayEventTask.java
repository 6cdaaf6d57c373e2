/*
 * Sends a fixed event through onTraceDelayEvent, passing 2, with no parameter map.
 */
package com.evmerel.theme.DataGather;

public final class EmptyDelayEventTask implements Runnable {
    @Override
    public void run() {
        DataReportHelper.onTraceDelayEvent("072|001|02|064", 2, null, null, false);
    }
}
