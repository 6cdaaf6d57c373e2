/*
 * Sends a delayed trace event whose only parameter, from, is the source value given at
 * construction, as a decimal string.
 */
package com.evmerel.theme.DataGather;

import java.util.HashMap;

public final class FromSourceReport implements Runnable {
    public final int from;

    public FromSourceReport(int from) {
        this.from = from;
    }

    @Override
    public void run() {
        HashMap hashMap = new HashMap();
        hashMap.put("from", String.valueOf(this.from));
        DataReportHelper.onTraceDelayEvent("068|003|01|064", 1, hashMap, null, false);
    }
}
