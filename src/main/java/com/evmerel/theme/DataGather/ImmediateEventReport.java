/*
 * A Runnable that forwards a map built by the caller, not altered by this class, as an immediate
 * trace event with a fixed id.
 */
package com.evmerel.theme.DataGather;

import java.util.HashMap;

public final class ImmediateEventReport implements Runnable {

    public final HashMap params;
    public ImmediateEventReport(HashMap hashMap) {
        this.params = hashMap;
    }
    @Override
    public void run() {
        DataReportHelper.onTraceImediateEvent("022|005|01|064", 1, this.params, null, false);
    }
}
