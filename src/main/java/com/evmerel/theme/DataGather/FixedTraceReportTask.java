/*
 * Each run sends the same delayed trace event with no parameters.
 */
package com.evmerel.theme.DataGather;

public final class FixedTraceReportTask implements Runnable {
    @Override
    public void run() {
        DataReportHelper.onTraceDelayEvent("068|002|02|064", 2, null, null, false);
    }
}
