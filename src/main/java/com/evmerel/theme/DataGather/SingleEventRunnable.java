/*
 * Reports the given map as an immediate single event with version "0", choosing one of three event
 * ids by eventIndex when run.
 */
package com.evmerel.theme.DataGather;

import java.util.Map;

public final class SingleEventRunnable implements Runnable {
    public final int eventIndex;
    public final Map params;

    public SingleEventRunnable(Map params, int i) {
        this.eventIndex = i;
        this.params = params;
    }

    @Override // java.lang.Runnable
    public final void run() {
        Map map = this.params;
        // Index 0 and index 1 each have their own id. Every other value, negatives included, falls
        // to the third id.
        switch (this.eventIndex) {
            case 0:
                VivoDataReporter2.onSingleImmediateEvent("64|10011", "0", map);
                return;
            case 1:
                VivoDataReporter2.onSingleImmediateEvent("64|10010", "0", map);
                return;
            default:
                VivoDataReporter2.onSingleImmediateEvent("64|10012", "0", map);
                return;
        }
    }
}
