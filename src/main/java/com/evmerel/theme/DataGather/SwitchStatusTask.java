/*
 * Runnable that reports a switch's state as an immediate trace event under the caller's event ID.
 */
package com.evmerel.theme.DataGather;

import java.util.HashMap;

public final class SwitchStatusTask implements Runnable {
    public final int switchName;
    public final boolean status;
    public final int page;
    public final String eventId;

    public SwitchStatusTask(int switchName, boolean status, int page, String eventId) {
        this.switchName = switchName;
        this.status = status;
        this.page = page;
        this.eventId = eventId;
    }

    public final void run() {
        HashMap hashMap = new HashMap();
        hashMap.put("switch_name", String.valueOf(this.switchName));
        // status is sent as "1" for true and "0" for false.
        hashMap.put("status", this.status ? "1" : "0");
        int page = this.page;
        // A page of -1 means no page and omits the key; any other value is sent as its decimal
        // string.
        if (page != -1) {
            hashMap.put("page", String.valueOf(page));
        }
        DataReportHelper.onTraceImediateEvent(this.eventId, 1, hashMap, null, false);
    }
}
