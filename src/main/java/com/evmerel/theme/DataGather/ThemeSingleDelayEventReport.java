/*
 * Passes the map given at construction to DataReportHelper.onSingleDelayEvent under a fixed event
 * id, with "0" as the second argument.
 */
package com.evmerel.theme.DataGather;

import java.util.HashMap;
import java.util.Map;

public final class ThemeSingleDelayEventReport implements Runnable {

    public final Map params;

    public ThemeSingleDelayEventReport(HashMap hashMap) {
        this.params = hashMap;
    }

    @Override
    public void run() {
        DataReportHelper.onSingleDelayEvent("64|10005", "0", this.params);
    }
}
