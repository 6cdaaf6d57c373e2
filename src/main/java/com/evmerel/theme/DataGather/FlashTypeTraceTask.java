/*
 * Reports a flash item's id and type as a delayed trace event, passing 1 as the second argument.
 */
package com.evmerel.theme.DataGather;

import java.util.HashMap;

public final class FlashTypeTraceTask implements Runnable {
    public final int flashType;
    public final String flashId;

    public FlashTypeTraceTask(int flashType, String flashId) {
        this.flashId = flashId;
        this.flashType = flashType;
    }

    @Override
    public void run() {
        HashMap<String, String> params = new HashMap<>();
        // A null flashId is sent as the text "null" because String.valueOf(Object) is used.
        params.put("flashid", String.valueOf(flashId));
        params.put("flash_type", String.valueOf(flashType));
        DataReportHelper.onTraceDelayEvent("044|001|01|064", 1, params, null, false);
    }
}
