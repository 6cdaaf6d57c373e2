/*
 * Sends a single delayed event under the given id with the caller's map, passing "0" as the second
 * argument; the map is read only when run executes.
 */
package com.evmerel.theme.DataGather;

import java.util.HashMap;

public final class SingleDelayEventReport2 implements Runnable {
    public final String eventId;
    public final HashMap params;

    public SingleDelayEventReport2(String eventId, HashMap params) {
        this.eventId = eventId;
        this.params = params;
    }

    @Override
    public void run() {
        DataReportHelper.onSingleDelayEvent(this.eventId, "0", this.params);
    }
}
