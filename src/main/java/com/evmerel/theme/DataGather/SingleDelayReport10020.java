/*
 * Sends the given map as one single delayed event with a fixed id and the value "0", using the
 * three-argument overload.
 */
package com.evmerel.theme.DataGather;

import java.util.HashMap;

public final class SingleDelayReport10020 implements Runnable {

    public final HashMap map;

    public SingleDelayReport10020(HashMap hashMap) {
        this.map = hashMap;
    }

    @Override // java.lang.Runnable
    public final void run() {
        DataReportHelper.onSingleDelayEvent("64|10020", "0", this.map);
    }
}
