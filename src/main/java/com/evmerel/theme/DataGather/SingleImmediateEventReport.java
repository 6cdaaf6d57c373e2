/*
 * Sends a single immediate event under the given id with the caller's map, passing "0" as the
 * second argument; the map is read only when run executes.
 */
package com.evmerel.theme.DataGather;

import java.util.HashMap;

public final class SingleImmediateEventReport implements Runnable {
    public final String eventId;
    public final HashMap params;

    public SingleImmediateEventReport(String eventId, HashMap params) {
        this.eventId = eventId;
        this.params = params;
    }

    @Override
    public void run() {
        DataReportHelper.onSingleImmediateEvent(this.eventId, "0", this.params);
    }
}
