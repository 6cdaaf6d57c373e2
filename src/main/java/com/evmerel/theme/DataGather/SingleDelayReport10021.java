/*
 * Forwards the map it was built with to DataReportHelper as a single delayed event under its own
 * fixed id with "0".
 */
package com.evmerel.theme.DataGather;

import java.util.HashMap;

public final class SingleDelayReport10021 implements Runnable {

    public final HashMap map;

    public SingleDelayReport10021(HashMap hashMap) {
        this.map = hashMap;
    }

    @Override // java.lang.Runnable
    public final void run() {
        DataReportHelper.onSingleDelayEvent("64|10021", "0", this.map);
    }
}
