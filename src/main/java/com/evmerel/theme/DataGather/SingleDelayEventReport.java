/*
 * Passes the map given at construction to DataReportHelper.onSingleDelayEvent under a fixed event
 * id, with "0" as the second argument.
 */
package com.evmerel.theme.DataGather;

import java.util.HashMap;
import java.util.Map;

public final class SingleDelayEventReport implements Runnable {

    public final Map params;

    public SingleDelayEventReport(HashMap params) {
        this.params = params;
    }

    @Override
    public void run() {
        DataReportHelper.onSingleDelayEvent("00055|064", "0", this.params);
    }
}
