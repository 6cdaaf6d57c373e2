/*
 * Runnable that sends event 086|002|02|064 through DataReportHelper.onTraceImediateEvent with no
 * parameters.
 */
package com.evmerel.theme.DataGather;

public final class FontEventReporter implements Runnable {
    @Override
    public void run() {
        DataReportHelper.onTraceImediateEvent("086|002|02|064", 1, null, null, false);
    }
}
