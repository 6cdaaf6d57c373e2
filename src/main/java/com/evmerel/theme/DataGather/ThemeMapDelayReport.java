/*
 * Passes the map stored at construction to DataReportHelper as a delayed trace event under a fixed
 * event id, with report type 1.
 */
package com.evmerel.theme.DataGather;

import java.util.HashMap;

public final class ThemeMapDelayReport implements Runnable {

    public final HashMap params;

    public ThemeMapDelayReport(HashMap params) {
        this.params = params;
    }

    @Override
    public void run() {
        DataReportHelper.onTraceDelayEvent("062|007|88|064", 1, this.params, null, false);
    }
}
