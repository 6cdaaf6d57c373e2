/*
 * Sends one fixed event code to onTraceDelayEvent with a null map rather than an empty one.
 */
package com.evmerel.theme.DataGather;

public final class MainPageExposureTask implements Runnable {
    @Override
    public void run() {
        DataReportHelper.onTraceDelayEvent("067|001|01|064", 2, null, null, false);
    }
}
