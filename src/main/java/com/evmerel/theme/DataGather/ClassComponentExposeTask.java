/*
 * Sends one event id and its parameter map, both captured at construction, through
 * DataReportHelper when run. It uses onTraceImediateEvent when eventId is the 077|008|02|064
 * literal itself (== compares references) and onTraceDelayEvent otherwise, both with type 1.
 */
package com.evmerel.theme.DataGather;

import java.util.HashMap;

public final class ClassComponentExposeTask implements Runnable {
    public final String eventId;
    public final HashMap params;

    public ClassComponentExposeTask(String eventId, HashMap params) {
        this.eventId = eventId;
        this.params = params;
    }

    @Override
    public void run() {
        if (this.eventId == "077|008|02|064") {
            DataReportHelper.onTraceImediateEvent(this.eventId, 1, this.params, null, false);
        } else {
            DataReportHelper.onTraceDelayEvent(this.eventId, 1, this.params, null, false);
        }
    }
}
