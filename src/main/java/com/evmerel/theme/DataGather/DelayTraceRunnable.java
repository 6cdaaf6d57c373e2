/*
 * Holds a parameter map and, when run, reports it as a delayed trace event under one fixed event
 * id, with type 1 and no pierce parameters.
 */
package com.evmerel.theme.DataGather;

import java.util.HashMap;

public class DelayTraceRunnable implements Runnable {
    public final HashMap params;

    public DelayTraceRunnable(DataExposeHelper dataExposeHelper, HashMap mParams) {
        params = mParams;
    }

    @Override
    public void run() {
        VivoDataReporter2.onTraceDelayEvent("028|002|02|064", 1, this.params, null, false);
    }
}
