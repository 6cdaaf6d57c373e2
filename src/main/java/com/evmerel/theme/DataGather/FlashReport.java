/*
 * Sends a delayed trace event with a flash item's id and type under a fixed event id. The
 * constructor takes the type before the id, which is the reverse of the field order.
 */
package com.evmerel.theme.DataGather;

import java.util.HashMap;

/* Task: Sends a delayed trace event for a flash item. */
public final class FlashReport implements Runnable {
    public final String flashId;
    public final int flashType;

    public FlashReport(int flashType, String flashId) {
        this.flashId = flashId;
        this.flashType = flashType;
    }

    @Override
    public void run() {
        HashMap<String, String> params = new HashMap<>();
        params.put("flashid", flashId);
        params.put("flash_type", String.valueOf(flashType));
        DataReportHelper.onTraceDelayEvent("044|001|02|064", 1, params, null, false);
    }
}
