/*
 * Forwards a caller-built parameter map unchanged as an immediate trace event under the given id,
 * with the second argument fixed at 1.
 */
package com.evmerel.theme.DataGather;

import java.util.HashMap;

// 无内容的 immediate 上报
public final class ImmediateEventRunnable implements Runnable {
    public final String eventId;
    /**
     * Held by reference, not copied, so changes the caller makes before run show up in the report.
     */
    public final HashMap params;

    public ImmediateEventRunnable(String eventId, HashMap hashMap) {
        this.eventId = eventId;
        this.params = hashMap;
    }

    @Override
    public final void run() {
        DataReportHelper.onTraceImediateEvent(eventId, 1, params, null, false);
    }
}
