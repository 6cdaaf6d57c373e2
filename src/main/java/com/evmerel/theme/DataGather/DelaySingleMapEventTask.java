/*
 * Runnable that, when run, sends the map given at construction as a delayed single event under a
 * fixed event ID.
 */
package com.evmerel.theme.DataGather;

import java.util.Map;

public final class DelaySingleMapEventTask implements Runnable {
    public final Map params;

    public DelaySingleMapEventTask(Map params) {
        this.params = params;
    }

    public final void run() {
        DataReportHelper.onSingleDelayEvent("00055|064", "0", this.params);
    }
}
