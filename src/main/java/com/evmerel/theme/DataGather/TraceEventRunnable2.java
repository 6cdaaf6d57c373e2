/*
 * Sends the given parameter map as an immediate trace event, choosing between two event ids by
 * type.
 */
package com.evmerel.theme.DataGather;

import java.util.HashMap;

public final class TraceEventRunnable2 implements Runnable {
    public final int type;
    public final HashMap params;

    public TraceEventRunnable2(HashMap params, int type) {
        this.type = type;
        this.params = params;
    }

    @Override // java.lang.Runnable
    public final void run() {
        switch (this.type) {
            // Only type 0 selects the first id; every other value falls to the second.
            case 0:
                DataReportHelper.onTraceImediateEvent("64|131|1|7", 1, this.params, null, false);
                return;
            default:
                DataReportHelper.onTraceImediateEvent("64|131|1|10", 1, this.params, null, false);
                return;
        }
    }
}
