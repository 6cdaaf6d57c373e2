/*
 * Hands the caller's map to DataReportHelper as a single delayed event under a fixed id, with "0"
 * as the second argument.
 */
package com.evmerel.theme.DataGather;

import java.util.HashMap;
import java.util.Map;

public final class SingleDelayReport10004 implements Runnable {

    public final Map map;

    public SingleDelayReport10004(HashMap hashMap) {
        this.map = hashMap;
    }

    @Override // java.lang.Runnable
    public final void run() {
        DataReportHelper.onSingleDelayEvent("64|10004", "0", this.map);
    }
}
