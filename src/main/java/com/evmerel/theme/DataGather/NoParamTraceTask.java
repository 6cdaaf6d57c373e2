/*
 * Sends one fixed event code to onTraceDelayEvent with a null map and the int argument 2.
 */
package com.evmerel.theme.DataGather;

public final class NoParamTraceTask implements Runnable {

    @Override
    public void run() {
        DataReportHelper.onTraceDelayEvent("067|002|01|064", 2, null, null, false);
    }
}
