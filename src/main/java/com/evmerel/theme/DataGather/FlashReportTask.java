/*
 * Reports a flash id and flash type, converted to decimal strings, as one delayed trace event.
 * Both values are fixed at construction.
 */
package com.evmerel.theme.DataGather;

import java.util.HashMap;

public final class FlashReportTask implements Runnable {
    public final int flashId;
    public final int flashType;

    public FlashReportTask(int flashId, int flashType) {
        this.flashId = flashId;
        this.flashType = flashType;
    }

    @Override
    public void run() {
        HashMap<String, String> paramsMap = new HashMap<>();
        paramsMap.put("flashid", String.valueOf(this.flashId));
        paramsMap.put("flash_type", String.valueOf(this.flashType));
        DataReportHelper.onTraceDelayEvent("044|001|84|064", 1, paramsMap, null, false);
    }
}
